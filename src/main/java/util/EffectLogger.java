/*
 * Writes light-effect log lines to the Android log, with each tag prefixed by LightEffect- so that
 * a tag of Halo logs as LightEffect-Halo. log and info both write at info level, and warning
 * passes straight to warn.
 */
package util;

import android.util.Log;

/**
 * Logging for the light-effect library, under one tag prefix.
 */
public final class EffectLogger {
    private static final String PREFIX = "LightEffect-";

    private EffectLogger() {
    }

    public static void log(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(PREFIX + tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(PREFIX + tag, msg);
    }

    public static void warning(String tag, String msg) {
        warn(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }
}
