package app.stats;

import java.util.HashMap;
import java.util.Map;

import analytics.AnalyticsReporter;
import executor.BackgroundExecutor;
import com.vivo.website.core.utils.ThreadUtils;

public class ReportFacade {
    public static int sFirstStatus;
    public static int sSecondStatus;

    static {
        ReportCall impl = getImpl();
        if (impl != null) {
            sFirstStatus = impl.getFirstStatus();
            sSecondStatus = impl.getSecondStatus();
        } else {
            sFirstStatus = -1;
            sSecondStatus = -1;
        }
    }

    /** The same two statuses (an exposure, a click) under the names some callers use. */
    public static final int FIRST_STATUS = sFirstStatus;
    public static final int SECOND_STATUS = sSecondStatus;
    public static final int TYPE_EXPOSURE = sFirstStatus;
    public static final int TYPE_CLICK = sSecondStatus;

    private static ReportCall getImpl() {
        return AnalyticsReporter.getInstance();
    }

    /**
     * Each call fetches the implementation again, so a null result is handled on every call. Every
     * report and flush goes through this check, which starts the tracker on first use.
     */
    public static boolean isEnabled() {
        if (getImpl() != null) {
            return getImpl().isEnabled();
        }
        return false;
    }

    private static void flushNow() {
        if (isEnabled()) {
            getImpl().flush();
        }
    }

    private static void reportNow(String eventId, Map params) {
        if (isEnabled()) {
            getImpl().report(eventId, params);
        }
    }

    private static void reportNow(String eventId, int firstStatus, HashMap params) {
        if (isEnabled()) {
            getImpl().report(eventId, firstStatus, params);
        }
    }

    /**
     * On the main thread the work is posted to BackgroundExecutor. On any other thread it runs
     * synchronously on the caller's thread.
     */
    public static void flush() {
        if (ThreadUtils.isMainThread()) {
            BackgroundExecutor.execute(() -> flushNow());
        } else if (isEnabled()) {
            getImpl().flush();
        }
    }

    /**
     * The map is handed to the background task as the same reference the caller passed.
     */
    public static void reportAsync(String eventId, Map<String, String> params) {
        if (ThreadUtils.isMainThread()) {
            BackgroundExecutor.execute(() -> reportNow(eventId, params));
        } else if (isEnabled()) {
            getImpl().report(eventId, params);
        }
    }

    /** The same, for callers that build another kind of map. */
    public static void reportAsync(String eventId, int firstStatus, Map<String, String> params) {
        reportAsync(eventId, firstStatus, params == null ? null : new HashMap<>(params));
    }

    public static void reportAsync(String eventId, int firstStatus, HashMap<String, String> params) {
        if (ThreadUtils.isMainThread()) {
            BackgroundExecutor.execute(() -> reportNow(eventId, firstStatus, params));
        } else if (isEnabled()) {
            getImpl().report(eventId, firstStatus, params);
        }
    }

    public static void reportEvent(String eventId, HashMap<String, String> params) {
        reportAsync(eventId, params);
    }

    public static void reportEvent(String eventId, int firstStatus, HashMap<String, String> params) {
        reportAsync(eventId, firstStatus, params);
    }

    /** One event sent on its own: reported, then the queue is sent. */
    public static void reportSingleEvent(String eventId, HashMap<String, String> params) {
        reportAsync(eventId, params);
        flush();
    }
}
