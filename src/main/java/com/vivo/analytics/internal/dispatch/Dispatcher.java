/*
 * Coordinates an event-analytics client. It receives calls as numbered DispatchMessage objects on
 * its own handler thread. For each appId it keeps a configuration, traffic statistics, result
 * callbacks and interceptors, and it sends events to one DataProcessor per event type for storage
 * and upload. Message codes above 6 are rejected until initInner has built the shared services
 * (HTTP client, task manager, observers), while callbacks, configs and identifiers can be set
 * earlier and are buffered or applied later. Uploads start on demand, after the app has been
 * paused for 30 seconds, when the network comes back or when the battery is charging; each upload
 * first refreshes the remote config and the traffic stats. Memory callbacks post trim or clear
 * messages that shrink object pools.
 */
package com.vivo.analytics.internal.dispatch;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.vivo.analytics.Callback;
import com.vivo.analytics.Interceptor;
import com.vivo.analytics.callback.CallbackDispatcher;
import com.vivo.analytics.callback.VisualTransmitter;
import com.vivo.analytics.config.AppIdConfig;
import com.vivo.analytics.config.Config;
import com.vivo.analytics.config.GlobalConfig;
import com.vivo.analytics.config.InitOptions;
import com.vivo.analytics.core.event.Event;
import com.vivo.analytics.core.params.identifier.ExternalIdentifier;
import com.vivo.analytics.internal.AnalyticsCallback;
import com.vivo.analytics.internal.Dispatchers;
import com.vivo.analytics.config2.ConfigImpl;
import com.vivo.analytics.config2.ConfigInitializer;
import com.vivo.analytics.config2.ConfigRequestTask;
import com.vivo.analytics.config2.ManifestParser;
import com.vivo.analytics.config2.UnifyConfigTask;
import com.vivo.analytics.config2.UrlManager;
import com.vivo.analytics.crypto.CryptoUtil;
import com.vivo.analytics.http.DataCollector;
import com.vivo.analytics.device.AppInfo;
import com.vivo.analytics.device.ConfigHelper;
import com.vivo.analytics.device.DeviceStateObserver;
import com.vivo.analytics.device.NetworkUtil;
import com.vivo.analytics.internal.handler.BaseHandler;
import com.vivo.analytics.internal.lifecycle.LifecycleMonitor;
import com.vivo.analytics.internal.result.message.EventMessage;
import com.vivo.analytics.internal.log.Logger;
import com.vivo.analytics.internal.log.ThreadExceptionHandler;
import com.vivo.analytics.params.ExtParams;
import com.vivo.analytics.params.ParamsProvider;
import com.vivo.analytics.internal.processor.DataProcessor;
import com.vivo.analytics.internal.traffic.TrafficStats;
import com.vivo.analytics.event.task.AppStateTracker;
import com.vivo.analytics.event.task.EventChain;
import com.vivo.analytics.warn.DataCleaner;
import com.vivo.analytics.warn.DbRecord;
import com.vivo.analytics.warn.ReportService;
import com.vivo.analytics.warn.RequestLogger;
import com.vivo.analytics.warn.StorageCleaner;
import com.vivo.analytics.warn.WarnEntity;
import com.vivo.analytics.internal.report.ErrorReporter;
import com.vivo.analytics.internal.task.ReportSession;
import com.vivo.analytics.internal.task.TaskManager;
import com.vivo.analytics.internal.task.upload.UploadTasks;
import com.vivo.analytics.listener.PierceParamsCallback;
import com.vivo.analytics.listener.TraceIdCallback;
import com.vivo.analytics.net.HttpClient;
import com.vivo.analytics.data.Identifiable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements ComponentCallbacks2 so that initInner can register this object on the application
 * context; onLowMemory and onTrimMemory then forward memory pressure to the handler thread as
 * messages 24 and 23.
 */
final class Dispatcher extends Dispatchers.BaseDispatcher implements AnalyticsCallback, ComponentCallbacks2 {
    private static final String TAG = "Dispatcher";
    private DataCollector dataCollector;
    private Config config;
    private UrlManager urlManager;
    private ConfigHelper configHelper;
    private ExternalIdentifier externalIdentifier;
    private TaskManager taskManager;
    private DeviceStateObserver deviceStateObserver;
    private ExtParams extParams;
    private Looper looper;
    private ConfigUpdater configUpdater;
    private ManifestParser manifestParser;
    private LifecycleMonitor lifecycleMonitor;
    private Context context;
    private AppStateTracker appStateTracker;
    private HttpClient httpClient;
    /**
     * Created in the constructor on the "v-dispatcher" thread. Every DispatchMessage and every
     * delayed report is sent here, so handleMessage cases run one at a time in the order they were
     * posted.
     */
    private final Handler handler;
    /**
     * Set to true only as the last step of initInner. checkStarted reads it to reject message
     * codes above 6 before that point.
     */
    private boolean initialized = false;
    /**
     * Keyed by event type, not appId, so one DataProcessor serves every appId that has that type.
     * Entries are created lazily by getDataProcessor and are never removed.
     */
    private final SparseArray<DataProcessor> processors = new SparseArray<>(4);
    /**
     * Holds one ConfigImpl per initialized appId. A key being present is exactly what
     * isAppInitialized and checkInitialized test, so a config must only be added through
     * ensureConfig during initAppId.
     */
    private final Map<String, ConfigImpl> configs = new ConcurrentHashMap<>(4);
    private final Map<String, Config> pendingConfigs = new HashMap<>(4);
    /**
     * Filled by createTrafficStats during initAppId. processEvents and processUpload read it
     * before every upload or processing pass.
     */
    private final Map<String, TrafficStats> trafficStats = new HashMap<>(4);
    private final Map<String, CallbackDispatcher> callbackDispatchers = new ConcurrentHashMap<>();
    /**
     * Lists are created on the first addInterceptor for an appId. CopyOnWriteArrayList lets a
     * caller iterate the list returned by getInterceptors while entries are added or removed.
     */
    private final Map<String, CopyOnWriteArrayList<Interceptor>> interceptors = new HashMap<>();
    /**
     * Becomes true the first time processEvents reaches a processor. Until then, auto-report
     * messages 9 and 19 only log and do not upload.
     */
    private boolean processedEvent = false;
    /**
     * compareAndSet on this flag makes sure ErrorReporter.init runs at most once, on the first
     * non-empty event batch.
     */
    private final AtomicBoolean errorReporterInited = new AtomicBoolean(false);

