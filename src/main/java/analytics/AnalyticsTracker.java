package analytics;

import android.text.TextUtils;

import com.vivo.analytics.VivoTracker;
import com.vivo.analytics.config.InitOptions;
import com.vivo.analytics.single.SingleEvent;
import com.vivo.analytics.trace.TraceEvent;
import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.core.utils.AppStateUtils;
import com.vivo.website.core.utils.manager.DeviceTypeInfoManager;
import com.vivo.website.core.utils.manager.LocaleManager;

import java.util.HashMap;
import java.util.Map;

import app.stats.ReportCall;

/**
 * <p>
 *     AnalyticsTracker 是用于统一管理和上报 VIVO 数据分析事件的工具类。
 *     提供事件追踪、初始化配置、手动上报等能力。
 * </p>
 * <p>
 *     主要功能包括：
 *     <ul>
 *         <li>初始化数据分析 SDK（按设备类型区分配置）</li>
 *         <li>上报普通事件和 TraceEvent 事件</li>
 *         <li>支持手动触发数据上报</li>
 *         <li>参数校验，避免空事件上报</li>
 *     </ul>
 * </p>
 */
class AnalyticsTracker {
    /**
     * Volatile so a thread that sees true also sees the tracker fully set up.
     */
    private static volatile boolean initialized;


    /**
     * <p>
     *     确保事件名称不为空，避免无效事件上报。
     * </p>
     *
     * @param value 事件名称
     * @return 若事件名称不为空，返回 true；否则返回 false
     */
    public static boolean isNotEmpty(String value) {
        return !TextUtils.isEmpty(value);
    }


    /**
     * <p>
     *     初始化并确保数据分析功能已经被启用。
     * </p>
     * @return 是否初始化成功
     */
    public static synchronized boolean init() {
        // The flag is set only after tracker init and onModelChanged have returned. If either
        // throws, the next call runs init again.
        if (initialized) {
            return true;
        }
        // setNonVivoSignedApp is called only when the build is not the maker's signed one, and the
        // later early return never repeats it.
        if (AppStateUtils.isNotPlatformSigned()) {
            VivoTracker.setNonVivoSignedApp();
        }
        // Only the non-overseas-device path passes a country code from LocaleManager.
        if (DeviceTypeInfoManager.getInstance().isVivoOverseasDevice()) {
            VivoTracker.init(BaseApplication.getInstance());
        } else {
            InitOptions options = new InitOptions.Builder()
                    .withCountryCode(LocaleManager.getInstance().getCountry()).build();
            VivoTracker.init(BaseApplication.getInstance(), options);
        }
        // getInstance() creates the reporter if needed, which also registers its model listener
        // before the config is applied.
        if (AnalyticsReporter.getInstance() != null) {
            AnalyticsReporter.getInstance().onModelChanged();
        }
        initialized = true;
        return initialized;
    }


    /**
     * <p>
     *     调用此方法会立刻上报所有未上报的统计事件。
     * </p>
     */
    public static void reportManually() {
        VivoTracker.manualReport();
    }


    /**
     * <p>
     *     上报普通自定义事件
     * </p>
     * @param eventId 事件ID
     * @param params  事件参数
     */
    public static void trackEvent(String eventId, Map<String, String> params) {
        // Null or empty event ids are dropped silently. Params are sent only after addCommonParams
        // merges in the common fields.
        if (!isNotEmpty(eventId)) {
            return;
        }
        // Timestamp is sent as a decimal millisecond string.
        String currentTime = String.valueOf(System.currentTimeMillis());
        Map<String, String> addParams = ReportCall.addCommonParams(params);
        SingleEvent event = new SingleEvent(eventId, currentTime, null, addParams);
        VivoTracker.onImmediateEvent(event);
    }


    /**
     * <p>
     *     上报 TraceEvent 事件。
     * </p>
     *
     * @param eventId 事件ID
     * @param traceId 事件的整型参数
     * @param mapData 事件参数
     */
    public static void trackTraceEvent(String eventId, int traceId, HashMap<String, String> mapData) {
        // Unlike trackEvent, no timestamp is attached here.
        if (!isNotEmpty(eventId)) {
            return;
        }
        Map<String, String> addParams = ReportCall.addCommonParams(mapData);
        TraceEvent event = new TraceEvent(eventId, traceId, addParams);
        VivoTracker.onImmediateEvent(event);
    }

}
