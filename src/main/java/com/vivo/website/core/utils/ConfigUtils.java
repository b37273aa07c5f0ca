package com.vivo.website.core.utils;

/**
 * Device configuration read from system properties.
 */
public class ConfigUtils {

    private ConfigUtils() {
    }

    public static String getSystemProperty(String key, String defaultValue) {
        return SystemPropUtils.getSystemProperty(key, defaultValue);
    }
}
