/*
 * Collects device, app and identifier values into named entries and serves them either one at a
 * time or as grouped maps. The inner store reads most values once, when it is built. The asid,
 * guid, gaid and id_limited entries are instead rewritten from the DeviceIdentifiers object on
 * every getter call, so they reflect the current identifier state. Grouped maps are assembled
 * through the JSON appender, which drops null or empty values, so a map holds only fields that
 * currently have data. init and onIdentified pass config and external identifiers to the
 * identifier manager, and apply can replace the detected cm value.
 */
package com.vivo.analytics.params;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.vivo.analytics.config.Config;
import com.vivo.analytics.config.InitOptions;
import com.vivo.analytics.core.params.identifier.DeviceIdentifiers;
import com.vivo.analytics.core.params.identifier.ExternalIdentifier;
import com.vivo.analytics.internal.AnalyticsCallback;
import com.vivo.analytics.device.AppInfo;
import com.vivo.analytics.device.ConfigHelper;
import com.vivo.analytics.device.DeviceInfo;
import com.vivo.analytics.device.DeviceStateUtils;
import com.vivo.analytics.device.DeviceUtil;
import com.vivo.analytics.device.DisplayInfo;
import com.vivo.analytics.device.SettingsProvider;
import com.vivo.analytics.internal.log.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ExtParams 的默认实现
 */
public final class ParamsExtImpl implements ExtParams {
    private static final String TAG = "ParamsExtImpl";
    private final Context context;
    /**
     * This field is not final because init replaces it. init gives the same config to the
     * identifier manager, so getConfig and identifier decisions stay in step.
     */
    private Config config;
    private final ParamsStore store;
    private final DeviceIdentifiers identifierManager;

    private ParamsAppender appender = null;

    private final AnalyticsCallback host;

    /**
     * Returns true when any bit of flag is set in flags. For example, flags 384 (256|128) tested
     * against 128 gives 128 != 0, so the result is true.
     */
    private boolean hasFlag(int flags, int flag) {
        return (flags & flag) != 0;
    }

