/*
 * Holds the reporting settings for one appId and answers policy questions for the analytics
 * pipeline. It draws on three sources: server values in the annotated fields, a local Config given
 * to the constructor or init, and an appId-level Config built up by mergeConfig. Getters replace
 * out-of-range server values with defaults, and the policy checks combine the three sources in a
 * fixed order of precedence. Timestamp checks decide when the server config, the content provider
 * or a forced request is due. Setters return this for chaining, and some of them also rebuild
 * derived state: the event map, the parameter-forbid mask and the spl match cache.
 */
package com.vivo.analytics.config2;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.analytics.config.AppIdConfig;
import com.vivo.analytics.config.Config;
import com.vivo.analytics.core.event.Event;
import com.vivo.analytics.core.event.EventUtil;
import com.vivo.analytics.internal.AnalyticsCallback;
import com.vivo.analytics.warn.BaseConfig;
import com.vivo.analytics.warn.ConfigField;
import com.vivo.analytics.warn.ConfigSource;
import com.vivo.analytics.warn.OverseaUtil;
import com.vivo.analytics.internal.log.Logger;
import com.vivo.analytics.internal.monitor.report.ConfigReporter;
import com.vivo.analytics.params.ExtParams;
import com.vivo.analytics.device.ConfigHelper;
import com.vivo.analytics.device.DeviceStateUtils;
import com.vivo.analytics.device.JsonUtil;
import com.vivo.analytics.device.NetworkUtil;
import com.vivo.analytics.device.SplMatcher;
import com.vivo.analytics.device.TimeFormatter;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ConfigSource(value = "vivo-data-config")
public final class ConfigImpl extends BaseConfig implements ConfigInitializer {

    private static final String TAG = "ConfigImpl";

    public static final int MERGE_OFF = 0; // imd合并开关关闭
    public static final int MERGE_ON = 1; // imd合并开关开启
    /**
     * Both imdMerge and the appId config's merge flag use these three values;
     * isImdMergeReportEnabled combines them.
     */
    public static final int MERGE_AUTO = 2; // 由本地配置决定

    @ConfigField("events")
    private String events; // 事件开关
    @ConfigField("forbid")
    private boolean forbid = false; // 总开关
    @ConfigField("imdMerge")
    private int imdMerge = MERGE_AUTO; // 即时上报合并开关
    /**
     * Stored in minutes; getDelayMillis converts it and replaces negative values with 3 minutes.
     */
    @ConfigField("delay")
    private long delay = 3L; // 延迟上报轮询间隔,单位：分钟
    @ConfigField("upSize")
    private int upSize = 100; //上报最大条数
    @ConfigField("maxSize")
    private int maxSize = 3000; //文件最大条数
    @ConfigField("netType")
    private int netType = 0; // 即时上报联网策略
    @ConfigField("delayNetType")
    private int delayNetType = 0; // 延迟上报联网策略
    @ConfigField("singleImdUrl")
    private String singleImdUrl = ""; // 即时上报url
    @ConfigField("singleDelayUrl")
    private String singleDelayUrl = ""; // 延迟上报url
    @ConfigField("traceImdUrl")
    private String traceImdUrl = ""; // 即时上报url
    @ConfigField("traceDelayUrl")
    private String traceDelayUrl = ""; // 延迟上报url
    private String identifierKey = "";
    private String appSecret = "";
    @ConfigField("last-update-time")
    private long lastUpdateTime = 0L; // 请求接口时间
    @ConfigField(value = "last-push-update-time", group = 1)
    private long lastPushUpdateTime = 0L; // 请求CP时间
    @ConfigField("refresh")
    private long refresh = ConfigDefaults.DEFAULT_REFRESH_INTERVAL; // 请求配置轮询间隔
    @ConfigField("push-refresh")
    private long pushRefresh = ConfigDefaults.DEFAULT_PR_INTERVAL; // 请求CP轮询间隔
    @ConfigField("force-time")
    private long forceTime = ConfigDefaults.DEFAULT_FT_INTERVAL; // 强制请求的轮询间隔
    @ConfigField("push-forbid")
    private boolean pushForbid = true; // cp上报开关
    @ConfigField("vid")
    private long vid = 0L;
    @ConfigField("immediate-limit-count")
    private int immediateLimitCount = -1; // 即时上报流量控制条数
    /**
     * Held in bytes once set through setImmediateLimitFlow, which takes megabytes; -1 or any
     * non-positive value turns the flow check off.
     */
    @ConfigField("immediate-limit-flow")
    private long immediateLimitFlow = -1L; // 即时上报流量控制流量
    @ConfigField("delay-limit-count")
    private int delayLimitCount = -1; // 延迟上报流量控制条数
    @ConfigField("delay-limit-flow")
    private long delayLimitFlow = -1L; // 延迟上报流量控制流量
    /**
     * -1 means no spl rule, so isSplEnabled never evaluates a match and reports false.
     */
    @ConfigField("spl")
    private int spl = -1; // 运营商策略
    @ConfigField("param-forbid")
    private String paramForbid; // json中需要过滤的数据位

