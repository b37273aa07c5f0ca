/*
 * Logging helpers that add PassportSDK- to the front of every tag and write through VLog. When the
 * VLog call throws anything, including a class-loading error, they fall back to android.util.Log.
 * Error methods that take a throwable also put PassportSDK-Exception in front of the message, with
 * no separator.
 */
package com.evmerel.account.base.passport;

import android.util.Log;

import vivo.util.VLog;

public final class PassportLog {
    public static void logDebug(String tag, String msg) {
        try {
            // String.concat throws NullPointerException for a null argument, and the fallback
            // repeats the same concat. A null tag therefore escapes as an exception instead of
            // being logged.
            VLog.d("PassportSDK-".concat(tag), msg);
        } catch (Throwable unused) {
            Log.d("PassportSDK-".concat(tag), msg);
        }
    }

    public static void logDebugWithException(String tag, String msg, Exception exception) {
        try {
            VLog.d("PassportSDK-".concat(tag), msg, exception);
        } catch (Throwable unused) {
            Log.d("PassportSDK-".concat(tag), msg, exception);
        }
    }

    public static void logErrorWithThrowable(String tag, String msg, Throwable throwable) {
        try {
            // For example, msg "startOAuth()" becomes "PassportSDK-ExceptionstartOAuth()", and an
            // empty msg leaves just the prefix.
            VLog.e("PassportSDK-".concat(tag), "PassportSDK-Exception".concat(msg), throwable);
        } catch (Throwable unused) {
            Log.e("PassportSDK-".concat(tag), "PassportSDK-Exception".concat(msg), throwable);
        }
    }

    public static void logError(String tag, String msg) {
        try {
            VLog.e("PassportSDK-".concat(tag), msg);
        } catch (Throwable unused) {
            Log.e("PassportSDK-".concat(tag), msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        try {
            VLog.i("PassportSDK-".concat(tag), msg);
        } catch (Throwable unused) {
            Log.i("PassportSDK-".concat(tag), msg);
        }
    }
}