    @Override
    public boolean intercept2(int ids, boolean onlyCached) {
        // Bit 4 is the flag that identifierCodes assigns to userid. Clearing it means userid never
        // affects the check; for example, ids 132 becomes 128.
        ids &= ~4; // 此处不对 userId 进行处理
        boolean intercept = identifierManager.shouldIntercept(ids);
        if (intercept && Logger.DEBUG) {
            Logger.debug(TAG, "intercept() result: " + true + ", identifiers: " + ids);
        }
        return intercept;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void init(Context context, Config config) {
        this.config = config;
        identifierManager.setConfig(config);
    }

    @Override
    public String getExtra(String key) {
        return store.getExtra(key);
    }

    @Override
    public void onIdentified(ExternalIdentifier identifier) {
        identifierManager.setExternalIdentifier(identifier);
    }

    @Override
    public boolean putValue(String key, String value) {
        return store.putValue(key, value);
    }

    /**
     * Only a non-empty country code from the init options overrides the cm value read at
     * construction. A null or empty code keeps the detected value.
     */
    @Override
    public void apply(InitOptions options) {
        if (!TextUtils.isEmpty(options.getCountryCode())) {
            store.cmEntry.setValue(options.getCountryCode());
        }
    }

    /**
     * Builds a map of at most four entries, chosen by the requested flags. For example, flags
     * 128|1024 yields gaid plus id_limited when gaid is non-empty, and asid when it has a value.
     * Values are fetched again through the getters on every call, and empty values are dropped by
     * the appender.
     */
    @Override
    public Map<String, String> getIdentifierParams(int flags, boolean onlyCached, boolean noId) {
        Map<String, String> params = new HashMap<>(8);
        ParamsAppender appender = getAppender();
        String idParam;

        // gaid
        if (hasFlag(flags, 128)) {
            Map.Entry<String, String> gaid = getGaid();
            idParam = gaid.getValue();
            // id_limited is added only together with a non-empty gaid, so a missing gaid leaves
            // both keys out.
            if (!TextUtils.isEmpty(idParam)) {
                appender.putParam(params, gaid.getKey(), idParam);
                // 同时添加 id_limited 字段
                appender.putEntry(params, getIdLimited());
            }
        }

        // guid
        if (hasFlag(flags, 256)) {
            // putEntry drops guid when its value is null or empty, so a set flag alone does not
            // guarantee the key is present.
            appender.putEntry(params, getGUID());
        }

        // asid
        if (hasFlag(flags, 1024)) {
            appender.putEntry(params, getASID());
        }

        if (Logger.VERBOSE) {
            Logger.verbose(TAG, "getIdentifierParams: " + flags + ", result: " + params);
        }
        return params;
    }

    /**
     * Lets the manager pick among the given flags, then builds the params map for that pick and
     * returns its first entry. It returns null when the pick is 0 or every picked value is empty.
     * When the map holds several entries, which one comes first follows HashMap iteration order.
     */
    @Override
    public Map.Entry<String, String> getIdentifierEntry(int flags, boolean onlyCached) {
        int ids = identifierManager.pickIdentifier(flags, onlyCached);
        Map.Entry<String, String> result = null;
        if (ids != 0) {
            Map<String, String> data = getIdentifierParams(ids, false, false);
            if (data.size() > 0) {
                result = data.entrySet().iterator().next();
            }
        }

        return result;
    }

    @Override
    public Map.Entry<String, String> getEntryByKey(String key) {
        // 需要把 key 值替换为 app_version_name
        return new KeyValueEntry(store.appVersionNameEntry.key, store.getEntryByKey(key));
    }

    /**
     * An empty key is ignored, and a null or empty value is stored as "", replacing any earlier
     * value for that key.
     */
    @Override
    public boolean putExtra(String key, String value) {
        return store.putExtra(key, value);
    }

    /**
     * Package-private; ParamsProvider.create calls it. The store reads app and device values from
     * the context immediately, so the context must be non-null.
     */
    ParamsExtImpl(
                  Context context, Config config, ConfigHelper configHelper,
                  AnalyticsCallback callback,
                  ExternalIdentifier identifier, int ids) {
        this.context = context;
        this.config = config;
        this.identifierManager = new DeviceIdentifiers(context, config, configHelper, ids, identifier);
        this.store = new ParamsStore(context);
        this.appender = new JsonParamsAppender();
        this.host = callback;
    }

    @Override
    public Map.Entry<String, String> getCm() {
        return store.cmEntry;
    }

    @Override
    public Map.Entry<String, String> getStationBasedCountry() {
        return store.stationBasedCountryEntry;
    }

    /**
     * Returns the store's own HashMap instance, not a copy, so every caller shares that map.
     */
    @Override
    public Map<String, Integer> getIdentifierCodes() {
        return store.identifierCodes;
    }

    @Override
    public Map.Entry<String, String> getAppVersionCode() {
        return store.appVersionCodeEntry;
    }

    @Override
    public Map.Entry<String, String> getDevType() {
        return store.devTypeEntry;
    }

    @Override
    public Map.Entry<String, String> getModel() {
        return store.modelEntry;
    }

    @Override
    public Map.Entry<String, String> getSimCardCountry() {
        return store.simCardCountryEntry;
    }

    @Override
    public Map.Entry<String, String> getOsType() {
        return store.osTypeEntry;
    }

    /**
     * Builds a new map each call from eighteen fixed fields. Fields with null or empty values are
     * left out, for example debug when debug logging is off, or st1 and sn1 when sn1 was invalid.
     * The elapsedtime value is the one captured at construction, not the current time.
     */
    @Override
    public Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<>(32);
        ParamsAppender appender = getAppender();
        appender.putEntry(params, getAppPackage())
                .putEntry(params, getAppVersionCode())
                .putEntry(params, getElapsedTime())
                .putEntry(params, getSdkVersion())
                .putEntry(params, getDebug());
        appender.putEntry(params, getOsType())
                .putEntry(params, getPixel())
                .putEntry(params, getCm())
                .putEntry(params, getAndroidVersion())
                .putEntry(params, getModel())
                .putEntry(params, getProduct())
                .putEntry(params, getSysVersion())
                .putEntry(params, getSn1())
                .putEntry(params, getSt1())
                .putEntry(params, getSn2())
                .putEntry(params, getSt2())
                .putEntry(params, getMs())
                .putEntry(params, getDevType())
                ;

        return params;
    }

    @Override
    public Map.Entry<String, String> getBrand() {
        return store.brandEntry;
    }

    @Override
    public Map.Entry<String, String> getAppPackage() {
        return store.appPackageEntry;
    }

    @Override
    public Map.Entry<String, String> getSelectedCountry() {
        return store.selectedCountryEntry;
    }

    @Override
    public Map.Entry<String, String> getProduct() {
        return store.productEntry;
    }