    private long dataExpiration = ConfigDefaults.RETAIN_MILLIS;

    private String appId = "";
    /**
     * Volatile so that a stamp written by setUpdated is seen by isValid on other threads; 0 means
     * never updated.
     */
    private volatile long updateTime = 0L;
    /**
     * Bitmask built by ORing the identifier codes named in paramForbid; getIdentifiersMask clears
     * these bits.
     */
    private int paramForbidMask = 0x0;
    private Map<String, EventConfig> eventConfigs;

    private final UrlManager keyStore;
    private final ExtParams identifierProvider;
    private Config config;
    private final AnalyticsCallback appInfoProvider;
    private Config appIdConfig;
    /**
     * Cached result of the spl match: -1 not yet computed, 0 no match, 1 match. setSpl resets it.
     */
    private int splResult = -1;

    @Override
    public void init(Context context, Config config) {
        this.config = config;
    }

    /**
     * A limit that is zero or negative disables its half of the check, and either half alone is
     * enough. Example: limit count 50 and flow -1 gives true for count 50 and any flow, and false
     * for count 49.
     */
    public boolean isImmediateLimitReached(int count, long flow) {
        return (immediateLimitCount > 0 && count >= immediateLimitCount)
                || (immediateLimitFlow > 0 && flow >= immediateLimitFlow);
    }

    public ConfigImpl setLastPushUpdateTime(long time) {
        this.lastPushUpdateTime = time;
        return this;
    }

    ConfigImpl setForbid(boolean value) {
        this.forbid = value;
        return this;
    }

    ConfigImpl setPushForbid(boolean value) {
        this.pushForbid = value;
        return this;
    }

    public ConfigImpl setSingleDelayUrl(String url) {
        this.singleDelayUrl = url;
        return this;
    }

    public ConfigImpl setDelay(int delay) {
        this.delay = delay;
        return this;
    }

    ConfigImpl setTraceDelayUrl(String traceDelayUrl) {
        this.traceDelayUrl = traceDelayUrl;
        return this;
    }

    ConfigImpl setTraceImdUrl(String traceImdUrl) {
        this.traceImdUrl = traceImdUrl;
        return this;
    }

    public ConfigImpl setDelayNetType(int value) {
        delayNetType = value;
        return this;
    }

    /**
     * Splits on commas without trimming, so a name only counts when it matches a key exactly.
     * Unknown names are skipped. Example: "a,b" with codes a=1 and b=4 gives 5. An empty or null
     * input gives 0 without touching identifierProvider.
     */
    private int parseParamForbid(String paramForbid) {
        if (TextUtils.isEmpty(paramForbid)) {
            return 0x0;
        }
        int ret = 0;
        String[] cells = paramForbid.split(",");
        Map<String, Integer> map = identifierProvider.getIdentifierCodes();
        for (String s : cells) {
            if (map.containsKey(s)) {
                Integer code = map.get(s);
                if (code != null) {
                    ret = ret | code;
                }
            }
        }
        return ret;
    }

