package utils;

import com.vivo.website.core.utils.WebSiteLog;

/** The widget library's log calls, written to the app's log. */
public final class LogUtils {
    private LogUtils() {
    }

    public static void debug(String tag, String msg) {
        WebSiteLog.debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        WebSiteLog.info(tag, msg);
    }

    public static void error(String tag, String msg) {
        WebSiteLog.e(tag, msg);
    }
}