    /**
     * The value is recomputed on each call as the string "true" or "false" from the manager's
     * cache readiness. Both strings are non-empty, so the appender always keeps this field.
     */
    @Override
    public Map.Entry<String, String> getIdLimited() {
        String result = identifierManager.isCacheReady() ? "true" : "false";
        store.idLimitedEntry.setValue(result);
        return store.idLimitedEntry;
    }

    @Override
    public Map.Entry<String, String> getDebug() {
        return store.debugEntry;
    }

    @Override
    public Map.Entry<String, String> getAndroidVersion() {
        return store.androidVersionEntry;
    }

    /**
     * Overwrites the single shared stored entry and returns it, so an entry obtained earlier
     * changes value after a later call. getGUID and getGaid behave the same way.
     */
    @Override
    public Map.Entry<String, String> getASID() {
        String asid = identifierManager.getASID();
        store.asidEntry.setValue(asid);
        return store.asidEntry;
    }

    @Override
    public Map.Entry<String, String> getGUID() {
        String guid = identifierManager.getGUID();
        store.guidEntry.setValue(guid);
        return store.guidEntry;
    }

    @Override
    public Map.Entry<String, String> getSdkVersion() {
        return store.sdkVersionEntry;
    }

    /**
     * Writes six fields. Brand and manufacturer come from Build constants set at field
     * initialization; the other four are read in the store's constructor.
     */
    @Override
    public Map<String, String> getSensitiveParams() {
        Map<String, String> params = new HashMap<>(4);
        // 设备相关敏感数据
        getAppender().putEntry(params, getOsName())
                .putEntry(params, getSelectedCountry())
                .putEntry(params, getSimCardCountry())
                .putEntry(params, getStationBasedCountry())
                .putEntry(params, getBrand())
                .putEntry(params, getManufacture());

        return params;
    }

    @Override
    public Map.Entry<String, String> getSn2() {
        return store.sn2Entry;
    }

    @Override
    public Map.Entry<String, String> getGaid() {
        String id = identifierManager.getCachedAsid();
        store.gaidEntry.setValue(id);
        return store.gaidEntry;
    }

    @Override
    public Map.Entry<String, String> getMs() {
        return store.msEntry;
    }

    @Override
    public Map.Entry<String, String> getElapsedTime() {
        return store.elapsedTimeEntry;
    }

    /**
     * Wall-clock milliseconds captured when the store was built, fixed for the life of this
     * object.
     */
    @Override
    public long getStartTime() {
        return store.startTime;
    }

    @Override
    public ParamsAppender getAppender() {
        return appender;
    }

    @Override
    public Map.Entry<String, String> getSt1() {
        return store.st1Entry;
    }

    @Override
    public Map.Entry<String, String> getPixel() {
        return store.pixelEntry;
    }

    @Override
    public AnalyticsCallback getHost() {
        return host;
    }

    @Override
    public Map.Entry<String, String> getSysVersion() {
        return store.sysVersionEntry;
    }

    @Override
    public Map.Entry<String, String> getSn1() {
        return store.sn1Entry;
    }

    @Override
    public Config getConfig() {
        return config;
    }

    @Override
    public Map.Entry<String, String> getSt2() {
        return store.st2Entry;
    }

    @Override
    public Map.Entry<String, String> getOsName() {
        return store.osNameEntry;
    }

    @Override
    public Map.Entry<String, String> getManufacture() {
        return store.manufactureEntry;
    }

    /**
     * 作用：用于存储 Commom 及 Sensitive 节点的参数，对于一次性的，或不会常规获取的变量，立即赋值，否者，延迟到 getXXX()
     * 时获取
     */
    private final class ParamsStore {
        // 用于保存 ID 的
        private final KeyValueEntry asidEntry = new KeyValueEntry(asidKey, null);
        /**
         * Every entry starts with a null value. Entries that the constructor does not fill stay
         * null, or are set later by a getter, and null values are omitted from grouped maps.
         */
        private final KeyValueEntry guidEntry = new KeyValueEntry(guidKey, null);
        private final KeyValueEntry gaidEntry = new KeyValueEntry(gaidKey, null);
        private final KeyValueEntry idLimitedEntry = new KeyValueEntry(idLimitedKey, null);
        private final KeyValueEntry devTypeEntry = new KeyValueEntry(devTypeKey, null);
        // 用于保存非敏感字段的
        private final KeyValueEntry appPackageEntry = new KeyValueEntry(appPackageKey, null);
        private final KeyValueEntry appVersionCodeEntry = new KeyValueEntry(appVersionCodeKey, null);
        private final KeyValueEntry appVersionNameEntry = new KeyValueEntry(appVersionNameKey, null);
        private final KeyValueEntry elapsedTimeEntry = new KeyValueEntry(elapsedTimeKey, null);
        private final KeyValueEntry sdkVersionEntry = new KeyValueEntry(sdkVersionKey, null);