    /**
     * Receives app foreground and background transitions from LifecycleMonitor, which initInner
     * sets up. It turns them into delayed reports and report-session pause and resume.
     */
    private final LifecycleMonitor.LifecycleListener lifecycleListener = new LifecycleMonitor.LifecycleListener() {
        private static final int PAUSE_REPORT_DELAY_MS = 30000;
        private static final int SHORT_DELAY_MS = 3000;

        @Override
        public void onAppStart() {
            if (Logger.enabled) {
                Logger.i(TAG, "onAppStart()");
            }
        }

        @Override
        public void onAppPause() {
            if (Logger.enabled) {
                Logger.i(TAG, "onAppPause()");
            }
            // Posts auto-report message 19 with trigger type 1 to run 30000 ms later. onAppResume
            // removes message 19, so an app that returns within 30 seconds triggers no report.
            DispatchMessage.obtain(19).setType(1)
                    .sendDelayed(handler, PAUSE_REPORT_DELAY_MS);
            // getReportSession returns null until initInner has created the TaskManager, hence the
            // null check.
            ReportSession session = getReportSession();
            if (session != null) {
                session.pause(5000L);
            }
            // Message 16 runs on the handler thread and calls onEnterBackground on every
            // DataProcessor created so far.
            handler.sendEmptyMessage(16);
            VisualTransmitter.getInstance().onAppPause();
        }

        @Override
        public void onAppResume() {
            if (Logger.enabled) {
                Logger.i(TAG, "onAppResume()");
            }
            // Cancels the pending pause report from onAppPause, including one already delayed for
            // up to 30 seconds.
            handler.removeMessages(19);
            ReportSession session = getReportSession();
            if (session != null) {
                session.resume();
            }
            VisualTransmitter.getInstance().onAppResume();
        }

        @Override
        public void onAppStop() {
            if (Logger.enabled) {
                Logger.i(TAG, "onAppStop()");
            }
            // Flushes buffered log output when the app stops.
            Logger.flush();
        }
    };

    /**
     * Passed to each DataProcessor call so the processor can look up per-appId state in this
     * dispatcher. findCallbackDispatcher goes through getCallbackDispatcher, so it never returns
     * null.
     */
    private final DataProcessor.ProcessorCallback processorCallback = new DataProcessor.ProcessorCallback() {
        @Override
        public TrafficStats findTrafficStats(String appId) {
            return trafficStats.get(appId);
        }

        @Override
        public ConfigImpl findConfig(String appId) {
            return configs.get(appId);
        }

        @Override
        public CallbackDispatcher findCallbackDispatcher(String appId) {
            return getCallbackDispatcher(appId);
        }
    };

    @Override
    public AppStateTracker getAppStateTracker() {
        return this.appStateTracker;
    }

    /**
     * 应用是否在前台
     */
    @Override
    public boolean isAppForeground() {
        return lifecycleMonitor.isForeground();
    }

    /**
     * Binds the parser once, on the first non-null context; later calls keep the first instance.
     * getMainAppId, getAppId resolution and initInner all rely on it being set.
     */
    private void ensureManifestParser(Context context) {
        if (manifestParser == null && context != null) {
            manifestParser = ManifestParser.getInstance(context.getApplicationContext());
        }
    }

    @Override
    public HttpClient getHttpClient() {
        return httpClient;
    }

