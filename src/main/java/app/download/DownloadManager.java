/*
 * Runs downloads as tasks keyed by a hash of a caller tag. enqueue checks the request and turns
 * the tag into an id. Unless a running task already holds that id, it starts a new
 * DownloadTaskImpl with the shared executor and config, plus a DownloadEventSender that routes
 * events to the caller's listener and to a dispatcher bound to the main looper. Each task is
 * stored in the tasks map and reports back through onTaskRemoved, which drops it. init or
 * initWithConfig must run before enqueue, since the executor, config and dispatcher start out
 * null.
 */
package app.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import app.download2.DownloadEventSender;
import app.download2.DownloadTaskImpl;
import app.download2.HandlerEventDispatcher;
import app.downloadcore.DownloadTask;
import app.download.api.ProgressDispatcher;
import app.downloadlog.DownloadLogger;

/**
 * desc : 下载管理类
 */
public class DownloadManager implements DownloadTask.TaskListener {
    public static final String TAG = "d";
    private static DownloadManager instance;

    /**
     * Keys are hashed tags; the synchronized wrapper makes each single put, get or remove atomic,
     * and LinkedHashMap keeps insertion order.
     */
    private final Map<String, DownloadTask> tasks = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Handler mainHandler  = new Handler(Looper.getMainLooper());
    private ProgressDispatcher progressDispatcher;

    private DownloadConfig config;
    private ExecutorService executor;

    /**
     * Request task
     */
    public void enqueue(DownloadRequest request, String tag, DownloadListener2 downloadListener) {
        if (!request.isValid()) {
            DownloadLogger.error(TAG, "request missing param, download cancel");
            return;
        }
        tag = hashTag(tag);
        // A false result leaves the running task untouched, and the new listener is never
        // registered.
        if (canStart(tag)) {
            DownloadEventSender dispatcher = new DownloadEventSender(request, progressDispatcher, downloadListener);
            DownloadTask task = new DownloadTaskImpl(request, dispatcher, executor, tag, config, this);
            // Dispatch task
            tasks.put(tag, task);
            task.start();
        }
    }

    /**
     * Check whether started
     */
    private boolean canStart(String tag) {
        if (tasks.containsKey(tag)) {
            DownloadTask task = tasks.get(tag);
            if (task != null) {
                // An entry that exists but is not running does not block a restart; the put in
                // enqueue then replaces it with a new task.
                if (task.isRunning()) {
                    DownloadLogger.debug(TAG, "Task has been started!");
                    return false;
                }
                DownloadLogger.debug(TAG, "status " + task.getStatus());
            }
        }
        return true;
    }

    /**
     * The task id is used for task management. In order to facilitate management,
     * the application uses tag to produce a unique and uniform task id.
     */
    private static String hashTag(String tag) {
        if (tag == null) {
            throw new NullPointerException("Tag can't be null!");
        }
        // For example, the tag "a" has hashCode 97 and becomes the id "97".
        return String.valueOf(tag.hashCode());
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context, ExecutorService executorService) {
        initWithConfig(context, new DownloadConfig(), executorService);
    }

    public void initWithConfig(Context context, DownloadConfig config, ExecutorService executorService) {
        this.config = config;
        this.executor = executorService;
        progressDispatcher = new HandlerEventDispatcher(mainHandler);
    }

    @Override
    public void onTaskRemoved(String tag, DownloadTask task) {
        tasks.remove(tag);
    }

    private DownloadManager() {

    }
}
