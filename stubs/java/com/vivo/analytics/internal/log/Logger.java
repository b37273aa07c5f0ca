// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.internal.log;

import android.content.Context;
import android.util.Log;

/** The SDK's log: every flag below gates a level of output; all are off unless set. */
public final class Logger {
    public static boolean enabled;
    public static boolean debug;
    public static boolean DEBUG;
    public static boolean VERBOSE;
    public static boolean verbose;
    public static boolean debugEnabled;
    public static boolean isDebug;
    public static boolean isVerbose;
    public static boolean isVisualEnabled;
    public static boolean strict;

    private Logger() {
    }

    /** Turns every level on or off at once. */
    public static void setEnabled(boolean on) {
        enabled = debug = DEBUG = VERBOSE = verbose = debugEnabled = isDebug = isVerbose = on;
    }

    public static void init(Context context, boolean on) {
        if (on) {
            setEnabled(true);
        }
    }

    public static boolean isDetailEnabled() {
        return verbose;
    }

    public static void flush() {
    }

    public static void v(String tag, String msg) { Log.v("VivoData." + tag, msg); }
    public static void d(String tag, String msg) { Log.d("VivoData." + tag, msg); }
    public static void i(String tag, String msg) { Log.i("VivoData." + tag, msg); }
    public static void w(String tag, String msg) { Log.w("VivoData." + tag, msg); }
    public static void w(String tag, String msg, Throwable t) { Log.w("VivoData." + tag, msg, t); }
    public static void e(String tag, String msg) { Log.e("VivoData." + tag, msg); }
    public static void e(String tag, String msg, Throwable t) { Log.e("VivoData." + tag, msg, t); }
    public static void verbose(String tag, String msg) { v(tag, msg); }
    public static void debug(String tag, String msg) { d(tag, msg); }
    public static void debug(String tag, String msg, Throwable t) { Log.d("VivoData." + tag, msg, t); }
    public static void info(String tag, String msg) { i(tag, msg); }
    public static void warn(String tag, String msg) { w(tag, msg); }
    public static void warn(String tag, String msg, Throwable t) { w(tag, msg, t); }
    public static void error(String tag, String msg) { e(tag, msg); }
    public static void error(String tag, String msg, Throwable t) { e(tag, msg, t); }
}
