/*
 * Serves ASID, GUID and GAID through three CachedIdentifier instances held by an inner
 * IdentifierHolder, created with the flags 1024, 256 and 128. ASID and GUID prefer an externally
 * specified value when allowed, then the platform provider, then the last value saved in
 * IdentifierRecord; GAID comes only from GaidCache. New non-empty values are saved to the record.
 * shouldIntercept and pickIdentifier combine the caches' availability and retry state for a
 * requested flag set.
 */
package com.vivo.analytics.core.params.identifier;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.analytics.config.Config;
import com.vivo.analytics.config.Identifier;
import com.vivo.analytics.warn.OverseaUtil;
import com.vivo.analytics.internal.log.Logger;
import com.vivo.analytics.device.AppInfo;
import com.vivo.analytics.device.ConfigHelper;

import java.util.concurrent.TimeUnit;

public final class DeviceIdentifiers implements IdentifierProvider, Identifier {
    private static final String TAG = "Identifiers";
    private final Context context;
    private IdentifierRecord localStore;
    private Config config;
    private ExternalIdentifier externalIdentifier;
    private IdentifierHolder identifierHolder;
    private final int intervalMinutes;

    private final GaidCache gaidProvider;
    private final ConfigHelper dataConfig;
    private boolean enabled;

    public DeviceIdentifiers(Context context, Config config, ConfigHelper dataConfig, int interceptIdentifierFlag, ExternalIdentifier externalIdentifier) {
        this.context = context;
        timeLimited = AppInfo.isTimeLimited(context);
        // Time-limited apps refresh every 60 minutes; other apps pass -1 to CachedIdentifier.
        intervalMinutes = timeLimited ? (int) TimeUnit.HOURS.toMinutes(1) : -1;
        gaidProvider = new GaidCache(context, interceptIdentifierFlag);
        this.dataConfig = dataConfig;
        this.config = config;
        this.externalIdentifier = externalIdentifier;
        // Must come after the field assignments because IdentifierHolder's field initializers read
        // intervalMinutes, and localStore is created before the holder that uses it.
        initStores(context, interceptIdentifierFlag);
    }