        private final KeyValueEntry debugEntry = new KeyValueEntry(debugKey, null);
        /**
         * Set in the constructor from System.currentTimeMillis(); it is 0 only before that
         * assignment.
         */
        private long startTime = 0;

        private final KeyValueEntry osTypeEntry = new KeyValueEntry(osTypeKey, null);

        private final KeyValueEntry pixelEntry = new KeyValueEntry(pixelKey, null);
        private final KeyValueEntry cmEntry = new KeyValueEntry(cmKey, null);
        private final KeyValueEntry androidVersionEntry = new KeyValueEntry(androidVersionKey, null);
        private final KeyValueEntry modelEntry = new KeyValueEntry(modelKey, null);
        private final KeyValueEntry productEntry = new KeyValueEntry(productKey, null);
        private final KeyValueEntry sysVersionEntry = new KeyValueEntry(sysVersionKey, null);
        private final KeyValueEntry sn1Entry = new KeyValueEntry(sn1Key, null);
        private final KeyValueEntry st1Entry = new KeyValueEntry(st1Key, null);
        private final KeyValueEntry sn2Entry = new KeyValueEntry(sn2Key, null);
        private final KeyValueEntry st2Entry = new KeyValueEntry(st2Key, null);
        private final KeyValueEntry msEntry = new KeyValueEntry(msKey, null);

        /**
         * ConcurrentHashMap rejects null keys and values. putValue and putExtra never pass null,
         * because they skip empty keys and turn empty values into "".
         */
        private final Map<String, String> valueMap = new ConcurrentHashMap<>(2);
        private final Map<String, String> extraMap = new ConcurrentHashMap<>(2);
        /**
         * A plain HashMap filled once in the constructor. It maps each identifier key to the bit
         * flag tested in getIdentifierParams.
         */
        private final Map<String, Integer> identifierCodes = new HashMap<>(8);
        // 用于保存敏感字段
        private final KeyValueEntry osNameEntry = new KeyValueEntry(osNameKey, null);
        private final KeyValueEntry selectedCountryEntry = new KeyValueEntry(selectedCountryKey, null);
        private final KeyValueEntry simCardCountryEntry = new KeyValueEntry(simCardCountryKey, null);
        private final KeyValueEntry stationBasedCountryEntry = new KeyValueEntry(stationBasedCountryKey, null);
        /**
         * Brand and manufacturer are read from Build when the field is initialized, before the
         * constructor body runs.
         */
        private final KeyValueEntry brandEntry = new KeyValueEntry(brandKey, Build.BRAND);
        private final KeyValueEntry manufactureEntry = new KeyValueEntry(manufactureKey, Build.MANUFACTURER);

