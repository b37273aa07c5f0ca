/*
 * Reads the device type and tier level from system classes by reflection, falling back to fixed
 * defaults when a class or method is missing. Two yes/no checks are built on the device type and
 * on a DeviceInfo flag. The device type is cached after the first call.
 */
package com.vivo.analytics.device;

import android.os.Build;
import android.text.TextUtils;

import com.vivo.analytics.internal.log.Logger;

import java.lang.reflect.Method;

public class DeviceUtil {
    private static final String TAG = "DeviceUtil";

    private static String deviceType = "";

    /**
     * A failed or empty lookup is replaced with phone, so the cache is filled after the first call
     * and reflection isn't repeated once it holds a value.
     */
    public static String getDeviceType2() {
        if (!TextUtils.isEmpty(deviceType)) {
            return deviceType;
        }
        String result = "";

        try {
            final Class<?> clz = Class.forName("android.util.FtDeviceInfo");
            final Method method = clz.getMethod("getDeviceType");
            final Object oType = method.invoke(null);
            if (oType instanceof String)
                result = (String)oType;
        } catch (Exception e) {
            if (Logger.DEBUG) {
                Logger.error(TAG, "getDeviceType() failed: " + e.getMessage());
            }
        }

        if (TextUtils.isEmpty(result)) {
            result = "phone";
        }

        return deviceType = result;
    }

    public static int getTierLevel2() {
        // Both guards return 0 without touching reflection.
        if (!DeviceInfo.isVivoDevice) {
            return 0;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return 0;
        }
        int result = 0;
        try {
            final Class<?> c = Class.forName("android.os.FtBuild");
            final Method method = c.getMethod("getTierLevel");
            // A null result fails unboxing with a NullPointerException, which the catch turns into
            // 0.
            result = (Integer) method.invoke(null);
        } catch (Exception e) {
            if (Logger.DEBUG) {
                Logger.error(TAG, "getTierLevel()", e);
            }
        }
        return result;
    }

    public static boolean isTablet() {
        return "tablet".equals(getDeviceType2());
    }

    /**
     * Whether the device carries the maker's own domain settings, that is, it is a vivo device.
     */
    public static boolean getDomainInfo() {
        return DeviceInfo.isVivoDevice;
    }
}
