/*
 * Finds the OS name and ROM version once each and caches them in static fields. Each lookup first
 * calls android.os.FtBuild through reflection. If the method is missing it reads system
 * properties; if the class is missing or a call fails it falls back to defaults. The default OS
 * name is "vos", and the default ROM version is 1 for "vos" and 10 otherwise. A version lookup
 * that reaches the default therefore calls getOsName and may fill the osName cache too.
 */
package com.vivo.website.core.utils;

import android.text.TextUtils;

import java.lang.reflect.Method;

public class RomVersionUtil {
    /**
     * -1 means not yet computed; getRomVersion fills it on first use.
     */
    private static float romVersion = -1.0f;
    /**
     * Empty means not yet computed; every lookup path returns a non-empty name, so it is filled
     * once.
     */
    private static String osName = "";

    private static Method getAccessibleMethod(Class<?> cls,
                                              String methodName,
                                              Class<?>... parameterTypes)
            throws NoSuchMethodException {
        Method method = cls.getDeclaredMethod(methodName, parameterTypes);
        method.setAccessible(true);
        return method;
    }

    /**
     * 获取os名称
     * @return os名称
     */
    public static String getOsName() {
        if (StringUtils.isEmpty(osName)) {
            osName = getFtOsName();
            WebSiteLog.info("RomVersionUtil", "getOsName sOsName=" + osName);
        }
        return osName;
    }

    /**
     * 通过系统属性获取os名称
     * @return os名称,默认vos
     */
    private static String getOsNameFromProperty() {
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method getMethod = getAccessibleMethod(clz, "get", String.class, String.class);
            String defaultOsName = "vos";
            Object value = getMethod.invoke(null, "ro.vivo.os.name", "");
            // A null or empty property yields "vos".
            if (value != null && !TextUtils.isEmpty(value.toString())) {
                return value.toString();
            }
            WebSiteLog.debug("RomVersionUtil", "os name is empty");
            return defaultOsName;
        } catch (Exception e) {
            WebSiteLog.error("RomVersionUtil", "get os name error");
            return "vos";
        }
    }

    /**
     * 通过系统属性获取ROM版本号
     * @return 系统ROM版本
     */
    private static float getRomVersionFromProperty() {
        String floatRomVersion = getRomVersionProperty();
        if (!TextUtils.isEmpty(floatRomVersion)) {
            try {
                // Drops the first four characters before parsing: "abcd12.5" gives 12.5. The
                // fallback value "no" is too short, throws, and ends at the default version.
                return Float.parseFloat(floatRomVersion.substring(4));
            } catch (Exception e) {
                WebSiteLog.error("RomVersionUtil", "getRomFloatVersionBelowR error");
            }
        }
        return getDefaultRomVersion();
    }

    /**
     * 获取rom版本属性,优先使用ro.vivo.rom.version,为空时使用ro.vivo.rom
     * @return rom版本属性值
     */
    private static String getRomVersionProperty() {
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method getMethod = getAccessibleMethod(clz, "get", String.class, String.class);
            Object value = getMethod.invoke(null, "ro.vivo.rom.version", "");
            // An empty first property falls through to the second, whose default is "no".
            if (value == null || TextUtils.isEmpty(value.toString())) {
                value = getMethod.invoke(null, "ro.vivo.rom", "no");
            }
            if (value != null && !TextUtils.isEmpty(value.toString())) {
                return value.toString();
            }
            WebSiteLog.debug("RomVersionUtil", "rom version is empty");
        } catch (Exception e) {
            WebSiteLog.error("RomVersionUtil", "get System error");
        }
        // Null only after an exception or an empty result; the caller then uses the default
        // version.
        return null;
    }

    /**
     * 默认的ROM版本号,与os名称有关联
     * @return 系统ROM版本
     */
    private static float getDefaultRomVersion() {
        // Calls getOsName, which may run the OS name lookup and cache it.
        if ("vos".equalsIgnoreCase(getOsName())) {
            return 1f;
        }
        return 10f;
    }

    /**
     * 通过android.os.FtBuild获取os名称
     * @return os名称
     */
    private static String getFtOsName() {
        try {
            Class<?> clz = Class.forName("android.os.FtBuild");
            Method getMethod = getAccessibleMethod(clz, "getOsName");
            Object value = getMethod.invoke(null);
            String defaultOsName = "vos";
            if (value != null && !TextUtils.isEmpty(value.toString())) {
                return value.toString();
            }
            WebSiteLog.debug("RomVersionUtil", "os name is empty");
            return defaultOsName;
        } catch (NoSuchMethodException exception) {
            WebSiteLog.debug("RomVersionUtil", "no FtBuild.getOsName method");
            return getOsNameFromProperty();
        } catch (Exception e) {
            WebSiteLog.error("RomVersionUtil", "get os name error");
            return "vos";
        }
    }

    /**
     * 通过android.os.FtBuild获取ROM版本
     * @return 系统ROM版本
     */
    private static float getFtOsVersion() {
        try {
            Class<?> cls = Class.forName("android.os.FtBuild");
            Method getMethod = getAccessibleMethod(cls, "getOsVersion");
            Object value = getMethod.invoke(null);
            if (value != null && !TextUtils.isEmpty(value.toString())) {
                // A non-numeric value throws NumberFormatException and is caught below, giving the
                // default version.
                return Float.parseFloat(value.toString());
            }
            WebSiteLog.debug("RomVersionUtil", "rom version is empty");
            return getDefaultRomVersion();
        } catch (NoSuchMethodException exception) {
            WebSiteLog.debug("RomVersionUtil", "no FtBuild.getOsVersion method");
            return getRomVersionFromProperty();
        } catch (Exception e) {
            WebSiteLog.error("RomVersionUtil", "get rom version error");
            return getDefaultRomVersion();
        }
    }

    /**
     * 获取rom当前版本
     * @return romVersion ROM版本
     */
    public static float getRomVersion() {
        // Computed on first call only; the fields are unsynchronized, so concurrent first calls
        // may each run the lookup.
        if (romVersion < 0f) {
            romVersion = getFtOsVersion();
            WebSiteLog.info("RomVersionUtil", "getRomVersion sVersion=" + romVersion);
        }
        return romVersion;
    }
}
