package sdk.common;

import com.vivo.website.core.utils.WebSiteLog;

/**
 * Log calls of the network SDK helpers, written through WebSiteLog.
 */
public class LogUtil {

    private LogUtil() {
    }

    public static void log(String tag, String msg) {
        WebSiteLog.info(tag, msg);
    }

    public static void e(String tag, String msg) {
        WebSiteLog.error(tag, msg);
    }
}