    @Override
    public String getMainAppId() {
        // Needs manifestParser, so it must only be called after initInternal has run
        // ensureManifestParser.
        return manifestParser.getAppId();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Looper getWorkLooper() {
        return looper;
    }

    /**
     * Decides whether an appId's remote config has to be fetched, and fetches it on the calling
     * thread. It is called before each processing or upload pass.
     */
    private class ConfigUpdater {
        /**
         * The branch codes: RESULT_EMPTY means no fetch, RESULT_UPDATE_BY_UNIFY means a fetch with
         * a newly queried version id, and RESULT_UPDATE_BY_API means a fetch only when a refresh
         * is due.
         */
        private static final int RESULT_EMPTY = 0x00;
        private static final int RESULT_UPDATE_BY_UNIFY = 0x01;
        private static final int RESULT_UPDATE_BY_API = 0x02;

        /**
         * 返回值表示当前是否进行了配置单的拉取
         */
        public boolean updateConfig(ConfigImpl config) {
            // The two early exits that follow (reporting disabled, no network) return false
            // without marking the config as updated.
            if (config.isReportDisabled()) {
                if (Logger.enabled) {
                    Logger.i(TAG, "disabled report event, don't update config of http!");
                }
                return false;
            }

            if (!NetworkUtil.isNetworkAvailable()) {
                if (Logger.enabled) {
                    Logger.i(TAG, "network is unavailable, don't update config of http!");
                }
                return false;
            }
            // When isValid is true the current config is still usable, so the method returns false
            // and makes no request. The test-app flag is passed through to that check.
            boolean updated = config.isValid(manifestParser.isSystemTestApp());
            if (updated) {
                if (Logger.enabled) {
                    Logger.i(TAG, "updateConfig isUpdated： " + updated);
                }
                return false;
            }
            int branch;
            long nextVersionId = 0;
            String brand = Build.BRAND;
            // A brand other than the one compared here, push being forbidden, or a forced request
            // being due skips the unify query and goes straight to the API path.
            if (!"vivo".equalsIgnoreCase(brand) || config.isPushForbidden() || config.isForceRequestDue()) {
                if (Logger.enabled) {
                    Logger.i(TAG, "brand: " + brand + ", request api config");
                }
                branch = RESULT_UPDATE_BY_API;
            } else if (!config.isContentProviderDue()) {
                branch = RESULT_EMPTY;
            } else {
                /**
                 * push 服务刷新配置已过期,查询统一配置
                 */
                if (Logger.enabled) {
                    Logger.i(TAG, "push refresh expired, request unify config");
                }
                // The query runs synchronously through call(). A null result counts as version 0.
                UnifyConfigTask task = new UnifyConfigTask(context, config.getAppId(), manifestParser.getAppId());
                Long _versionId = task.call();
                nextVersionId = _versionId != null ? _versionId : 0;
                long lastVersionId = config.getVid();
                if (Logger.enabled) {
                    Logger.i(TAG, "query unify config versionId: " + nextVersionId + ", last versionId: " + lastVersionId);
                }
                // The push refresh time is recorded whatever the query returns, so the unify query
                // is not repeated until isContentProviderDue reports it due again.
                config.setLastPushUpdateTime(System.currentTimeMillis())
                        .setLastUpdateTime(1);
                // Example: last vid 5 and a query result of 7 gives RESULT_UPDATE_BY_UNIFY, which
                // requests with vid 7. A result of 5 gives RESULT_EMPTY. A result of 0 or null
                // falls back to RESULT_UPDATE_BY_API.
                if (nextVersionId > 0) {
                    if (nextVersionId != lastVersionId) {
                        branch = RESULT_UPDATE_BY_UNIFY;
                    } else {
                        branch = RESULT_EMPTY;
                    }
                } else {
                    branch = RESULT_UPDATE_BY_API;
                }
            }
            // Marks the config as updated on every path that reaches this point, including
            // RESULT_EMPTY.
            config.setUpdated(true);
            switch (branch) {
                case RESULT_EMPTY:
                    return false;
                case RESULT_UPDATE_BY_API:
                    // The API path requests only when a refresh is due; otherwise it falls through
                    // into the same request as the unify path. The unify path always requests.
                    if (!config.isRefreshDue()) {
                        return false;
                    }
                    // fall through
                default:
                    if (Logger.enabled) {
                        Logger.i(TAG, "api config real request!");
                    }
                    // Runs synchronously. nextVersionId is the queried vid on the unify path and 0
                    // on the direct API path.
                    new ConfigRequestTask(config, nextVersionId, Dispatcher.this).run();
                    break;
            }
            return true;
        }
    }

    /**
     * Report trigger codes carried by messages 9 and 19: 1 is posted by onAppPause, TWO by network
     * recovery and THREE by battery charging. Only TWO is filtered in reportAllAppIds.
     */
    private static final class Types {
        private static final int ZERO = 0;
        private static final int ONE = 1;
        private static final int TWO = 2;
        private static final int THREE = 3;
    }

    @Override
    public ConfigHelper getConfigHelper() {
        return configHelper;
    }

    /**
     * Runs manualReport for every initialized appId. For a network-triggered report, appIds whose
     * config disables network-change reporting are skipped. A null config is not skipped.
     */
    private void reportAllAppIds(int type) {
        if (Logger.enabled) {
            Logger.d(TAG, "manualReportAllAppId()");
        }
        for (String appId : configs.keySet()) {
            ConfigImpl _config = configs.get(appId);
            if (type == Types.TWO) {
                if (_config != null && !_config.isNetworkChangeReportEnabled()) {
                    continue;
                }
            }
            manualReport(appId);
        }
    }

    /**
     * -1 is the "no specific type" marker and yields null. Any other type returns the cached
     * processor or creates and caches one, so each event type has at most one processor.
     */
    private DataProcessor getDataProcessor(int type) {
        DataProcessor dataProcessor = null;
        if (type == -1) {
            return dataProcessor;
        }
        dataProcessor = processors.get(type);
        if (dataProcessor == null) {
            dataProcessor = new DataProcessor(context, this, type);
            if (Logger.enabled) {
                Logger.i(TAG, "getDataProcessor() eventType: " + type);
            }
            processors.put(type, dataProcessor);
        }
        return dataProcessor;
    }

    /**
     * Executes dispatcher operations on the "v-dispatcher" thread in the order the messages
     * arrive.
     */
    private class DispatcherHandler extends BaseHandler<DispatchMessage> {

        private DispatcherHandler(Looper looper) {
            super(looper);
        }

        @Override
        protected boolean handleMessage(int what, DispatchMessage msg) {
            boolean res = false;
            // 6 之后的消息都要求已经初始化
            if (what > 6 && checkStarted(what, "handleMessage:" + what)) {
                return res;
            }
            switch (what) {
                case 1:
                    registerAppIdCallback(getAppId(msg), msg.getCallback());
                    res = true;
                    break;
                case 2:
                    setGlobalConfig(msg.getConfig());
                    res = true;
                    break;
                case 3:
                    setAppConfig(getAppId(msg), msg.getConfig());
                    res = true;
                    break;
                case 4:
                    setExternalIdentifier(msg.getExternalIdentifier());
                    res = true;
                    break;
                case 5:
                    CryptoUtil.initCipherOnce();
                    res = true;
                    break;
                case 6:
                    initInternal(msg.getContext(), msg.getInitOptions(), msg.getAppId(), msg.getVersion(), msg.isExplicit());
                    res = true;
                    break;
                case 7:
                    onEvent(getAppId(msg), msg.getEvents());
                    res = true;
                    break;
                case 8:
                    String p2 = getAppId(msg);
                    int eventType = msg.getEventType();
                    // -1 means every event type of the appId, through manualReport. Any other
                    // value reports only that one type.
                    if (eventType == -1) {
                        manualReport(p2);
                    } else {
                        manualReportTypes(p2, new int[] { eventType });
                    }
                    res = true;
                    break;
                case 9:
                // Code 9 comes from scheduleReport and code 19 from the 30-second pause timer.
                // Both carry a trigger type and are ignored until some event has been processed.
                case 19:
                    int type = msg.getType();
                    if (processedEvent) {
                        reportAllAppIds(type);
                    } else {
                        if (Logger.enabled) {
                            Logger.i(TAG, "auto report failed!!! type: " + type + ", the processedEvent is false.");
                        }
                    }
                    res = true;
                    break;
                case 10:
                    String p1 = getAppId(msg);
                    setUserTag(p1, msg.getTag());
                    res = true;
                    break;
                case 11:
                    // Only resolves the appId; this code has no further effect besides returning
                    // true and recycling the message.
                    getAppId(msg);
                    res = true;
                    break;
                case 12:
                    String p4 = getAppId(msg);
                    requestCurrentPierceParams(p4, msg.getPierceParamsCallback());
                    res = true;
                    break;
                case 13:
                    String p5 = getAppId(msg);
                    requestCurrentTraceId(p5, msg.getTraceIdCallback());
                    res = true;
                    break;
                case 14:
                    String p6 = getAppId(msg);
                    cacheTraceEvent(p6, msg.getTraceId(), msg.getData());
                    res = true;
                    break;
                case 15:
                    String p7 = getAppId(msg);
                    popTraceEvent(p7, msg.getTraceId());
                    res = true;
                    break;
                case 16:
                    if (Logger.enabled) {
                        Logger.i(TAG, "app enter background");
                    }
                    for (int i = 0; i < processors.size(); i++) {
                        DataProcessor processor = processors.valueAt(i);
                        processor.onEnterBackground();
                    }
                    res = true;
                    break;
                case 17:
                    String callbackAppId = getAppId(msg);
                    com.vivo.analytics.Callback cb = msg.getCallback();
                    unregisterCallback(callbackAppId, cb);
                    res = true;
                    break;
                case 18:
                    flushToDatabase(getAppId(msg));
                    res = true;
                    break;
                case 20:
                    String p8 = getAppId(msg);
                    Interceptor toAdd = msg.getInterceptor();
                    addInterceptor(p8, toAdd);
                    res = true;
                    break;
                case 21:
                    String p9 = getAppId(msg);
                    Interceptor toRemove = msg.getInterceptor();
                    removeInterceptor(p9, toRemove);
                    res = true;
                    break;
                case 22:
                    String p10 = getAppId(msg);
                    String version = msg.getVersion();
                    Context ctx = msg.getContext();
                    // Posted by initAppId for every appId except "65". It creates, prepares and
                    // starts that appId's task using the config's split flag.
                    boolean isSplEnabled = configs.get(p10).isSplEnabled();
                    taskManager.createTask(ctx, p10, version, isSplEnabled).prepare().start();
                    res = true;
                    break;
                case 23:
                    // Posted by onTrimMemory with the trim level. Each pool or cache below
                    // releases entries according to that level.
                    int level = msg.getLevel();
                    appStateTracker.clearByType(level);
                    DispatchMessage.clearByType(level);
                    EventMessage.clearByType(level);
                    DataCleaner.clearByType(level);
                    WarnEntity.releaseById(level);
                    StorageCleaner.clearByType(level);
                    EventChain.trimPool(level);
                    res = true;
                    break;
                case 24:
                    // Posted by onLowMemory. It empties the same pools that message 23 trims.
                    appStateTracker.clearAll();
                    DispatchMessage.clearAll();
                    EventMessage.clearAll();
                    DataCleaner.clearAll();
                    WarnEntity.clearPool();
                    StorageCleaner.clearAll();
                    EventChain.clearPool();
                    res = true;
                    break;
                default:
            }
            final DispatchMessage dispatchMessage = msg;
            if (dispatchMessage != null) {
                // Returns the message to its pool after the case has used it; msg must not be read
                // after this point.
                dispatchMessage.recycle();
            }
            return res;
        }

        private final String getAppId(DispatchMessage msg) {
            String appId = msg.getAppId();
            if ("@none@".equals(appId) && manifestParser != null) {
                appId = manifestParser.getAppId();
            }
            return appId;
        }

        @Override
        protected String getHandlerName() {
            return "DispatcherHandler";
        }
    }

    /**
     * Sets up one appId: config, traffic stats, version, task creation and task reset. It returns
     * true when the appId was already configured or when setup completes, and false when the
     * context or appId check fails.
     */
    private boolean initAppId(String appId, String version) {
        long start = SystemClock.elapsedRealtime();
        boolean changed = Logger.enabled;
        if (changed) {
            Logger.i(TAG, "starting init appId: " + appId + " detail config");
        }
        // ensureConfig returns false when a config already existed, so the rest of the setup is
        // skipped. Pending config has still been merged by then.
        changed = ensureConfig(context, appId);
        if (!changed) {
            return true;
        }
        if (!checkContext(context, appId) && !checkAppIdEmpty(appId, "init")) {
            changed = createTrafficStats(context, appId);
            if (Logger.enabled) {
                Logger.i(TAG, "initTrafficStats() of " + appId + ", result: " + changed);
            }
            extParams.putValue(appId, version);
            // The "65" appId gets no task from message 22. The message is queued and runs after
            // the current handler work.
            if (!"65".equals(appId)) {
                DispatchMessage.obtain(22).setAppId(appId)
                        .setContext(context).setVersion(version).send(handler);
            }
            taskManager.resetTasks(appId);
            if (Logger.enabled) {
                Logger.i(TAG, "config initAppId() use time: " + (SystemClock.elapsedRealtime() - start) + " ms");
            }
            return true;
        }
        return false;
    }

    /**
     * Starts the dispatcher thread right away. Messages can be queued before init, but codes above
     * 6 are rejected until initInner has run.
     */
    Dispatcher() {
        HandlerThread thread = new HandlerThread("v-dispatcher");
        thread.setUncaughtExceptionHandler(ThreadExceptionHandler.getInstance());
        thread.start();
        handler = new DispatcherHandler(thread.getLooper());
    }

    @Override
    public void init(Context context, String appId, String version) {
        // The call counts as explicit unless the appId is the "@none@" placeholder, in which case
        // callbacks and config registered under "@none@" are moved to the manifest appId.
        initInternal(context, null, appId, version, !"@none@".equals(appId));
    }

    private void initInternal(Context context, InitOptions initOptions, String appId, String version, boolean explicit) {
        if (Logger.enabled) {
            Logger.i(TAG, "init(context, appId, version), appId: " + appId + ", version: " + version
                    + " initOptions:" + initOptions);
        }

        // Both checks report their error through the callback dispatcher of the given appId (code
        // 104 for the context, 101 for an empty appId) before returning.
        if (checkContext(context, appId) || checkAppIdEmpty(appId, "init")) {
            return;
        }
        ensureManifestParser(context);
        if ("@none@".equals(appId)) {
            /**
             * 未指定 appId 时使用 manifest 中的 appId
             */
            appId = manifestParser.getAppId();
        }
        // A second init for the same appId returns here without dispatching a result.
        if (isAppInitialized(appId)) {
            if (Logger.enabled) {
                Logger.i(TAG, "current appId:" + appId + " is initialled!!");
            }
            return;
        }

        // When init was not explicit, the resolved appId is written back to the parser, and the
        // "@none@" callbacks and pending config are moved to that appId so they are not lost.
        if (!explicit) {
            /**
             * 把未指定 appId 时登记的回调和配置转给该 appId
             */
            manifestParser.setAppId(appId);
            transferNoneCallbacks(appId);
            Config none = pendingConfigs.get("@none@");
            if (none != null) {
                pendingConfigs.remove("@none@");
                pendingConfigs.put(appId, none);
            }
        }

        // This local shadows the field and holds initInner's result; initInner returns true both
        // on first setup and when init has already run.
        boolean initialized = initInner(context);
        // Applied after initInner so that urlManager and extParams exist. This also runs on a
        // later init for a different appId.
        if (initOptions != null) {
            if (urlManager != null) {
                urlManager.apply(initOptions);
            }
            if (extParams != null) {
                extParams.apply(initOptions);
            }
        }
        if (!initialized) {
            return;
        }
        // An empty version is replaced by the app's own version name.
        if (TextUtils.isEmpty(version)) {
            version = AppInfo.getVersionName(context);
        }

        // The "65" appId is set up before the caller's appId with a fixed version; its config is
        // later passed to taskManager.updateTasks.
        initAppId("65", "4.1.0.1");

        /**
         * 初始化业务方id
         */
        if (!initAppId(appId, version)) {
            return;
        }
        String msg = "init appId " + appId + " successfully";
        // Code 100 reports a successful init to that appId's callbacks.
        getCallbackDispatcher(appId).dispatchResult(
                EventMessage.obtain().build(appId, 100, "init", msg));
    }

    private boolean checkStarted(int type, String action) {
        if (!initialized) {
            String msg = action + " failed!! must call after init()!!!";
            String targetAppId = manifestParser != null ? manifestParser.getAppId() : "";
            getCallbackDispatcher("@none@").dispatchResult(
                    EventMessage.obtain().build(targetAppId, 103, type, msg));
            return true;
        }
        return false;
    }

    /**
     * Returns true for a null or empty appId after sending code 101 to the dispatcher for that
     * key.
     */
    private boolean checkAppIdEmpty(String appId, String action) {
        if (TextUtils.isEmpty(appId)) {
            String msg = " appId is null";
            EventMessage message = EventMessage.obtain().build(appId, 101, action, msg);
            message.setFlag(true);
            getCallbackDispatcher(appId).dispatchResult(message);
            return true;
        }
        return false;
    }

    /**
     * Returns true when the appId has no ConfigImpl, after sending code 102 to that appId's
     * callbacks.
     */
    private boolean checkInitialized(String appId, String action) {
        if (configs.get(appId) == null) {
            String msg = " failed!! " + appId + " not init!!!";
            EventMessage message = EventMessage.obtain().build(appId, 102, action, msg);
            message.setFlag(true);
            getCallbackDispatcher(appId).dispatchResult(message);
            return true;
        }
        return false;
    }

    /**
     * Short-circuits, so a single error is dispatched: code 101 for an empty appId, otherwise code
     * 102 for an appId that is not initialized.
     */
    private boolean checkReady(String appId, String action) {
        return checkAppIdEmpty(appId, action) || checkInitialized(appId, action);
    }

    private boolean isAppInitialized(String appId) {
        return configs.get(appId) != null;
    }

    private void transferNoneCallbacks(String targetAppId) {
        CallbackDispatcher cbDispatcher = callbackDispatchers.get("@none@");
        if (cbDispatcher != null) {
            callbackDispatchers.remove("@none@");
            callbackDispatchers.put(targetAppId, cbDispatcher);
        }
    }

    /**
     * 优先使用本 appId 的标识掩码,其次主 appId 的,否则取所有 appId 的并集
     */
    @Override
    public int getIdentifierMask(String appId) {
        String mainAppId = manifestParser.getAppId();
        ConfigImpl mainConfig = configs.get(mainAppId);
        ConfigImpl thisConfig = configs.get(appId);
        int mask = 0;
        // The forbid mask comes only from this appId's config. It is 0 when the appId is not
        // configured, even if the mask itself comes from the main appId or from the union.
        int forbidMask = thisConfig != null ? thisConfig.getParamForbidMask() : 0;
        if (thisConfig != null && thisConfig.hasIdentifiers()) {
            mask = thisConfig.getIdentifiersMask();
        } else if (mainConfig != null && mainConfig.hasIdentifiers()) {
            mask = mainConfig.getIdentifiersMask();
            if (Logger.enabled) {
                Logger.w(TAG, "appId: " + appId + " not setIdentifiers() or setOverseaIdentifiers(), use main app("
                        + mainAppId + ") identifiers: 0x" + Integer.toHexString(mask));
            }
        } else {
            // The catch only logs, so the mask keeps whatever bits were ORed in before an
            // exception.
            try {
                for (ConfigImpl config : configs.values()) {
                    if (config != null) {
                        mask |= config.getIdentifiersMask();
                    }
                }
            } catch (Throwable e) {
                if (Logger.enabled) {
                    Logger.w(TAG, "union of all configs", e);
                }
            }
            if (Logger.enabled) {
                Logger.w(TAG, "appId: " + appId
                        + " not setIdentifiers() or setOverseaIdentifiers(), use all appId union identifiers: 0x"
                        + Integer.toHexString(mask));
            }
        }
        // Example: no identifiers for this appId, main mask 0x6 and forbid mask 0x2 give 0x6 &
        // ~0x2 = 0x4.
        mask = mask & (~forbidMask);
        CallbackDispatcher dispatcher = getCallbackDispatcher(appId);
        // Listeners are notified on every call, not only when the mask changes.
        dispatcher.notifyIdsChange(appId, this, mask, thisConfig);
        return mask;
    }

    @Override
    public Looper getLooper() {
        return handler.getLooper();
    }

    /**
     * Returns true only when new stats were created; an existing entry is kept as it is.
     */
    private boolean createTrafficStats(Context context, String appId) {
        TrafficStats stats = trafficStats.get(appId);
        if (stats == null) {
            stats = new TrafficStats(context, configHelper, appId);
            trafficStats.put(appId, stats);
            return true;
        }
        return false;
    }

    /**
     * Creates and stores a dispatcher for any key, including null or empty appIds, so result
     * delivery never fails for lack of a dispatcher.
     */
    private CallbackDispatcher getCallbackDispatcher(String appId) {
        CallbackDispatcher callbackDispatcher = callbackDispatchers.get(appId);
        if (callbackDispatcher == null) {
            callbackDispatcher = new CallbackDispatcher();
            callbackDispatchers.put(appId, callbackDispatcher);
        }
        return callbackDispatcher;
    }

    /**
     * Both a null context and a context without an application context fail, with code 104 sent to
     * that appId's dispatcher.
     */
    private boolean checkContext(Context context, String appId) {
        if (context == null || context.getApplicationContext() == null) {
            String msg = "context is null!!!";
            EventMessage message = EventMessage.obtain().build(appId, 104,
                    "init", msg);
            message.setFlag(true);
            getCallbackDispatcher(appId).dispatchResult(message);
            return true;
        }
        return false;
    }

    /**
     * Accepts identifier types 1 and 2. The check throws only while Logger.enabled is true;
     * otherwise any identifier passes.
     */
    private void checkIdentifierType(ExternalIdentifier identifier) {
        if (Logger.enabled && (identifier == null || (identifier.getIdentifierType() != 2
                && identifier.getIdentifierType() != 1))) {
            throw new RuntimeException(
                    "IllegalStateException: ExternalIdentifier is null or getIdentifierType is not in TYPE_IDENTIFIER_MSA，TYPE_IDENTIFIER_ALL");
        }
    }

    /**
     * Builds the shared services once; later calls return true at once. manifestParser must
     * already be set, because the HTTP client reads the appId from it.
     */
    private boolean initInner(@NonNull Context context) {
        if (initialized) {
            if (Logger.enabled) {
                Logger.w(TAG, "initInner() already init");
            }
            return true;
        }
        boolean debug = Logger.enabled;
        if (debug) {
            Logger.d(TAG, "initInner() protocolType: 2");
        }
        // Keeps the application context, not the caller's context, for every service created
        // below.
        this.context = context.getApplicationContext();
        long startMs = SystemClock.elapsedRealtime();
        Logger.init(this.context, false);
        if (debug) {
            Logger.i(TAG, "DLog init() use time: " + (SystemClock.elapsedRealtime() - startMs) + " ms");
        }
        this.configHelper = new ConfigHelper(this.context);
        this.configUpdater = new ConfigUpdater();

        // Uses the global config and external identifier as they are at this moment. Either may be
        // null here and be supplied later through setGlobalConfig or setExternalIdentifier.
        this.extParams = ParamsProvider.create(this.context, config, configHelper, this, externalIdentifier, 2);
        this.urlManager = new UrlManager(context);
        this.lifecycleMonitor = new LifecycleMonitor().setListener(lifecycleListener).init(this.context);
        this.httpClient = new HttpClient.HttpClientBuilder(this.context).setAppId(manifestParser.getAppId())
                .setRequestLogger(debug ? new RequestLogger() : null)
                .useDefaults()
                .build();
        ReportService api = httpClient.register(ReportService.class,
                new DbRecord(this.context, configHelper),
                new Identifiable.ServiceProviderFactory() {
                    @Override
                    public Identifiable create() {
                        return WarnEntity.obtain();
                    }
                });
        // A second thread whose looper runs TaskManager work and is returned by getWorkLooper,
        // separate from the dispatcher thread.
        HandlerThread thread = new HandlerThread("v-extra-work");
        thread.setUncaughtExceptionHandler(ThreadExceptionHandler.getInstance());
        thread.start();
        this.looper = thread.getLooper();
        this.taskManager = new TaskManager(this.context, api, looper, configHelper);
        this.dataCollector = new DataCollector(this.context, false);
        this.deviceStateObserver = new DeviceStateObserver(this.context);
        // With a null global config only the network observer is registered. setGlobalConfig calls
        // this again later to add the screen and battery observers.
        observeChanges(config);
        this.appStateTracker = new AppStateTracker();
        this.context.registerComponentCallbacks(this);
        // Set after every service exists, so a message accepted by the handler gate finds
        // taskManager, extParams and the observers ready.
        this.initialized = true;
        VisualTransmitter.getInstance().init(this.context);
        return true;
    }

    /**
     * Creates the appId's ConfigImpl when missing and returns true only in that case. For the
     * manifest appId, the manifest config is merged first.
     */
    public boolean ensureConfig(Context context, String appId) {
        boolean res = false;
        ConfigImpl oldConfig = configs.get(appId);
        if (oldConfig == null) {
            oldConfig = new ConfigImpl(context, appId, urlManager, config, configHelper, extParams, this);
            if (Logger.enabled) {
                Logger.i(TAG, "old config: " + oldConfig.toString());
            }
            if (appId.equals(manifestParser.getAppId())) {
                oldConfig.mergeConfig(manifestParser.getConfig());
            }
            configs.put(appId, oldConfig);
            res = true;
        }
        // Runs on both paths, so config set through setAppConfig before init is merged into the
        // new or existing ConfigImpl and removed from the buffer.
        oldConfig.mergeConfig(pendingConfigs.remove(appId));
        return res;
    }

    /**
     * Called from initInner and again from each setGlobalConfig after init, so the screen and
     * battery observers follow the current global config.
     */
    private void observeChanges(Config toUse) {
        boolean res = deviceStateObserver.registerNetworkCallback(new DeviceStateObserver.Callback2<Boolean>() {
            @Override
            public boolean onChanged(Boolean arg) {
                if (Logger.enabled) {
                    Logger.i(TAG, "current network available: " + arg);
                }
                // Only a change to "available" schedules a report, with a minimum spacing of one
                // minute; a loss of network returns false and does nothing.
                if (arg != null && arg) {
                    scheduleReport(Types.TWO, false, TimeUnit.MINUTES.toMillis(1), "network change");
                    return true;
                }
                return false;
            }
        }, handler);
        if (res && Logger.enabled) {
            Logger.i(TAG, "observe network change success");
        }
        if (toUse == null) {
            return;
        }
        // The screen receiver is registered only when reporting with the screen off is not
        // enabled; its callback only logs.
        if (!toUse.isReportEnableWhenScreenOff()) {
            res = deviceStateObserver.registerScreenReceiver(new DeviceStateObserver.Callback2<Boolean>() {
                @Override
                public boolean onChanged(Boolean on) {
                    if (Logger.enabled) {
                        Logger.i(TAG, "current screenOn: " + on);
                    }
                    return true;
                }
            });
            if (res && Logger.enabled) {
                Logger.i(TAG, "observe screen change success");
            }
        } else {
            res = deviceStateObserver.unregisterScreenReceiver();
            if (res && Logger.enabled) {
                Logger.i(TAG, "unObserve screen change success");
            }
        }

        // The battery receiver is needed when low-power reporting is off or charging reporting is
        // on; otherwise it is unregistered.
        if (!toUse.isReportEnableWhenLowPower() || toUse.isReportEnableWhenBatteryCharging()) {
            res = deviceStateObserver.registerBatteryReceiver(
                    new DeviceStateObserver.Callback2<DeviceStateObserver.BatteryState>() {
                @Override
                public boolean onChanged(DeviceStateObserver.BatteryState state) {
                    if (Logger.enabled) {
                        Logger.i(TAG, "current battery info: " + state);
                    }
                    // Example: health good, charging at level 60 gives a 3-minute spacing and a
                    // report. Charging at 40 sets nothing. Full status gives 3 minutes at any
                    // level.
                    if (state.health == BatteryManager.BATTERY_HEALTH_GOOD) {
                        long next = -1;
                        if (state.status == BatteryManager.BATTERY_STATUS_CHARGING && state.level >= 50) {
                            next = TimeUnit.MINUTES.toMillis(3);
                        } else if (state.status == BatteryManager.BATTERY_STATUS_FULL) {
                            next = TimeUnit.MINUTES.toMillis(3);
                        }
                        if (next > 0) {
                            boolean onlyWifi = toUse.isBatteryChargingReportOnlyWifi();
                            scheduleReport(Types.THREE, onlyWifi, next, "battery charging status change");
                        }
                    }
                    return true;
                }
            });
            if (res && Logger.enabled) {
                Logger.i(TAG, "observe battery change success");
            }
        } else {
            res = deviceStateObserver.unregisterBatteryReceiver();
            if (res && Logger.enabled) {
                Logger.i(TAG, "unObserve battery change success");
            }
        }
    }

    /**
     * One timestamp is shared by the network and battery triggers, so a report scheduled by either
     * one throttles the other.
     */
    private volatile long lastRandomReportTime = -1;

    /**
     * Schedules auto-report message 9 when the required network is up and at least `next` ms have
     * passed since the last scheduled report. Example: last at 100000 ms, now 130000 ms, next
     * 60000 gives a delta of 30000, which is too short, so nothing is scheduled.
     */
    private void scheduleReport(int type, boolean onlyWifi, long next, String reason) {
        boolean available = onlyWifi ? NetworkUtil.isWifiAvailable() : NetworkUtil.isNetworkAvailable();
        if (!available) {
            return;
        }
        long deltaTime = SystemClock.elapsedRealtime() - lastRandomReportTime;
        if (lastRandomReportTime != -1 && deltaTime < next) {
            if (Logger.enabled) {
                Logger.v(TAG, reason + ", but interval:" + deltaTime + " is not satisfied:" + next);
            }
            return;
        }
        lastRandomReportTime = SystemClock.elapsedRealtime();
        // A random delay of 0 to 59 seconds is applied before message 9 is sent.
        int seconds = new Random().nextInt(60);
        if (Logger.enabled) {
            Logger.i(TAG, reason + ", try send data after " + (seconds) + "s");
        }
        DispatchMessage.obtain(9).setType(type)
                .sendDelayed(handler, TimeUnit.SECONDS.toMillis(seconds));
    }

    /**
     * The first config is copied through its builder, and later calls merge into that copy. Each
     * ConfigImpl and extParams is then re-initialized with the result.
     */
    @Override
    public void setGlobalConfig(Config config) {
        if (this.config != null) {
            this.config.merge(config);
        } else if (config instanceof GlobalConfig) {
            this.config = ((GlobalConfig) config).newBuilder().build();
        } else if (config != null) {
            this.config = ((Config.Builder) config.newBuilder()).build();
        }
        for (ConfigInitializer configInitializer : configs.values()) {
            configInitializer.init(context, this.config);
        }
        if (extParams != null) {
            extParams.init(context, this.config);
        }
        // deviceStateObserver exists only after initInner; before that, initInner passes this
        // config to observeChanges.
        if (deviceStateObserver != null) {
            observeChanges(this.config);
        }
        if (Logger.enabled) {
            Logger.d(TAG, "setGlobalConfig: " + config);
        }
    }

    /**
     * An initialized appId merges the config directly. Otherwise it is buffered: the first one is
     * copied through its builder and later ones are merged into the copy until ensureConfig
     * applies it.
     */
    @Override
    public void setAppConfig(String appId, Config config) {
        ConfigImpl oldConfig = configs.get(appId);
        if (oldConfig != null) {
            oldConfig.mergeConfig(config);
            return;
        }
        Config toMerge = pendingConfigs.get(appId);
        if (toMerge != null) {
            toMerge.merge(config);
        } else if (config instanceof AppIdConfig) {
            toMerge = ((AppIdConfig) config).newBuilder().build();
            pendingConfigs.put(appId, toMerge);
        } else if (config != null) {
            toMerge = ((Config.Builder) config.newBuilder()).build();
            pendingConfigs.put(appId, toMerge);
        }
    }

    @Override
    public void setUserTag(String appId, String tag) {
        // Uses extParams, which exists only after initInner; this runs through message 10, which
        // is rejected before init.
        extParams.putExtra(appId, tag);
        if (Logger.enabled) {
            Logger.i(TAG, "setUserTag() appId: " + appId);
        }
    }

    @Override
    public void setExternalIdentifier(ExternalIdentifier identifier) {
        Logger.d(TAG, "setExternalIdentifier");
        // The identifier is stored before validation, so a rejected identifier is still kept when
        // the check throws.
        this.externalIdentifier = identifier;
        checkIdentifierType(identifier);
        if (extParams != null) {
            // Before init, initInner picks up the stored identifier through ParamsProvider.create.
            extParams.onIdentified(externalIdentifier);
        }
    }

    @Override
    public void manualReport(String appId) {
        int[] eventTypes = getEventTypes(appId);
        manualReportTypes(appId, eventTypes);
    }

    /**
     * The "65" appId uses only type 104; every other appId uses types 101, 102 and 103.
     */
    private int[] getEventTypes(String appId) {
        int[] eventTypes = !"65".equals(appId) ? new int[] {
                101,
                102,
                103
        } : new int[] {
                104
        };
        return eventTypes;
    }

    /**
     * Returns false without uploading when the appId is empty or not initialized; otherwise the
     * result of processUpload.
     */
    private boolean manualReportTypes(String appId, int[] eventTypes) {
        if (checkReady(appId, "manualReport")) {
            return false;
        }
        SparseArray<DataProcessor> array = getDataProcessors(eventTypes);
        boolean res = processUpload(array, appId);
        if (!res) {
            Logger.d(TAG, "manualReport(appId, eventTypes) process result is false!");
        }
        return res;
    }

    /**
     * Refreshes the appId's remote config and traffic stats, then asks each given processor to
     * send that appId's data. Returns true whenever the appId is not empty.
     */
    private boolean processUpload(SparseArray<DataProcessor> array, String appId) {
        if (Logger.enabled) {
            Logger.d(TAG, "upload:" + appId + ", dataProcessor size: " + array.size());
        }
        if (checkAppIdEmpty(appId, "manualReport")) {
            return false;
        }
        ConfigImpl config = configs.get(appId);
        boolean updated = configUpdater.updateConfig(config);
        if (Logger.enabled && updated) {
            Logger.i(TAG, "updateConfig() of appId: " + appId + ", result: " + updated);
        }
        TrafficStats ts = trafficStats.get(appId);
        boolean reseted = resetTrafficStats(ts);
        if (Logger.enabled && reseted) {
            Logger.i(TAG, "TrafficStats.reset() of appId: " + appId + ", result: " + reseted);
        }
        DataProcessor processor;
        for (int i = 0, count = array.size(); i < count; i++) {
            processor = array.valueAt(i);
            if (processor != null) {
                processor.sendData(appId, processorCallback);
            }
        }
        return true;
    }

    /**
     * Stats that are limited are not reset unless the manifest marks a system test app; the result
     * is the outcome of reset().
     */
    private boolean resetTrafficStats(TrafficStats stats) {
        if (!manifestParser.isSystemTestApp() && stats.isLimited()) {
            return false;
        }
        return stats.reset();
    }

    /**
     * Types for which getDataProcessor returns null (only -1) are left out of the result.
     */
    private SparseArray<DataProcessor> getDataProcessors(int[] eventTypes) {
        SparseArray<DataProcessor> dataProcessors = new SparseArray<>();
        DataProcessor processor;
        for (int eventType : eventTypes) {
            processor = getDataProcessor(eventType);
            if (processor != null) {
                dataProcessors.put(eventType, processor);
            }
        }
        return dataProcessors;
    }

    @Override
    public void registerAppIdCallback(String appId, Callback callback) {
        // Empty appIds are rejected with code 101, and null callbacks are ignored silently.
        if (checkAppIdEmpty(appId, "registerAppIdCallback")) {
            return;
        }
        if (null == callback) {
            return;
        }
        CallbackDispatcher dispatcher = callbackDispatchers.get(appId);
        if (dispatcher == null) {
            dispatcher = new CallbackDispatcher();
            callbackDispatchers.put(appId, dispatcher);
        }
        dispatcher.register(callback);
    }

    @Override
    public void unregisterCallback(String appId, Callback callback) {
        if (checkAppIdEmpty(appId, "unRegisterCallback")) {
            return;
        }
        // A null callback removes the appId's whole dispatcher, not a single registration.
        if (null == callback) {
            callbackDispatchers.remove(appId);
        } else {
            CallbackDispatcher cbDispatcher = callbackDispatchers.get(appId);
            if (cbDispatcher != null) {
                cbDispatcher.unregister(callback);
            }
        }
    }

    @Override
    public DataCollector getDataCollector() {
        return dataCollector;
    }

    /**
     * True when at least one initialized appId has identifiers set; an exception while iterating
     * only logs and gives false.
     */
    @Override
    public boolean hasAnyIdentifiers() {
        try {
            for (ConfigImpl config : configs.values()) {
                if (config.hasIdentifiers()) {
                    return true;
                }
            }
        } catch (Throwable e) {
            if (Logger.enabled) {
                Logger.w(TAG, "search any identifiers", e);
            }
        }
        return false;
    }

    @Override
    public void onEvent(String appId, List<Event> events) {
        if (Logger.enabled) {
            Logger.d(TAG, "onEvent:" + appId + ", count: " + (events != null ? events.size() : -1) + ", events:"
                    + events);
        }
        if (checkReady(appId, "onEvent")) {
            return;
        }
        // The whole list goes to the processor for the first event's type.
        if (events != null && !events.isEmpty()) {
            Event event = events.get(0);
            int eventType = event.getEventType();
            DataProcessor dataProcessor = getDataProcessor(eventType);
            boolean res = processEvents(dataProcessor, appId, events);
            // Error reporting is set up on the first non-empty batch, whether or not processing
            // succeeded.
            if (errorReporterInited.compareAndSet(false, true)) {
                // 第一次收到上报数据时初始化
                ErrorReporter.init(context, configHelper.getDeviceId());
            }
            if (!res) {
                Logger.d(TAG, "onEvent() process result is false!");
            }
        } else {
            // A null or empty list is answered with code 210.
            getCallbackDispatcher(appId).dispatchResult(
                    EventMessage.obtain().build(appId, 210, "onEvent", "null event!!!"));
        }
    }

    @Override
    public void requestCurrentPierceParams(String targetAppId, PierceParamsCallback callback) {
        if (checkReady(targetAppId, "requestCurrentPierceParams")) {
            return;
        }
        if (callback == null) {
            if (Logger.enabled) {
                Logger.w(TAG, "requestCurrentPierceParams of callback is null!!!");
            }
            return;
        }
        // Pierce params, trace ids and cached trace events are all handled by the processor for
        // type 101, whatever the appId.
        getDataProcessor(101).requestPierceParams(targetAppId, processorCallback, callback);
    }

    @Override
    public void requestCurrentTraceId(String targetAppId, TraceIdCallback callback) {
        if (checkReady(targetAppId, "requestCurrentTraceId")) {
            return;
        }
        if (callback == null) {
            if (Logger.enabled) {
                Logger.w(TAG, "requestCurrentTraceId of callback is null!!!");
            }
            return;
        }
        getDataProcessor(101).requestTraceId(targetAppId, processorCallback, callback);
    }

    @Override
    public void cacheTraceEvent(String targetAppId, String expTraceId, String eventStr) {
        if (checkReady(targetAppId, "cacheTraceEvent")) {
            return;
        }
        getDataProcessor(101).cacheTraceEvent(targetAppId, processorCallback, expTraceId, eventStr);
    }

    @Override
    public void popTraceEvent(String targetAppId, String expTraceId) {
        if (checkReady(targetAppId, "popTraceEvent")) {
            return;
        }
        getDataProcessor(101).popTraceEvent(targetAppId, processorCallback, expTraceId);
    }

    @Override
    public void flushToDatabase(String appId) {
        if (Logger.enabled) {
            Logger.d(TAG, "flush data to database for appId:" + appId);
        }
        // Flushes the appId's data in every processor created so far.
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        SparseArray<DataProcessor> array = processors;
        for (int i = 0, count = array.size(); i < count; i++) {
            DataProcessor processor = array.valueAt(i);
            if (processor != null) {
                processor.flush(appId);
            }
        }
    }

    private boolean processEvents(DataProcessor dataProcessor, String appId, List<Event> events) {
        if (dataProcessor == null || events == null || events.isEmpty() || TextUtils.isEmpty(appId)) {
            if (Logger.enabled) {
                Logger.i(TAG, "processEvent() failed!! dataDispatcher: " + dataProcessor + ", events: "
                        + events.size() + ", appId: " + appId);
            }
            return false;
        }
        // Refreshes the config and traffic stats before processing, as processUpload does for
        // uploads.
        ConfigImpl config = configs.get(appId);
        boolean isUpdated = configUpdater.updateConfig(config);
        if (Logger.enabled && isUpdated) {
            Logger.i(TAG, "updateConfig() of appId: " + appId + " is success!!!");
        }
        TrafficStats ts = trafficStats.get(appId);
        boolean stateReset = resetTrafficStats(ts);
        if (stateReset && Logger.enabled) {
            Logger.i(TAG, "TrafficStats.reset() of appId: " + appId + ", result: " + stateReset);
        }
        // From here on, auto-report messages 9 and 19 upload instead of being skipped.
        processedEvent = true;
        // Tasks are updated with the "65" appId's config on every batch.
        taskManager.updateTasks(manifestParser.isSystemTestApp(), configs.get("65"));
        return dataProcessor.process(appId, processorCallback, events);
    }

    @Override
    public ExtParams getExtParams() {
        return extParams;
    }

    @Override
    public UploadTasks.NetworkTask getNetworkTask(String appId, int eventType, boolean isPrivate) {
        // Delegates to taskManager, which exists only after initInner.
        return taskManager.getNetworkTask(context, appId, eventType, isPrivate);
    }

    @Override
    public void addInterceptor(String appId, Interceptor interceptor) {
        // The list is created on the first add for an appId and never removed, even when it
        // becomes empty.
        if (!interceptors.containsKey(appId)) {
            interceptors.put(appId, new CopyOnWriteArrayList<Interceptor>());
        }
        if (Logger.enabled) {
            Logger.d(TAG, "add interceptor:" + interceptor);
        }
        interceptors.get(appId).add(interceptor);
    }

    @Override
    public void removeInterceptor(String appId, Interceptor interceptor) {
        if (interceptors.containsKey(appId) && interceptors.get(appId) != null) {
            if (Logger.enabled) {
                Logger.d(TAG, "remove interceptor:" + interceptor);
            }
            interceptors.get(appId).remove(interceptor);
        }
    }

    @Override
    public List<Interceptor> getInterceptors(String appId) {
        // Returns null for an appId that never had an interceptor added.
        return interceptors.get(appId);
    }

    Handler getHandler() {
        return handler;
    }

    @Override
    public ReportSession getReportSession() {
        // Null until initInner has created the TaskManager.
        return taskManager != null ? taskManager.getReportSession() : null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // no-op
    }

    @Override
    public void onLowMemory() {
        if (Logger.enabled) {
            Logger.i(TAG, "onLowMemory()");
        }
        // Clears pools on the handler thread through message 24.
        DispatchMessage.obtain(24).send(handler);
    }

    @Override
    public void onTrimMemory(int level) {
        // Levels up to TRIM_MEMORY_UI_HIDDEN are ignored; higher levels post message 23 carrying
        // the level.
        if (level <= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            return;
        }
        if (Logger.enabled) {
            Logger.i(TAG, "onTrimMemory() level: " + level);
        }
        DispatchMessage.obtain(23).setLevel(level).send(handler);
    }
}
