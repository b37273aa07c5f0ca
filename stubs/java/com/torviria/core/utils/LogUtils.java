// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.core.utils;

import android.util.Log;

/** Log helper of the widget library: debug lines only when the tag is loggable, errors always. */
public class LogUtils {
    private static final String PREFIX = "torviria-";
    public static boolean DEBUG = Log.isLoggable("torviria", Log.DEBUG);
    public static boolean debug = DEBUG;
    public static boolean isDebug = DEBUG;
    public static boolean debugEnabled = DEBUG;

    public static void d(String tag, String msg) { if (DEBUG) Log.d(PREFIX + tag, String.valueOf(msg)); }
    public static void d(String msg) { d("widget", msg); }
    public static void debug(String tag, String msg) { d(tag, msg); }
    public static void logD(String tag, String msg) { d(tag, msg); }
    public static void logDebug(String tag, String msg) { d(tag, msg); }
    public static void log(String tag, String msg) { d(tag, msg); }
    public static void log(String msg) { d(msg); }
    public static void i(String tag, String msg) { Log.i(PREFIX + tag, String.valueOf(msg)); }
    public static void info(String tag, String msg) { i(tag, msg); }
    public static void info(String msg) { i("widget", msg); }
    public static void w(String tag, String msg) { Log.w(PREFIX + tag, String.valueOf(msg)); }
    public static void e(String tag, String msg) { Log.e(PREFIX + tag, String.valueOf(msg)); }
    public static void e(String msg) { e("widget", msg); }
    public static void e(String tag, String msg, Exception ex) { Log.e(PREFIX + tag, String.valueOf(msg), ex); }
    public static void error(String tag, String msg) { e(tag, msg); }
    public static void error(String msg) { e(msg); }
    public static void error(String tag, String msg, Exception ex) { e(tag, msg, ex); }
    public static void logE(String tag, String msg) { e(tag, msg); }
    public static void logE(String tag, String msg, Exception ex) { e(tag, msg, ex); }
    public static void logError(String tag, String msg, Exception ex) { e(tag, msg, ex); }
    public static void logException(String tag, String msg, Exception ex) { e(tag, msg, ex); }
}
