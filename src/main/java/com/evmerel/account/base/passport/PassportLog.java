package com.evmerel.account.base.passport;

import android.util.Log;

import vivo.util.VLog;

/**
 * Each method tries VLog first and falls back to android.util.Log on any Throwable, including the
 * class being unavailable at runtime.
 */
public final class PassportLog {
    public static void logDebug(String str, String str2) {
        try {
            VLog.d("PassportSDK-".concat(str), str2);
        } catch (Throwable unused) {
            Log.d("PassportSDK-".concat(str), str2);
        }
    }

    public static void logDebugWithException(String str, String str2, Exception exc) {
        try {
            VLog.d("PassportSDK-".concat(str), str2, exc);
        } catch (Throwable unused) {
            Log.d("PassportSDK-".concat(str), str2, exc);
        }
    }

    public static void logErrorWithThrowable(String str, String str2, Throwable th) {
        try {
            // The message prefix has no separator, so "startOAuth()" is logged as
            // "PassportSDK-ExceptionstartOAuth()".
            VLog.e("PassportSDK-".concat(str), "PassportSDK-Exception".concat(str2), th);
        } catch (Throwable unused) {
            Log.e("PassportSDK-".concat(str), "PassportSDK-Exception".concat(str2), th);
        }
    }

    public static void logError(String str, String str2) {
        try {
            VLog.e("PassportSDK-".concat(str), str2);
        } catch (Throwable unused) {
            Log.e("PassportSDK-".concat(str), str2);
        }
    }

    public static void logInfo(String str, String str2) {
        try {
            VLog.i("PassportSDK-".concat(str), str2);
        } catch (Throwable unused) {
            Log.i("PassportSDK-".concat(str), str2);
        }
    }
}
