/*
 * Answers device questions from the ABI list and from system properties. The property checks treat
 * only the exact value "yes" as true.
 */
package com.vivo.website.core.utils;

import android.os.Build;

/**
 * 系统信息.
 */

public class SystemInfoUtils {

    /**
     * 判断是否支持Arm64.
     */
    public static boolean supportsArm64() {
        try {
            // A substring match, so an ABI such as "arm64-v8a" counts. Any exception is swallowed,
            // and the method then reports false.
            for (String abi : Build.SUPPORTED_ABIS) {
                if (abi.contains("arm64")) {
                    return true;
                }
            }
        } catch (Exception ignored) {}

        return false;
    }

    /**
     * 判断是否是CTS test.
     */
    public static boolean isInCtsTest() {
        // The property defaults to "no", so an unset property reads as not in a CTS run.
        String ctsTest = DeviceInfoUtils.getProperty("persist.vivo.cts.adb.enable","no");
        WebSiteLog.info("SystemInfoUtils", "isInCTSTest, ctsTest=" + ctsTest);
        return "yes".equals(ctsTest);
    }

    /**
     * 判断是否处于工厂测试模式.
     */
    public static boolean isInFactoryTest() {
        // Any value other than exactly "yes", including "YES", means not in factory mode.
        String isInFactoryTest = DeviceInfoUtils.getProperty("persist.sys.factory.mode","no");
        WebSiteLog.info("SystemInfoUtils", "isInFactoryTest, isInFactoryTest=" + isInFactoryTest);
        return "yes".equals(isInFactoryTest);
    }
}
