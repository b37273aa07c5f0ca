/*
 * Both property getters pass the key and default straight to SystemPropUtils, so they return the
 * same value for the same arguments; the version comes from the platform's build constants.
 */
package com.vivo.website.core.utils;

import android.os.Build;

/**
 * System properties and the system version.
 */
public class DeviceInfoUtils {

    private DeviceInfoUtils() {
    }

    public static String getSystemProperty(String key, String defaultValue) {
        return SystemPropUtils.getSystemProperty(key, defaultValue);
    }

    public static String getProperty(String key, String defaultValue) {
        return SystemPropUtils.getSystemProperty(key, defaultValue);
    }

    /** The OS release, e.g. "14". */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
