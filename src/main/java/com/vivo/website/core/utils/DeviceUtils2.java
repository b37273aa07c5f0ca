package com.vivo.website.core.utils;

import android.os.Build;

import com.vivo.website.core.utils.manager.DeviceTypeInfoManager;

import java.net.URLEncoder;

/**
 * Device feature checks and value encoding for request parameters.
 */
public class DeviceUtils2 {

    /** ROM version from which the system blur and title dividers are offered. */
    private static final float ROM_WITH_BLUR = 13.0f;

    private DeviceUtils2() {
    }

    /** UTF-8 URL encoding; null gives "". */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * Splits a cached "owner#value" pair at the first '#'; always two items, missing ones "".
     */
    public static String[] splitCacheValue(String value) {
        String[] pair = {"", ""};
        if (value == null) {
            return pair;
        }
        int index = value.indexOf('#');
        if (index < 0) {
            pair[0] = value;
        } else {
            pair[0] = value.substring(0, index);
            pair[1] = value.substring(index + 1);
        }
        return pair;
    }

    /** Runtime permissions exist from Android 6. */
    public static boolean isPermissionCheckRequired() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** The e-warranty needs the maker's own device. */
    public static boolean isBranotroSupported() {
        return DeviceTypeInfoManager.getInstance().isOfficialDevice();
    }

    public static boolean isBlurSupported() {
        return RomVersionUtil.getRomVersion() >= ROM_WITH_BLUR;
    }

    public static boolean supportsTitleDivider() {
        return RomVersionUtil.getRomVersion() >= ROM_WITH_BLUR;
    }

    public static boolean isTablet() {
        return DeviceTypeInfoManager.isTablet();
    }

    /** Large-screen layouts: tablets and foldables. */
    public static boolean isEnabled() {
        return DeviceTypeInfoManager.isTablet() || DeviceTypeInfoManager.isFoldable();
    }
}