    public boolean isDelayLimitReached(int count, long flow) {
        return (delayLimitCount > 0 && count >= delayLimitCount)
                || (delayLimitFlow > 0 && flow >= delayLimitFlow);
    }

    /**
     * Persistent mode needs a setUpdated(true) stamp less than one hour old. Otherwise any stamp
     * counts, however old.
     */
    public boolean isValid(boolean persistent) {
        return persistent ? !isTimeExpired(updateTime, ConfigDefaults.ONE_HOUR_MILLIS, "config of persistent") : updateTime > 0;
    }

    ConfigImpl setAppSecret(String appSecret) {
        this.appSecret = appSecret;
        return this;
    }

    public ConfigImpl setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
        return this;
    }

    /**
     * Rebuilds the mask at once so getIdentifiersMask never sees a stale value.
     */
    public ConfigImpl setParamForbid(String paramForbid) {
        this.paramForbid = paramForbid;
        paramForbidMask = parseParamForbid(paramForbid);
        return this;
    }

    public ConfigImpl setVid(long vid) {
        this.vid = vid;
        return this;
    }

    public ConfigImpl setUpdated(boolean updated) {
        // Stamps the current wall-clock time; false clears the stamp, which makes isValid fail in
        // both modes.
        updateTime = updated ? System.currentTimeMillis() : 0L;
        return this;
    }

    public ConfigImpl setSingleImdUrl(String url) {
        this.singleImdUrl = url;
        return this;
    }

    public ConfigImpl setDelayLimitCount(int delayLimitCount) {
        this.delayLimitCount = delayLimitCount;
        return this;
    }

    public ConfigImpl setDelayLimitFlow(int delayLimitFlow) {
        // Converts megabytes to bytes. Example: 5 becomes 5 * 1024 * 1024 = 5242880. Zero or
        // negative input stores -1, which disables the limit.
        this.delayLimitFlow = delayLimitFlow > 0 ? delayLimitFlow * 1024 * 1024L : -1L;
        return this;
    }

    public ConfigImpl setDataExpiration(long dataExpiration) {
        this.dataExpiration = dataExpiration;
        return this;
    }

    /**
     * Off mobile data reporting is always allowed. On mobile, policy 1 forbids it, and any other
     * policy still forbids it when isDelayOnlyWifi returns 1. Example: policy 0 with wifi-only 1
     * gives false.
     */
    public boolean isDelayAllowed(int policy) {
        if (!NetworkUtil.isMobileNetwork()) {
            return true;
        }
        return policy == 1
                ? false : isDelayOnlyWifi() != 1;
    }

    /**
     * Same rule as isDelayAllowed, but the wifi-only answer comes from isImmediateOnlyWifi.
     */
    public boolean isImmediateAllowed(int policy) {
        if (!NetworkUtil.isMobileNetwork()) {
            return true;
        }
        return policy == 1
                ? false : isImmediateOnlyWifi() != 1;
    }

    // 合并appId级别配置
    public ConfigImpl mergeConfig(Config newConfig) {
        // The first non-null config seeds appIdConfig through its builder, and every later config
        // is merged into that held instance. A null first config leaves appIdConfig null.
        if (appIdConfig != null) {
            appIdConfig.merge(newConfig);
        } else {
            if (newConfig instanceof AppIdConfig) {
                appIdConfig = ((AppIdConfig) newConfig).newBuilder().build();
            } else if (newConfig != null) {
                appIdConfig = ((Config.Builder) newConfig.newBuilder()).build();
            }
        }

        if (Logger.DEBUG && newConfig != null) {
            Logger.info(TAG, "setAppIdConfig() appId: " + appId + ", result: " + appIdConfig);
        }
        return this;
    }

    ConfigImpl setEvents(String events) {
        this.events = events;
        // 解析
        eventConfigs = parseEventConfigs(events, true);
        return this;
    }

    /**
     * A non-positive timestamp counts as expired, so a config that was never fetched is due at
     * once. The absolute difference also treats a clock set backwards as elapsed time. Example:
     * stamp 10:00 with a one-hour interval is not expired at 10:59 but is at 11:00.
     */
    private boolean isTimeExpired(long lastUpdateTime, long intervalMillis, String type) {
        if (lastUpdateTime <= 0) {
            if (Logger.DEBUG) {
                Logger.info(TAG, "compareTime: " + type + " compare time, update time <= 0!!!");
            }
            return true;
        }
        long current = System.currentTimeMillis();
        long differ = Math.abs(current - lastUpdateTime);
        if (Logger.DEBUG) {
            String lastDate = TimeFormatter.format(lastUpdateTime);
            String currentDate = TimeFormatter.format(current);
            Logger.debug(TAG, "compare time of " + type + ", difference: " + differ / 1000 + "s, last time: " + lastDate + ", current: " + currentDate);
        }
        return differ >= intervalMillis;
    }

    /**
     * Expects a JSON array of objects with the keys id, net, up, forbid and fl, falling back to
     * "", -1, -1, false and false. Duplicate ids keep the later entry. Malformed JSON is logged,
     * not thrown, and the method returns the entries parsed before the error. checkMap only
     * enables per-entry debug logging.
     */
    private Map<String, EventConfig> parseEventConfigs(String json, boolean checkMap) {
        Map<String, EventConfig> map = new HashMap<>();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray events = new JSONArray(json);
                int length = events.length();
                for (int i = 0; i < length; i++) {
                    JSONObject obj = events.optJSONObject(i);
                    EventConfig config = new EventConfig.Builder()
                            .setEventId(JsonUtil.getString(obj, "id", ""))
                            .setNetLimitType(JsonUtil.getInt(obj, "net", -1))
                            .setReportType(JsonUtil.getInt(obj, "up", -1))
                            .setForbid(JsonUtil.getBoolean(obj, "forbid", false))
                            .setFlowLimitWhite(JsonUtil.getBoolean(obj, "fl", false)).build();
                    map.put(config.getEventId(), config);
                    if (checkMap && Logger.DEBUG) {
                        Logger.debug(TAG, "getConfigOfEvent: " + config.toString());
                    }
                }
            } catch (JSONException e) {
                if (Logger.DEBUG) {
                    Logger.error(TAG, "parseEventConfig()", e);
                }
            }
        }
        return map;
    }

    /**
     * Returns true only when the event's id has a server entry; EventUtil.applyConfig then changes
     * the event in place.
     */
    public boolean applyEventConfig(Event event) {
        final EventConfig config = eventConfigs.get(event.getEventId());
        if (config != null) {
            EventUtil.applyConfig(event, config);
            if (Logger.DEBUG) {
                Logger.debug(TAG, "addEventConfig() eventId: " + event.getEventId()
                        + ", config: " + config);
            }
            return true;
        }
        return false;
    }

    /**
     * Adds each out-of-range server value to the report entry at level 3; values inside the ranges
     * add nothing, and a null entry is ignored.
     */
    public ConfigImpl appendCheckInfo(ConfigReporter.ReportEntry entry) {
        if (entry != null) {
            if (dataExpiration < TimeUnit.DAYS.toMillis(3)) {
                entry.add(3, "data_expiration", String.valueOf(dataExpiration));
            }
            if (delay <= 0) {
                entry.add(3, "delay", String.valueOf(delay));
            }
            if (upSize <= 0 || upSize > 100) {
                entry.add(3, "upSize", String.valueOf(upSize));
            }
            if (maxSize <= 1000
                    || maxSize >= 10000) {
                entry.add(3, "maxSize", String.valueOf(maxSize));
            }
            if (netType != 0
                    && netType != 1) {
                entry.add(3, "netType", String.valueOf(netType));
            }
            if (delayNetType != 0
                    && delayNetType != 1) {
                entry.add(3, "delayNetType", String.valueOf(delayNetType));
            }
        }
        return this;
    }

    public ConfigImpl(Context ctx, String appId, UrlManager keyStore, Config config,
            ConfigHelper configHelper, ExtParams identifierProvider,
            AnalyticsCallback appInfoProvider) {
        // events and paramForbid have no initializers, so the parse steps below use whatever they
        // hold after the super constructor runs. Both null gives an empty map and mask 0.
        super(ctx, "", appId);
        // Must be assigned before parseParamForbid runs, because a non-empty paramForbid calls
        // identifierProvider.
        this.identifierProvider = identifierProvider;
        setEnabled(true);
        this.appId = appId;
        this.keyStore = keyStore;
        eventConfigs = parseEventConfigs(events, false);
        paramForbidMask = parseParamForbid(paramForbid);
        this.config = config;
        this.appInfoProvider = appInfoProvider;
    }

    public boolean isSharedReportEnabled() {
        // Either the local config or the appId config can turn this on; neither can veto the
        // other.
        if (config != null && config.isSharedReport()) {
            return true;
        }
        return appIdConfig != null && appIdConfig.isSharedReport();
    }

    public boolean isIdTransformEnabled() {
        if (config != null && config.getIdTransformEnable()) {
            return true;
        }
        return appIdConfig != null && appIdConfig.getIdTransformEnable();

    }

    public String getAppId() {
        return appId;
    }

    public String getOpenId() {
        return keyStore.getConfQueryUrl(identifierKey);
    }

    public String getCustomPackageName() {
        return appIdConfig != null ? appIdConfig.getCustomPackageName() : "";
    }

    /**
     * Negative values fall back to 3 minutes, while 0 passes through as 0 ms. Example: 5 gives
     * 300000 ms.
     */
    public long getDelayMillis() {
        long minutes = delay;
        if (delay < 0) {
            minutes = 3L;
        }
        return TimeUnit.MINUTES.toMillis(minutes);
    }

    public int getParamForbidMask() {
        return paramForbidMask;
    }

    /**
     * Anything under 60 minutes is replaced by the default. Example: 30 falls back to
     * DEFAULT_FT_INTERVAL, while 90 gives 5400000 ms.
     */
    public long getForceTimeMillis() {
        long ftMinute = forceTime;
        if (forceTime < TimeUnit.HOURS.toMinutes(1)) {
            ftMinute = ConfigDefaults.DEFAULT_FT_INTERVAL;
        }
        return TimeUnit.MINUTES.toMillis(ftMinute);
    }

    @Deprecated
    public int getIdentifierMask() {
        return appInfoProvider.getIdentifiers(appId);
    }

    public String getUniqueId() {
        return keyStore.getConfStrUrl(identifierKey);
    }

    /**
     * Once a server fetch is recorded (lastUpdateTime > 0), only the server's delayNetType
     * decides. Before that, either local source asking for wifi-only gives 1.
     */
    public int isDelayOnlyWifi() {
        if (lastUpdateTime > 0) {
            return delayNetType == 1 ? 1 : 0;
        }
        if (appIdConfig != null && appIdConfig.isOnlyWifiReport()) {
            return 1;
        }
        if (config != null && config.isOnlyWifiReport()) {
            return 1;
        }
        return 0;
    }

    public int isImmediateOnlyWifi() {
        if (lastUpdateTime > 0) {
            return netType == 1 ? 1 : 0;
        }

        if (appIdConfig != null && appIdConfig.isOnlyWifiReport()) {
            return 1;
        }
        if (config != null && config.isOnlyWifiReport()) {
            return 1;
        }
        return 0;
    }

    /**
     * Values below three days fall back to RETAIN_MILLIS.
     */
    public long getDataExpirationMillis() {
        long expir = dataExpiration;
        if (dataExpiration < TimeUnit.DAYS.toMillis(3)) {
            expir = ConfigDefaults.RETAIN_MILLIS;
        }
        return expir;
    }

    /**
     * Values outside 1000 to 10000 inclusive fall back to 3000.
     */
    public int getMaxSize() {
        int max = maxSize;
        if (maxSize < 1000
                || maxSize > 10000) {
            max = 3000;
        }
        return max;
    }

    public String getAppSecret() {
        return keyStore.getMonitorReportUrl(appSecret);
    }

    /**
     * Without an appIdConfig the result is 0. In non-oversea mode the bits in 0x580 are cleared,
     * and then every bit in paramForbidMask. Example: 0x5FF becomes 0x07F, and with forbid mask
     * 0x1 the result is 0x07E.
     */
    public int getIdentifiersMask() {
        int identifiers = 0;
        if (appIdConfig != null) {
            identifiers = (isOverseaMode() ? appIdConfig.getOverseaIdentifiers()
                    : (appIdConfig.getIdentifiers() & ~0x580));
        }
        identifiers = (identifiers & ~paramForbidMask);
        return identifiers;
    }

    public long getPushRefreshMillis() {
        long pushMinute = pushRefresh;
        if (pushRefresh < TimeUnit.HOURS.toMinutes(1)) {
            pushMinute = ConfigDefaults.DEFAULT_PR_INTERVAL;
        }
        return TimeUnit.MINUTES.toMillis(pushMinute);
    }

    public long getRefreshMillis() {
        long refreshMinute = refresh;
        if (refresh < TimeUnit.HOURS.toMinutes(1)) {
            refreshMinute = ConfigDefaults.DEFAULT_REFRESH_INTERVAL;
        }
        return TimeUnit.MINUTES.toMillis(refreshMinute);
    }

    /**
     * Evaluated lazily and cached. If the identifier mask is 0 the cache stays -1 and the method
     * retries on the next call. A missing identifier entry is matched as an empty string.
     */
    public boolean isSplEnabled() {
        if (splResult < 0 && spl != -1) {
            int idMask = getIdentifierMask();
            if (idMask != 0) {
                Map.Entry<String, String> identifier
                        = identifierProvider.getIdentifierEntry(idMask, isOverseaMode());
                String id = identifier != null ? identifier.getValue() : "";
                boolean matched = SplMatcher.matches(spl, id);
                if (matched) {
                    splResult = 1;
                } else {
                    splResult = 0;
                }
            }
        }
        return splResult == 1;
    }

    /**
     * An empty server URL falls back to the keyStore URL; the other three URL getters follow the
     * same pattern.
     */
    public String getSingleDelayUrl() {
        String url = singleDelayUrl;
        if (TextUtils.isEmpty(url)) {
            url = keyStore.getSingleDelayReportUrl("");
        }
        return url;
    }

    public String getSingleImdUrl() {
        String url = singleImdUrl;
        if (TextUtils.isEmpty(url)) {
            url = keyStore.getSingleImdReportUrl("");
        }
        return url;
    }

    public String getTraceDelayUrl() {
        String url = traceDelayUrl;
        if (TextUtils.isEmpty(url)) {
            url = keyStore.getTraceDelayReportUrl("");
        }
        return url;
    }

    public String getTraceImdUrl() {
        String url = traceImdUrl;
        if (TextUtils.isEmpty(url)) {
            url = keyStore.getTraceImdReportUrl("");
        }
        return url;
    }

    /**
     * Values outside 1 to 100 fall back to 100.
     */
    public int getUpSize() {
        return upSize <= 0 || upSize > 100
                ? 100
                : upSize;
    }

    ConfigImpl setForceTime(int forceTime) {
        this.forceTime = forceTime;
        return this;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public ConfigImpl setImdMerge(int imdMerge) {
        this.imdMerge = imdMerge;
        return this;
    }

    public long getVid() {
        return vid;
    }

    public ConfigImpl setImmediateLimitCount(int immediateLimitCount) {
        this.immediateLimitCount = immediateLimitCount;
        return this;
    }

    public boolean hasIdentifiers() {
        if (appIdConfig != null) {
            return isOverseaMode() ? appIdConfig.hasOverseaIdentifiers() : appIdConfig.hasIdentifiers();
        }
        return false;
    }

    public ConfigImpl setImmediateLimitFlow(int immediateLimitFlow) {
        this.immediateLimitFlow = immediateLimitFlow > 0 ? immediateLimitFlow * 1024 * 1024L : -1L;
        return this;
    }

    /**
     * The local config can only turn this off. When it doesn't, the appId config decides, and
     * without one the answer is true.
     */
    public boolean isDefaultIdentifiersEnabled() {
        if (config != null && !config.isDefaultIdentifiersEnable()) {
            return false;
        }
        return appIdConfig != null ? appIdConfig.isDefaultIdentifiersEnable() : true;
    }

    public ConfigImpl setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    /**
     * Only the delayed-report limits count here; hasImmediateLimit covers the immediate ones.
     */
    public boolean hasLimit() {
        return delayLimitCount > 0 || delayLimitFlow > 0L;
    }

    public ConfigImpl setNetType(int netType) {
        this.netType = netType;
        return this;
    }

    public boolean isEncryptEnabled() {
        if (appIdConfig != null) {
            return appIdConfig.isEncryptEnable();
        }
        return false;
    }

    ConfigImpl setPushRefresh(int pushRefresh) {
        this.pushRefresh = pushRefresh;
        return this;
    }

    public boolean isForbidden() {
        return forbid;
    }

    ConfigImpl setRefresh(int refresh) {
        this.refresh = refresh;
        return this;
    }

    public boolean isForceRequestDue() {
        return isTimeExpired(lastUpdateTime, getForceTimeMillis(), "request api config of force time");
    }

    ConfigImpl setSpl(int spl) {
        this.spl = spl;
        splResult = -1; // 重置
        return this;
    }

    /**
     * Without an appIdConfig, only MERGE_ON enables merging. With one, MERGE_AUTO defers to the
     * appId flag being 1, and an appId flag of 2 defers to the server value being MERGE_ON.
     * Otherwise both must be on. Example: MERGE_ON with flag 0 gives false, and MERGE_ON with flag
     * 2 gives true.
     */
    public boolean isImdMergeReportEnabled() {
        if (appIdConfig == null) {
            return imdMerge == MERGE_ON;
        }
        int flag = appIdConfig.isImdMergeReportEnable();
        if (imdMerge == MERGE_AUTO) {
            return flag == 1;
        }
        if (flag == 2) {
            return imdMerge == MERGE_ON;
        }
        return imdMerge == MERGE_ON && flag == 1;
    }

    public ConfigImpl setUpSize(int upSize) {
        this.upSize = upSize;
        return this;
    }

    public boolean hasImmediateLimit() {
        return immediateLimitCount > 0 || immediateLimitFlow > 0L;
    }

    public boolean isOverseaMode() {
        return OverseaUtil.isOversea();
    }

    public boolean isPushForbidden() {
        return pushForbid;
    }

    /**
     * Uses the push timestamp and the push interval, so it is due at once until
     * setLastPushUpdateTime stores a positive time.
     */
    public boolean isContentProviderDue() {
        return isTimeExpired(lastPushUpdateTime, getPushRefreshMillis(), "request contentProvider");
    }

    public boolean isRefreshDue() {
        return isTimeExpired(lastUpdateTime, getRefreshMillis(), "request api config of refresh");
    }

    /**
     * Only the local config is consulted. Each of its checks can disable reporting on its own, and
     * without a local config reporting is never disabled here. The low-power check fires when the
     * battery level is at or below the threshold.
     */
    public boolean isReportDisabled() {
        if (config != null) {
            if (!config.isReportEnable()) {
                return true;
            }
            if (!config.isReportEnableWhenScreenOff() && !DeviceStateUtils.isScreenOn()) {
                return true;
            }
            if (!config.isReportEnableWhenSavePower() && DeviceStateUtils.isPowerSaveMode2(context)) {
                return true;
            }
            if (!config.isReportEnableWhenLowPower() && DeviceStateUtils.getBatteryLevel()
                    <= config.getLowPowerThreshold()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The local config can veto, the appId config decides next, and with neither the result is
     * true.
     */
    public boolean isNetworkChangeReportEnabled() {
        if (config != null && !config.isReportEnableWhenNetWorkChange()) {
            return false;
        }
        if (appIdConfig != null) {
            return appIdConfig.isReportEnableWhenNetWorkChange();
        }
        return true;
    }


}
