// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.internal;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.os.Process;

import com.vivo.analytics.Callback;
import com.vivo.analytics.Interceptor;
import com.vivo.analytics.config.Config;
import com.vivo.analytics.core.event.Event;
import com.vivo.analytics.core.params.identifier.ExternalIdentifier;
import com.vivo.analytics.device.ConfigHelper;
import com.vivo.analytics.event.task.AppStateTracker;
import com.vivo.analytics.http.DataCollector;
import com.vivo.analytics.internal.task.ReportSession;
import com.vivo.analytics.internal.task.upload.UploadTasks;
import com.vivo.analytics.listener.PierceParamsCallback;
import com.vivo.analytics.listener.TraceIdCallback;
import com.vivo.analytics.net.HttpClient;
import com.vivo.analytics.params.ExtParams;

import java.util.List;

/** What the SDK's parts ask of the dispatcher that runs them. */
public interface AnalyticsCallback {
    String SDK_VERSION = "4.1.0.1";

    void init(Context context, String appId, String version);

    void setGlobalConfig(Config config);

    void setAppConfig(String appId, Config config);

    void setUserTag(String appId, String tag);

    void setExternalIdentifier(ExternalIdentifier identifier);

    void manualReport(String appId);

    void registerAppIdCallback(String appId, Callback callback);

    void unregisterCallback(String appId, Callback callback);

    void onEvent(String appId, List<Event> events);

    void requestCurrentPierceParams(String appId, PierceParamsCallback callback);

    void requestCurrentTraceId(String appId, TraceIdCallback callback);

    void cacheTraceEvent(String appId, String traceId, String eventStr);

    void popTraceEvent(String appId, String traceId);

    void flushToDatabase(String appId);

    void addInterceptor(String appId, Interceptor interceptor);

    void removeInterceptor(String appId, Interceptor interceptor);

    List<Interceptor> getInterceptors(String appId);

    AppStateTracker getAppStateTracker();

    boolean isAppForeground();

    HttpClient getHttpClient();

    String getMainAppId();

    Context getContext();

    Looper getWorkLooper();

    Looper getLooper();

    ConfigHelper getConfigHelper();

    int getIdentifierMask(String appId);

    boolean hasAnyIdentifiers();

    DataCollector getDataCollector();

    ExtParams getExtParams();

    UploadTasks.NetworkTask getNetworkTask(String appId, int eventType, boolean isPrivate);

    ReportSession getReportSession();

    default ExtParams getParams() {
        return getExtParams();
    }

    default int getIdentifiers(String appId) {
        return getIdentifierMask(appId);
    }

    default HttpClient getNetClient() {
        return getHttpClient();
    }

    default String getSdkVersion() {
        return SDK_VERSION;
    }

    default ProcessInfo getProcessInfo() {
        return ProcessInfo.of(getContext());
    }

    /** The name of the process the SDK runs in. */
    final class ProcessInfo {
        private final String processName;

        private ProcessInfo(String processName) {
            this.processName = processName;
        }

        static ProcessInfo of(Context context) {
            String name = context != null ? context.getPackageName() : "";
            ActivityManager am = context != null ? (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE) : null;
            if (am != null && am.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == Process.myPid()) {
                        name = info.processName;
                    }
                }
            }
            return new ProcessInfo(name);
        }

        public String getProcessName() {
            return processName;
        }
    }
}
