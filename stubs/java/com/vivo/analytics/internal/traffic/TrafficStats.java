// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.internal.traffic;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.analytics.config2.ConfigImpl;
import com.vivo.analytics.device.ConfigHelper;

/**
 * Mobile-data use of one appId per day: counts and bytes of immediate (category 1) and delayed
 * (category 2) uploads, kept across restarts. reset() starts a new day.
 */
public final class TrafficStats {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private final SharedPreferences store;
    private ConfigImpl lastConfig;

    public TrafficStats(Context context, ConfigHelper helper, String appId) {
        store = context.getSharedPreferences("vivo-data-traffic_" + helper.getBasePath() + "_" + appId, Context.MODE_PRIVATE);
    }

    /** Counts one upload of the given bytes. */
    public synchronized boolean count(String key, int category, int bytes, String extra) {
        store.edit().putInt("count" + category, store.getInt("count" + category, 0) + 1)
                .putLong("flow" + category, store.getLong("flow" + category, 0) + bytes).apply();
        return true;
    }

    /** Whether today's use of the category on mobile data has reached the config's limit. */
    public synchronized boolean isLimited(int category, ConfigImpl config, int netType) {
        lastConfig = config;
        if (netType == 1 || config == null) {
            return false;
        }
        int count = store.getInt("count" + category, 0);
        long flow = store.getLong("flow" + category, 0);
        return category == 1 ? config.isImmediateLimitReached(count, flow) : config.isDelayLimitReached(count, flow);
    }

    public boolean isLimited() {
        return isLimited(1, lastConfig, 2) || isLimited(2, lastConfig, 2);
    }

    /** Clears the counts once a day has passed since the last reset; true when cleared. */
    public synchronized boolean reset() {
        long now = System.currentTimeMillis();
        long start = store.getLong("start", 0);
        if (now - start < DAY_MILLIS) {
            return false;
        }
        store.edit().clear().putLong("start", now).apply();
        return true;
    }
}
