/*
 * Reads the library's feature version through reflection on android.util.FtFeature and compares it
 * against 16.1. getFeatureVersion caches the parsed value after its first call, while
 * getFeatureValue does the reflective lookup again each time it is called.
 */
package com.torviria.core.utils;

import java.lang.reflect.Method;

/**
 * 定义 软件端的sdk功能查询
 *
 * @hide
 */
public class FeatureUtils {

    private static boolean versionChecked;
    private static float featureVersion = -1;

    /**
     * 获取originUi 的版本
     */
    public static float getFeatureVersion() {
        if (versionChecked) {
            return featureVersion;
        }
        // Marked checked before the lookup, so a failure or a missing value leaves -1 cached for
        // good and isTorviRiaSupported false.
        versionChecked = true;
        try {
            Object o = getFeatureValue("vivo.software.torviria.feature", "feature_version");
            if (o instanceof String) {
                featureVersion = Float.parseFloat((String) o);
            }
        } catch (Exception ignore) {
        }
        return featureVersion;
    }

    public static Object getFeatureValue(String feature, String key) {
        try {
            Class<?> ftFeatureClass = Class.forName("android.util.FtFeature");
            Method method = ftFeatureClass.getDeclaredMethod("isFeatureSupport", String.class);
            method.setAccessible(true);
            Boolean isFeatureSupport = (Boolean) method.invoke(null, feature);
            if (isFeatureSupport != null && isFeatureSupport) {
                Method featureAttributeM = ftFeatureClass.getDeclaredMethod("getFeatureAttribute", String.class, String.class, String.class);
                featureAttributeM.setAccessible(true);
                // The attribute is read only when the feature reports itself supported; "-1" is
                // passed as the default value, which parses to -1.
                return featureAttributeM.invoke(ftFeatureClass, feature, key, "-1");
            }
        } catch (Exception e) {
            if (LogUtils.debug) {
                LogUtils.d("VFeatureUtils", "getFeatureValue failed " + feature);
            }
        }
        return null;
    }

    public static boolean isTorviRiaSupported() {
        return getFeatureVersion() >= 16.1f;
    }
}
