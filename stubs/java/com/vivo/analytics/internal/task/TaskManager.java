// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.internal.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.analytics.config2.ConfigImpl;
import com.vivo.analytics.device.ConfigHelper;
import com.vivo.analytics.internal.task.upload.UploadTasks;
import com.vivo.analytics.warn.ReportService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's background work on its own looper: an init report of each appId, the upload of the
 * warn reports to the monitor url, and the upload counters of each appId and event type.
 */
public final class TaskManager {
    private final ReportService api;
    private final Handler handler;
    private final ReportSession session = new ReportSession();
    private final Map<String, UploadTasks.NetworkTask> networkTasks = new ConcurrentHashMap<>();

    public TaskManager(Context context, ReportService api, Looper looper, ConfigHelper helper) {
        this.api = api;
        this.handler = new Handler(looper);
    }

    public Task createTask(Context context, String appId, String version, boolean spl) {
        return new Task(appId, version, spl);
    }

    /** Drops the appId's pending work. */
    public void resetTasks(String appId) {
        handler.removeCallbacksAndMessages(appId);
    }

    /** Sends the kept warn reports, once the SDK's own appId (65) has a config. */
    public void updateTasks(boolean systemTestApp, ConfigImpl sdkConfig) {
        if (sdkConfig == null || session.isPaused()) {
            return;
        }
        final String url = sdkConfig.getAppSecret();
        handler.post(() -> api.upload(url));
    }

    public UploadTasks.NetworkTask getNetworkTask(Context context, String appId, int eventType, boolean isPrivate) {
        String key = appId + "_" + eventType + (isPrivate ? "_p" : "");
        UploadTasks.NetworkTask task = networkTasks.get(key);
        if (task == null) {
            task = new UploadTasks.NetworkTask(appId, eventType);
            networkTasks.put(key, task);
        }
        return task;
    }

    public ReportSession getReportSession() {
        return session;
    }

    /** Reports, as a warn record, that an appId started with a version. */
    public final class Task {
        private final String appId;
        private final String version;
        private final boolean spl;
        private String params;

        Task(String appId, String version, boolean spl) {
            this.appId = appId;
            this.version = version;
            this.spl = spl;
        }

        public Task prepare() {
            try {
                params = new JSONObject().put("version", version).put("spl", spl).toString();
            } catch (JSONException e) {
                params = "{}";
            }
            return this;
        }

        public void start() {
            handler.postAtTime(() -> api.report(appId, "init", params), appId, android.os.SystemClock.uptimeMillis());
        }
    }
}