        /**
         * Fills the entries that are read once, in order. Any value left null here is later
         * skipped by the appender.
         */
        private ParamsStore(Context context) {
            // 初始化各个参数
            identifierCodes.put(asidKey, 1024);
            // userid maps to 4, the bit that intercept2 clears before it checks interception.
            identifierCodes.put(guidKey, 256);
            identifierCodes.put(gaidKey, 128);
            identifierCodes.put(ReportFieldKeys.userIdKey, 4);
            String buff;
            // Captured once, so startTime and elapsedtime describe when this store was created,
            // not when a report is sent.
            startTime = System.currentTimeMillis();
            appPackageEntry.setValue(context.getPackageName());
            appVersionCodeEntry.setValue(AppInfo.getVersionCode(context));
            elapsedTimeEntry.setValue(String.valueOf(SystemClock.elapsedRealtime()));
            sdkVersionEntry.setValue(String.valueOf(4101));
            // debug is set to null rather than "false" when debug logging is off, so
            // getCommonParams omits the field entirely.
            debugEntry.setValue(Logger.DEBUG ? "true" : null);
            osTypeEntry.setValue(DeviceUtil.getTierLevel2() + "");
            pixelEntry.setValue(DisplayInfo.getResolution(context));
            cmEntry.setValue(DeviceInfo.getCountryCode(context));
            // Joining with "" turns a null into the text "null", which is non-empty and therefore
            // kept by the appender.
            androidVersionEntry.setValue(Build.VERSION.RELEASE + "");
            modelEntry.setValue(DeviceInfo.model + "");

            // product and sysversion stay null, and so stay absent from the common params, when
            // the device value is empty.
            buff = DeviceInfo.product;
            if (!TextUtils.isEmpty(buff)) {
                productEntry.setValue(buff);
            }
            buff = DeviceInfo.sysVersion;
            if (!TextUtils.isEmpty(buff)) {
                sysVersionEntry.setValue(buff);
            }

            ContentResolver resolver = context.getContentResolver();
            // A non-zero stored value is replaced by SystemClock.elapsedRealtime() minus that
            // value. For example, 1000 read while elapsedRealtime is 5000 gives 4000. A stored 0
            // stays 0.
            long st1 = SettingsProvider.getLong(resolver, st1Key);
            if (st1 != 0) {
                st1 = SystemClock.elapsedRealtime() - st1;
            }
            String sn1 = SettingsProvider.getString(resolver, sn1Key, null);

            long st2 = SettingsProvider.getLong(resolver, st2Key);
            if (st2 != 0) {
                st2 = SystemClock.elapsedRealtime() - st2;
            }
            String sn2 = SettingsProvider.getString(resolver, sn2Key, null);
            // Each st/sn pair is stored only when its sn string is valid; otherwise both values
            // stay null and are omitted. The st value is written even when it is 0.
            if (!isInvalid(sn1)) {
                st1Entry.setValue(String.valueOf(st1));
                sn1Entry.setValue(String.valueOf(sn1));
            }
            if (!isInvalid(sn2)) {
                st2Entry.setValue(String.valueOf(st2));
                sn2Entry.setValue(String.valueOf(sn2));
            }
            // Joining with "" means ms is never null; a null setting becomes the text "null".
            msEntry.setValue("" + SettingsProvider.getSetting(resolver, msKey));

            osNameEntry.setValue(DeviceStateUtils.getOsName());
            selectedCountryEntry.setValue(DeviceInfo.getSelectedCountry());
            simCardCountryEntry.setValue(DeviceInfo.getSimCardCountry());
            stationBasedCountryEntry.setValue(DeviceInfo.getStationBasedCountry());

            devTypeEntry.setValue(DeviceUtil.getDeviceType2());
        }

        /**
         * A null or empty key returns "" before containsKey runs, which would throw on a null key
         * in a ConcurrentHashMap. A stored "" is returned as it is.
         */
        String getEntryByKey(String key) {
            if (!TextUtils.isEmpty(key) && valueMap.containsKey(key)) {
                return valueMap.get(key);
            }
            return "";
        }

        String getExtra(String key) {
            if (!TextUtils.isEmpty(key) && extraMap.containsKey(key)) {
                return extraMap.get(key);
            }
            return "";
        }

        /**
         * Treats null, "", and "null" in any letter case (for example "NULL") as invalid.
         */
        boolean isInvalid(String val) {
            return TextUtils.isEmpty(val) || "null".equalsIgnoreCase(val);
        }

        boolean putExtra(String key, String value) {
            if (!TextUtils.isEmpty(key)) {
                extraMap.put(key, TextUtils.isEmpty(value) ? "" : value);
            }
            return false;
        }

        /**
         * Same rules as putExtra, applied to valueMap, which getEntryByKey reads.
         */
        boolean putValue(String key, String value) {
            if (!TextUtils.isEmpty(key)) {
                valueMap.put(key, TextUtils.isEmpty(value) ? "" : value);
            }
            return false;
        }
    }

    /**
     * A Map.Entry with a fixed key and a mutable value. equals compares both key and value, and
     * hashCode XORs their hashes, as Map.Entry specifies. Changing the value therefore also
     * changes the hash.
     */
    public static class KeyValueEntry implements Map.Entry<String, String> {
        /**
         * Null-aware equality: two nulls are equal, and null never equals a non-null value.
         */
        private static boolean equalsNullable(Object first, Object second) {
            return first == second ||
                    ((first != null) && first.equals(second));
        }
        private final String key;
        /**
         * Package-private, and rewritten in place through setValue by the identifier getters of
         * the outer class.
         */
        String value;

        public KeyValueEntry(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public String getKey() {
            return key;
        }

        @Override
        public String getValue() {
            return value;
        }

        /**
         * Returns the previous value, as Map.Entry.setValue requires.
         */
        @Override
        public String setValue(String value) {
            String oldValue = this.value;
            this.value = value;

            return oldValue;
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj == this) return true;

            if (obj instanceof Map.Entry) {
                Map.Entry<?, ?> o = (Map.Entry<?, ?>) obj;
                return equalsNullable(key, o.getKey()) &&
                        equalsNullable(value, o.getValue());
            }
            return false;
        }

