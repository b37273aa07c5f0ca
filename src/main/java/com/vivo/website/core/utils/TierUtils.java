/*
 * A lazily created singleton that reads a device tier through reflection on android.os.FtBuild.
 * The constructor computes the tier flag once. getTierLevel reads the level on its first call and
 * caches it.
 */
package com.vivo.website.core.utils;

import java.lang.reflect.Method;

public class TierUtils {

    /**
     * SingletonHolder calls create() to build the single instance, and getInstance returns
     * holder.getValue().
     */
    private static SingletonHolder<TierUtils> holder = new SingletonHolder<TierUtils>() {
        @Override
        protected TierUtils create() {
            return new TierUtils();
        }
    };

    /**
     * -1 means the level has not been read yet. Any value of zero or more is kept for later calls.
     */
    private int tierLevel = -1;
    private final boolean tierFlag;

    private TierUtils() {
        tierFlag = checkTier();
    }

    public static TierUtils getInstance() {
        return holder.getValue();
    }


    /**
     * True only when getTierLevel returns an Integer equal to one of the two constant fields read
     * from the same class. A missing class or method, or a non-Integer result or field, gives
     * false.
     */
    private boolean checkTier() {
        Class<?> ftBuildClass = ReflectUtils.forName("android.os.FtBuild");
        if (ftBuildClass != null) {
            Method getTierLevelMethod = ReflectUtils.getMethodSafe(ftBuildClass, "getTierLevel", null);
            if (getTierLevelMethod != null) {
                Object intResult = ReflectUtils.invokeMethod(null, getTierLevelMethod);
                Object intVIVO_TIER1 = ReflectUtils.getFieldValue(ftBuildClass, ftBuildClass, "VIVO_TIER1");
                Object intRSA4_FEATURE_TIER2 = ReflectUtils.getFieldValue(ftBuildClass, ftBuildClass, "RSA4_FEATURE_TIER2");

                if (intResult instanceof Integer) {
                    if (intVIVO_TIER1 instanceof Integer && (int) intResult == (int) intVIVO_TIER1) {
                        return true;
                    }
                    if (intRSA4_FEATURE_TIER2 instanceof Integer && (int) intResult == (int) intRSA4_FEATURE_TIER2) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Every failure path returns 0, never a negative number.
     */
    private int readTierLevel() {
        Class<?> ftBuildClass = ReflectUtils.forName("android.os.FtBuild");
        if (ftBuildClass == null) {
            AppLog.info("TierUtils", "innerGetTierLevel ftBuildClass == null");
            return 0;
        }

        Method getTierLevelMethod = ReflectUtils.getMethodSafe(ftBuildClass, "getTierLevel", null);
        if (getTierLevelMethod == null) {
            AppLog.info("TierUtils", "innerGetTierLevel getTierLevelMethod == null");
            return 0;
        }

        Object intResult = ReflectUtils.invokeMethod(null, getTierLevelMethod);
        if (intResult == null) {
            AppLog.info("TierUtils", "innerGetTierLevel intResult == null");
            return 0;
        }

        if (!(intResult instanceof Integer)) {
            AppLog.info("TierUtils", "innerGetTierLevel intResult not Integer");
            return 0;
        }

        return (int) intResult;
    }

    public int getTierLevel() {
        // Because a failed read stores 0, the failure is cached and not retried. Only a negative
        // level actually reported by the device would be read again on each call.
        if (tierLevel < 0) {
            tierLevel = readTierLevel();
        }

        AppLog.info("TierUtils", "getTierLevel, mTierLevel=" + tierLevel);
        return tierLevel;
    }

}
