/*
 * Each getter checks the intent for null, then reads the extra inside a try, so any exception from
 * the read is logged at error level with the key and replaced by the caller's default.
 */
package com.vivo.website.core.utils;

import android.content.Intent;

/**
 * Intent extras read without failing: a null intent or a bad extra gives the default.
 */
public class IntentUtils {

    private IntentUtils() {
    }

    public static String getStringExtra(Intent intent, String key, String defaultValue) {
        try {
            String value = intent == null ? null : intent.getStringExtra(key);
            // Only a null result is replaced, so an extra holding an empty string is returned as
            // it is.
            return value == null ? defaultValue : value;
        } catch (Exception e) {
            WebSiteLog.error("IntentUtils", "getStringExtra " + key, e);
            return defaultValue;
        }
    }

    public static int getIntExtra(Intent intent, String key, int defaultValue) {
        try {
            // For an absent key the platform call itself returns defaultValue.
            return intent == null ? defaultValue : intent.getIntExtra(key, defaultValue);
        } catch (Exception e) {
            WebSiteLog.error("IntentUtils", "getIntExtra " + key, e);
            return defaultValue;
        }
    }

    public static boolean getBooleanExtra(Intent intent, String key, boolean defaultValue) {
        try {
            return intent == null ? defaultValue : intent.getBooleanExtra(key, defaultValue);
        } catch (Exception e) {
            WebSiteLog.error("IntentUtils", "getBooleanExtra " + key, e);
            return defaultValue;
        }
    }
}