        @Override
        public final int hashCode() {
            // For example, key "a" with a null value hashes to "a".hashCode() ^ 0.
            return (key == null ? 0 : key.hashCode()) ^
                    (value == null ? 0 : value.hashCode());
        }
    }

    /**
     * Holds no state, and every put method returns this. String writes skip null or empty values,
     * and map writes also skip null maps and empty keys, so callers can pass entries without
     * checking them first.
     */
    private static class JsonParamsAppender implements ParamsAppender {

        @Override
        public ParamsAppender putAll(JSONObject params, Map<String, String> data) {
            if (data != null && !data.isEmpty()) {
                for (Map.Entry<String, String> entry : data.entrySet()) {
                    putEntry(params, entry);
                }
            }
            return this;
        }

        @Override
        public ParamsAppender putEntry(JSONObject params, Map.Entry<String, String> entry) {
            if (entry != null) {
                return putString(params, entry.getKey(), entry.getValue());
            }
            return this;
        }

        @Override
        public ParamsAppender putString(JSONObject params, String key, String value) {
            // Empty strings are dropped here, before putObject applies its own null check.
            if (!TextUtils.isEmpty(value)) {
                putObject(params, key, value);
            }
            return this;
        }

        @Override
        public ParamsAppender putInt(JSONObject params, String key, int value) {
            // Primitives box to non-null objects, so ints and longs are written even when they are
            // 0.
            return putObject(params, key, value);
        }

        @Override
        public ParamsAppender putLong(JSONObject params, String key, long value) {
            return putObject(params, key, value);
        }

        @Override
        public ParamsAppender putJson(JSONObject params, String key, JSONObject object) {
            return putObject(params, key, object);
        }

        /**
         * All JSON writes funnel through here. A write needs a non-null JSONObject, a non-empty
         * key and a non-null value. A JSONException from put is caught and logged only in debug
         * mode, so a failed write otherwise leaves no trace.
         */
        private ParamsAppender putObject(JSONObject params, String key, Object object) {
            if (params != null && !TextUtils.isEmpty(key) && object != null) {
                try {
                    params.put(key, object);
                } catch (JSONException e) {
                    if (Logger.DEBUG) {
                        Logger.debug(TAG, "append json exception!", e);
                    }
                }
            }
            return this;
        }

        @Override
        public ParamsAppender putParam(Map<String, String> out, String key, String value) {
            // An empty prefix makes this a plain put.
            return putPrefixedParam(out, key, value, "");
        }

        @Override
        public ParamsAppender putEntry(Map<String, String> out, Map.Entry<String, String> entry) {
            return putEntryWithPrefix(out, entry, "");
        }

        /**
         * Each pair goes through putParam, so pairs with empty values are dropped.
         */
        @Override
        public ParamsAppender putAll(Map<String, String> out, Map<String, String> data) {
            if (data != null && !data.isEmpty()) {
                for (Map.Entry<String, String> entry : data.entrySet()) {
                    putParam(out, entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        @Override
        public ParamsAppender putEntryWithPrefix(Map<String, String> out, Map.Entry<String, String> entry, String prefix) {
            if (out != null && entry != null) {
                putPrefixedParam(out, entry.getKey(), entry.getValue(), prefix);
            }
            return this;
        }

        /**
         * The single map writer: it needs a non-null map, a non-empty key and a non-empty value. A
         * duplicate key replaces the earlier value. For example, prefix "ext_" with key "a" stores
         * "ext_a"; a null prefix would put the text "null" in front of the key.
         */
        @Override
        public ParamsAppender putPrefixedParam(Map<String, String> out, String key, String value, String prefix) {
            if (out != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                out.put(prefix + key, value);
            }
            return this;
        }

        @Override
        public JSONObject toJson2(Map<String, String> params) {
            if (params == null) return null;
            JSONObject result = new JSONObject();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                try {
                    result.put(String.valueOf(entry.getKey()),
                            entry.getValue() == null ? "none": String.valueOf(entry.getValue()));
                } catch (JSONException e) {
                    if (Logger.DEBUG) {
                        Logger.error(TAG, "toJson() key: " + entry, e);
                    }
                }
            }
            return result;
        }
    }
}