    /**
     * The sources read externalIdentifier and config on each value() call, so a replacement takes
     * effect at the next refresh.
     */
    public void setExternalIdentifier(ExternalIdentifier externalIdentifier) {
        this.externalIdentifier = externalIdentifier;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    /**
     * True when any bit of expectedFlag is set; for example 1152 & 128 = 128 gives true.
     */
    private boolean hasFlag(int interceptIdentifierFlag, int expectedFlag) {
        return (interceptIdentifierFlag & expectedFlag) != 0;
    }

    @Override
    public String getASID() {
        return identifierHolder.getAsidCache().getIdentifier();
    }

    @Override
    public String getGUID() {
        return identifierHolder.getGuidCache().getIdentifier();
    }

    private HttpRequest.GaidInfo fetchGaid() {
        return gaidProvider.getProvider();
    }

    /**
     * For time-limited apps, GaidCache is asked for the GAID first; readiness itself comes from
     * the IdentifierRecord.
     */
    public boolean isCacheReady() {
        if (timeLimited) {
            fetchGaid();
        }
        return identifierHolder.isStoreReady();
    }

    @Override
    public boolean init(Context context) {
        return true;
    }

    private void initStores(Context context, int interceptIdentifierFlag) {
        localStore = new IdentifierRecord(context, dataConfig);
        identifierHolder = new IdentifierHolder(context, interceptIdentifierFlag);
    }

    public boolean isAllowedFor(Context context) {
        return IdentifierFactory.isIdentifierManagerSupported(context, OverseaUtil.isOversea());
    }

    public String getCachedAsid() {
        if (timeLimited) {
            fetchGaid();
        }
        // Returns the GAID cache's value, and refreshes GaidCache first for time-limited apps.
        return identifierHolder.getGaidCache().getIdentifier();
    }

    @Override
    public boolean isSupported() {
        return identifierHolder.isProviderSupported();
    }

    public int pickIdentifier(int preferredIdentifier, boolean whenOnlyCacheReady) {
        return identifierHolder.getFirstValid(preferredIdentifier, whenOnlyCacheReady);
    }

    /**
     * Returns true only while none of the requested identifiers is available and at least one can
     * still retry. Example: flags 384 (GAID and GUID), with GAID unavailable and exhausted and
     * GUID unavailable but still retrying, give enable false and finish false, so true. Flags
     * holding none of 128, 256 or 1024, or an unsupported provider, leave finish true and return
     * false; 0 returns false at once.
     */
    public boolean shouldIntercept(int checkIdentifiers) {
        if (checkIdentifiers == 0) {
            if (Logger.isDebug) Logger.error(TAG, "intercept() of identifiers is 0!!");
            return false;
        }
        boolean enable = false;
        boolean finish = true;
        if (isSupported()) {
            if (hasFlag(checkIdentifiers, 128)) {
                CachedIdentifier gaidCache = identifierHolder.getGaidCache();
                enable = gaidCache.isAvailable();
                finish = gaidCache.isRetryExhausted();
            }
            if (hasFlag(checkIdentifiers, 256)) {
                CachedIdentifier guidCache = identifierHolder.getGuidCache();
                enable |= guidCache.isAvailable();
                finish &= guidCache.isRetryExhausted();
            }
            if (hasFlag(checkIdentifiers, 1024)) {
                CachedIdentifier asidCache = identifierHolder.getAsidCache();
                enable = enable || asidCache.isAvailable();
                finish = finish && asidCache.isRetryExhausted();
            }
        }
        if (!enable && finish) {
            if (Logger.isDebug) Logger.info(TAG, "intercept() identifiers: " + checkIdentifiers + ", enable: " + enable + ", finished: " + finish);
        }
        return !enable && !finish;
    }

    /**
     * Set from AppInfo in the constructor; it turns on GAID refresh and the one-hour interval.
     */
    private final boolean timeLimited;

    private final class IdentifierHolder {
        private final IdentifierProvider provider;
        private final CachedIdentifier asidCache = new CachedIdentifier(1024, intervalMinutes, new CachedIdentifier.Source() {
            private String cachedValue = "";

            @Override
            public String value() {
                ExternalIdentifier exId = externalIdentifier;
                Config currentConfig = config;
                boolean isAllowed = isAllowedFor(context);
                // An allowed specified ASID beats the provider; if both are empty, the saved value
                // is returned, and isSupported follows whatever value was returned.
                String specifiedAsid = IdentifierUtils.getAsidIfAllowed(exId, currentConfig, isAllowed);
                if (!TextUtils.isEmpty(specifiedAsid)) cachedValue = specifiedAsid;
                else
                    cachedValue = provider.getASID();
                String cache = localStore.getAsid();
                if (!TextUtils.isEmpty(cachedValue)) {
                    // Saves only when the value differs, so the record is not rewritten on every
                    // refresh.
                    if (!cachedValue.equals(cache)) {
                        localStore.setAsid(cachedValue).save();
                    }
                    if (Logger.isDebug) Logger.info(TAG, "real asid:" + cachedValue + ", old:" + cache);
                } else {
                    cachedValue = cache;
                    if (Logger.isDebug) Logger.info(TAG, "use old asid:" + cache);
                }
                return cachedValue;
            }

            @Override
            public boolean isSupported() {
                return !TextUtils.isEmpty(cachedValue);
            }
        });

        private final CachedIdentifier guidCache = new CachedIdentifier(256, intervalMinutes, new CachedIdentifier.Source() {
            private String cachedValue = "";

            @Override
            public String value() {
                ExternalIdentifier exId = externalIdentifier;
                Config currentConfig = config;
                boolean isAllowed = isAllowedFor(context);
                // Same order as the ASID source, using the GUID getters and the GUID slot of the
                // record.
                String specifiedGuid = IdentifierUtils.getGuidIfAllowed(exId, currentConfig, isAllowed);
                if (!TextUtils.isEmpty(specifiedGuid)) cachedValue = specifiedGuid;
                else
                    cachedValue = provider.getGUID();
                String cache = localStore.getGuid();
                if (!TextUtils.isEmpty(cachedValue)) {
                    if (!cachedValue.equals(cache)) {
                        localStore.setGuid(cachedValue).save();
                    }
                    if (Logger.isDebug) Logger.info(TAG, "real guid:" + cachedValue + ", old:" + cache);
                } else {
                    cachedValue = cache;
                    if (Logger.isDebug) Logger.info(TAG, "use old guid:" + cache);
                }
                return cachedValue;
            }

            @Override
            public boolean isSupported() {
                return !TextUtils.isEmpty(cachedValue);
            }
        });

        private final CachedIdentifier gaidCache = new CachedIdentifier(128, intervalMinutes, new CachedIdentifier.Source() {
            private String cachedValue = "";

            @Override
            public String value() {
                String cache = cachedValue;
                // Unlike ASID and GUID, there is no fallback to the saved record: a null or empty
                // fetch returns empty and makes isSupported false. The record, with the limited
                // flag, is written only when a non-empty value differs from the previous in-memory
                // value.
                HttpRequest.GaidInfo realGaid = fetchGaid();
                cachedValue = realGaid != null ? realGaid.getValue() : "";
                boolean isLimited = realGaid != null && realGaid.limited;
                if (!TextUtils.isEmpty(cachedValue) && !cachedValue.equals(cache)) {
                    localStore.setGaid(cachedValue).setGaidLimited(isLimited).save();
                    if (Logger.isDebug) Logger.info(TAG, "update gaid:" + cachedValue + " isLimited:" + isLimited);
                }
                return cachedValue;
            }

            @Override
            public boolean isSupported() {
                return !TextUtils.isEmpty(cachedValue);
            }
        });

        public IdentifierHolder(Context context, int interceptIdentifierFlag) {
            // IdentifierFactory picks the provider from the intercept flags, and it is initialised
            // at once.
            provider = IdentifierFactory.createIdentifier(context, interceptIdentifierFlag);
            provider.init(context);
        }

        public CachedIdentifier getAsidCache() {
            return asidCache;
        }

        /**
         * Checks ASID, then GAID, then GUID, and returns the identifierType of the first requested
         * cache that is available; with onlyCacheReady false, or none available, it returns 0.
         */
        public int getFirstValid(int interceptIdentifierFlag, boolean onlyCacheReady) {
            if (onlyCacheReady) {
                if ((interceptIdentifierFlag & asidCache.identifierType) != 0
                        && asidCache.isAvailable()) {
                    return asidCache.identifierType;
                }
                if ((interceptIdentifierFlag & gaidCache.identifierType) != 0
                        && gaidCache.isAvailable()) {
                    return gaidCache.identifierType;
                }
                if ((interceptIdentifierFlag & guidCache.identifierType) != 0
                        && guidCache.isAvailable()) {
                    return guidCache.identifierType;
                }
            }
            return 0;
        }

        public CachedIdentifier getGaidCache() {
            return gaidCache;
        }

        public boolean isStoreReady() {
            return localStore.isCacheReady();
        }

        public CachedIdentifier getGuidCache() {
            return guidCache;
        }

        public boolean isProviderSupported() {
            return provider.isSupported();
        }
    }
}
