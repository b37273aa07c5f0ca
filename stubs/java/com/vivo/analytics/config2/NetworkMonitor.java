// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.config2;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Resolves the collector hosts: a host stored in the system settings under the key's name
 * (for example com.vivo.analytics_ort_key = 127.0.0.1:8443) replaces the built one.
 */
public final class NetworkMonitor {
    private static final NetworkMonitor INSTANCE = new NetworkMonitor();
    private volatile Context context;

    public static NetworkMonitor getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public String resolveHost(String keyName, String host) {
        Context c = context;
        if (c != null) {
            try {
                String stored = Settings.Global.getString(c.getContentResolver(), keyName);
                if (!TextUtils.isEmpty(stored)) {
                    return stored;
                }
            } catch (RuntimeException ignored) {
                // no settings provider: the built host stands
            }
        }
        return host;
    }
}
