/*
 * Forwards log lines to VLog at verbose, debug, info, warn or error level, using the tag
 * "WebSite." plus the caller's tag and starting the message with the bracketed tag. Each level is
 * gated by a static flag; all are on except debug, which depends on a system property read once at
 * class initialisation. i and e delegate to info and error. printLimitedLog throttles repeats
 * through a shared map of last emit times, guarded by the class lock.
 */
package com.vivo.website.core.utils;

import java.util.HashMap;
import java.util.IllegalFormatException;

import vivo.util.VLog;

public class WebSiteLog {
    /**
     * Maps tag plus unformatted template to the epoch millis of its last emit; the capacity of 100
     * matches the clear threshold in printLimitedLog.
     */
    private static final HashMap<String, Long> lastLogTimes = new HashMap<>(100);
    static String tagPrefix = "WebSite.";
    static boolean verboseEnabled = true;
    /**
     * Debug output is on only when persist.sys.log.ctrl reads "yes"; "no" is passed as the
     * default.
     */
    static boolean debugEnabled = DeviceInfoUtils.getSystemProperty("persist.sys.log.ctrl", "no").equals("yes");
    static boolean infoEnabled = true;
    static boolean warnEnabled = true;
    static boolean errorEnabled = true;

    public WebSiteLog() {
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            // Example: tag "Net" and msg "ok" log under tag "WebSite.Net" with the text "[Net] :
            // ok".
            VLog.d(tagPrefix + tag, "[" + tag + "] : " + msg);
        }

    }

    public static void debug(String tag, String msg, Throwable exception) {
        if (debugEnabled) {
            VLog.d(tagPrefix + tag, "[" + tag + "] : " + msg, exception);
        }

    }

    public static void error(String tag, String msg) {
        if (errorEnabled) {
            VLog.e(tagPrefix + tag, "[" + tag + "] : " + msg);
        }

    }

    public static void error(String tag, String msg, Throwable exception) {
        if (errorEnabled) {
            VLog.e(tagPrefix + tag, "[" + tag + "] : " + msg, exception);
        }

    }

    public static void error(String tag, Throwable exception) {
        if (errorEnabled) {
            // The text is only "[tag] : ", so the exception carries the details.
            VLog.e(tagPrefix + tag, "[" + tag + "] : ", exception);
        }

    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void e(String tag, String msg, Throwable exception) {
        error(tag, msg, exception);
    }

    public static void e(String tag, Throwable exception) {
        error(tag, exception);
    }

    public static void info(String tag, String msg) {
        if (infoEnabled) {
            VLog.i(tagPrefix + tag, "[" + tag + "] : " + msg);
        }

    }

    public static void info(String tag, String msg, Throwable exception) {
        if (infoEnabled) {
            VLog.i(tagPrefix + tag, "[" + tag + "] : " + msg, exception);
        }

    }

    // Logs at most once a minute per tag and message template.
    public static synchronized void printLimitedLog(int type, String tag, String msg, Throwable e, Object... messageTemplateArg) {
        // Once 100 keys are stored, the whole map is cleared, so any throttled message may repeat
        // at once.
        if (lastLogTimes.size() >= 100) {
            lastLogTimes.clear();
        }
        String limitedTag = tag + ".limited";
        String formattedMsg;
        try {
            // A template that does not match its arguments falls back to the raw msg, and an info
            // note is logged under the unthrottled tag.
            formattedMsg = String.format(msg, messageTemplateArg);
        } catch (IllegalFormatException formatException) {
            info(tag, "printLimitedLog1 messageTemplate error=" + msg);
            formattedMsg = msg;
        }
        // The key uses the template rather than the formatted text, so calls with different
        // arguments share one slot: "count=%d" with 1 and then 2 within a minute logs only the
        // first.
        String lastLogTimesKey = tag + msg;
        long currentTime = System.currentTimeMillis();
        long delta = 60000L;
        Long lastLogTime = lastLogTimes.get(lastLogTimesKey);
        // Math.abs also treats a clock set backwards as elapsed time: last 100000, now 40000 gives
        // 60000, so the message logs.
        if (lastLogTime == null || Math.abs(currentTime - lastLogTime) >= delta) {
            // Types 0 to 4 map to warn, verbose, info, debug and error; any other type logs
            // nothing.
            switch (type) {
                case 0:
                    warn(limitedTag, formattedMsg, e);
                    break;
                case 1:
                    verbose(limitedTag, formattedMsg, e);
                    break;
                case 2:
                    info(limitedTag, formattedMsg, e);
                    break;
                case 3:
                    debug(limitedTag, formattedMsg, e);
                    break;
                case 4:
                    error(limitedTag, formattedMsg, e);
            }

            // The time is recorded even when nothing was printed, for example for an unknown type
            // or when debug is off, so the next minute stays throttled.
            lastLogTimes.put(lastLogTimesKey, currentTime);
        }
    }

    // Logs at most once a minute per tag and message template.
    public static synchronized void printLimitedLog(int type, String tag, String msg, Object... messageTemplateArg) {
        if (lastLogTimes.size() >= 100) {
            lastLogTimes.clear();
        }
        String limitedTag = tag + ".limited";
        String formattedMsg;
        try {
            formattedMsg = String.format(msg, messageTemplateArg);
        } catch (IllegalFormatException formatException) {
            info(tag, "printLimitedLog messageTemplate error=" + msg);
            formattedMsg = msg;
        }
        String lastLogTimesKey = tag + msg;
        long currentTime = System.currentTimeMillis();
        long delta = 60000L;
        Long lastLogTime = lastLogTimes.get(lastLogTimesKey);
        // Both overloads share lastLogTimes, so a template logged through one also throttles the
        // same template in the other.
        if (lastLogTime == null || Math.abs(currentTime - lastLogTime) >= delta) {
            switch (type) {
                case 0:
                    warn(limitedTag, formattedMsg);
                    break;
                case 1:
                    verbose(limitedTag, formattedMsg);
                    break;
                case 2:
                    info(limitedTag, formattedMsg);
                    break;
                case 3:
                    debug(limitedTag, formattedMsg);
                    break;
                case 4:
                    error(limitedTag, formattedMsg);
            }

            lastLogTimes.put(lastLogTimesKey, currentTime);
        }
    }

    public static void verbose(String tag, String msg) {
        if (verboseEnabled) {
            VLog.v(tagPrefix + tag, "[" + tag + "] : " + msg);
        }

    }

    public static void verbose(String tag, String msg, Throwable exception) {
        if (verboseEnabled) {
            VLog.v(tagPrefix + tag, "[" + tag + "] : " + msg, exception);
        }

    }

    public static void warn(String tag, String msg) {
        if (warnEnabled) {
            VLog.w(tagPrefix + tag, "[" + tag + "] : " + msg);
        }

    }

    public static void warn(String tag, String msg, Throwable exception) {
        if (warnEnabled) {
            VLog.w(tagPrefix + tag, "[" + tag + "] : " + msg, exception);
        }

    }

    public static void warn(String tag, Throwable exception) {
        if (warnEnabled) {
            // Unlike the other methods, no bracketed tag or message text is added; only the
            // exception is passed.
            VLog.w(tagPrefix + tag, exception);
        }

    }
}
