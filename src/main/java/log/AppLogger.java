package log;

import com.vivo.website.core.utils.WebSiteLog;

/** The web layer's log, written to the app's log. */
public class AppLogger {
    public static void info(String tag, String msg) {
        WebSiteLog.info(tag, msg);
    }
}
