/*
 * Answers device questions for the UI library: device kind, RAM size, screen size, product series,
 * and desktop and flip-screen states. Most answers are read once and kept in static fields, where
 * null or a sentinel means not yet read, so later calls skip the system query; none of this is
 * synchronized. Device kinds come from one reflected query whose result isDeviceType caches and
 * compares, and isPhoneDevice combines three of those checks. RAM size comes first from a system
 * property and otherwise from ActivityManager totals rounded up to a common size.
 */
package com.torviria.core.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Size;

import java.lang.reflect.Method;

/**
 * 设备工具类
 * @hide
 */
public class DeviceUtils {


    /**
     * Null until isExDevice runs; after that it keeps the first answer even if productSeries
     * changes.
     */
    private static Boolean exDeviceCache;
    private static boolean isRamlessSupported;
    private static boolean ramlessChecked;
    private static Method featureSupportMethod;

    /**
     * Empty until the first isDeviceType call; then it holds the reflected type string, or
     * "unknown" when the query gave null, so a failed query is not repeated.
     */
    private static String deviceType;

    private static Boolean tabletCache;
    private static Boolean foldableCache;
    private static Boolean flipCache;
    private static Boolean smallRamCache;
    /**
     * Public and mutable; isSeries compares against whatever value it holds at the time of the
     * call.
     */
    public static String productSeries = "EX";


    private static boolean isDeviceType(String checkedType) {

        // "unknown" means the query already ran and found nothing, so every type check answers
        // false without reflecting again.
        if (StringUtils.isEqual(DeviceUtils.deviceType, "unknown")) {
            return false;
        }
        if (StringUtils.isEmpty(DeviceUtils.deviceType)) {
            // Reflective static call with no arguments; a null result is stored as "unknown".
            Object type = ReflectUtils.invokeStatic("android.util.FtDeviceInfo", "getDeviceType", new Class[]{}, new Object[]{});
            if (type != null) {
                DeviceUtils.deviceType = String.valueOf(type);
            } else {
                DeviceUtils.deviceType = "unknown";
            }
        }
        return StringUtils.isEqual(checkedType, DeviceUtils.deviceType);
    }

    /**
     * 获取 手机产品品牌
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    public static Display getDisplay(Context context) {
        Display display;
        try {
            // On API 30 and above the context's own display is used; the platform throws for
            // contexts not tied to a display, and the catch then uses the default display.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                display = context.getDisplay();
            } else {
                display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            }
        } catch (Exception e) {
            LogUtils.e("VDeviceUtils", "getDisplay error");
            display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        }
        return display;
    }

    /**
     * 获取view在窗口中的位置
     *
     * @param target
     * @param locations
     */
    public static void getLocationInWindow(View target, @Size(2) int[] locations) {
        if (target == null)
            return;
        target.getLocationInWindow(locations);
    }

    private static int ramSizeGb = -1;

    /**
     * 获取设备ramSize大小
     *
     * @param context
     * @return
     */
    public static int getRamSizeGb(Context context) {
        // -1 marks the cache as empty; any other value is returned without touching the system
        // again.
        if (ramSizeGb != -1) {
            return ramSizeGb;
        }

        // 优先读取系统属性
        ramSizeGb = SystemPropertyUtils.getInt("sys.vivo.project.ramsize", -1);
        if (ramSizeGb == -1) {
            // Used only when the property is absent; readRamSizeGb also writes the static cache
            // itself.
            ramSizeGb = DeviceUtils.readRamSizeGb(context);
        }
        return ramSizeGb;
    }

    public static int readRamSizeGb(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // Total memory in bytes divided by 2^30 gives gigabytes as a float, which the chain then
        // rounds up to the next common size: 5.4 gives 6, 7.6 gives 8, and 12.0 gives 12.
        float z = mi.totalMem / 1073741824.0F;
        if (z <= 2) {
            ramSizeGb = 2;
        } else if (z <= 3) {
            ramSizeGb = 3;
        } else if (z <= 4) {
            ramSizeGb = 4;
        } else if (z <= 6) {
            ramSizeGb = 6;
        } else if (z <= 8) {
            ramSizeGb = 8;
        } else if (z <= 12) {
            ramSizeGb = 12;
        } else if (z <= 16) {
            ramSizeGb = 16;
        } else {
            // Above 16 the value is truncated and one is added: 22.5 gives 23, and an exact 32.0
            // gives 33.
            ramSizeGb = (int) z + 1;
        }
        return ramSizeGb;
    }


    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        // Uses the window manager's default display whatever the context, unlike getDisplay.
        display.getMetrics(dm);
        return dm.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 判断是否为 EX系列
     *
     * @return
     */
    public static boolean isExDevice() {
        // Evaluated once; the first result of isSeries("EX") is kept in the static cache.
        if (exDeviceCache == null) {
            exDeviceCache = isSeries("EX");
        }
        return exDeviceCache;
    }

    /** The ROM's own line (the "vos" platform) that draws its own selection widgets. */
    public static boolean isSpecialRom() {
        return FeatureUtils2.isVos();
    }

    /** The newest system style the library knows. */
    public static boolean isLatestRom() {
        return FeatureUtils2.getRomVersion() >= 16.0f;
    }

    /** Font symbols (icons that scale with the font level) come with the symbol-icon style. */
    public static boolean isFontSymbolSupported(Context context) {
        return FeatureUtils2.isSymbolIconSupported(context);
    }

    /** The window is laid out as an unfolded foldable: wide and nearly square. */
    public static boolean isFoldableLayout() {
        android.content.res.Configuration c = android.content.res.Resources.getSystem().getConfiguration();
        // Long side over short side of the system configuration in dp; Math.max(1, …) keeps the
        // divisor above zero. Example: 673 by 841 dp gives 1.25 with smallest width 673, so true;
        // 800 by 1280 gives 1.6, so false.
        float ratio = (float) Math.max(c.screenWidthDp, c.screenHeightDp) / Math.max(1, Math.min(c.screenWidthDp, c.screenHeightDp));
        return c.smallestScreenWidthDp >= 600 && ratio < 1.4f;
    }

    public static boolean isSeries(String series) {
        return StringUtils.isEqual(productSeries, series);
    }


    /**
     * 判断是否为内存在 6G以内
     *
     * @param ram
     * @return
     */
    public static boolean isLowMemory(float ram) {
        // Both conditions must hold: 6.0 gives true only when the ramless check passes, and 8.0
        // always gives false.
        return ReflectUtils.isRamlessFeatureCheck() && ram <= 6.0;
    }

    public static boolean isDesktopActivity(Activity activity) {
        // The result is only ViewUtils.isActivityAlive for the activity.
        return ViewUtils.isActivityAlive(activity);
    }


    public static boolean isPhoneDevice() {
        // True only when the device type is none of tablet, foldable or flip, which includes the
        // case where the type query found nothing.
        return !isTablet() && !isFoldable() && !isFlip();
    }

    private static Class castManagerClass;

    private static Method desktopModeMethod;

    /**
     * 检查是否处于 桌面模式
     *
     * @param context
     * @return
     */
    public static boolean isCustomDesktopMode(@NonNull Context context) {
        boolean isDesktop = false;
        // The reflected call is tried only when desktop mode is enabled; otherwise the result
        // stays false.
        if (FeatureUtils2.isDesktopModeEnabled(context)) {

            try {
                Display display = getDisplay(context);
                if (display != null) {
                    // The class and method are looked up once and kept in static fields for later
                    // calls.
                    if (castManagerClass == null) {
                        castManagerClass = Class.forName("vivo.app.vivocast.VivoCastAppManager");
                    }
                    if (desktopModeMethod == null) {
                        desktopModeMethod = castManagerClass.getMethod("isCustomDesktopModeById", int.class);
                    }
                    desktopModeMethod.setAccessible(true);
                    int displayId = display.getDisplayId();
                    // Static call that takes the display id; any Throwable here, including a
                    // missing class or method, leaves the result false.
                    isDesktop = (boolean) desktopModeMethod.invoke((Object) null, displayId);
                }
            } catch (Throwable e) {
                if (LogUtils.debug) {
                    LogUtils.d("VDeviceUtils", "isCustomDesktopModeById error , " + e.getMessage());
                }
            }
        }
        if (LogUtils.debug) {
            LogUtils.d("VDeviceUtils", "isCustomDesktopMode=" + isDesktop);
        }
        return isDesktop;
    }

    public static boolean isFlip() {
        if (flipCache == null) {
            flipCache = isDeviceType("flip");
        }
        return flipCache;
    }


    /**
     * 只针对flip类型的折叠屏才会检查
     *
     * @param context
     * @return
     */
    public static boolean isFlipSubScreen(Context context) {
        // Non-flip devices answer false without looking at the display.
        if (!isFlip()) {
            return false;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int displayId = windowManager.getDefaultDisplay().getDisplayId();
        return displayId == 1;
    }


    public static boolean isFoldable() {
        if (foldableCache == null) {
            foldableCache = isDeviceType("foldable");
        }
        return foldableCache;
    }

    @Deprecated
    public static boolean isActivityInMultiWindow(Activity activity) {
        if (!isDesktopActivity(activity)) {
            return false;
        }
        return activity.isInMultiWindowMode();
    }

    /**
     * 内存小于等于 4GB
     *
     * @param context
     * @return
     */
    public static boolean isSmallRam(Context context) {
        if (smallRamCache == null) {
            int ramSizeGb = getRamSizeGb(context);
            // Uses getRamSizeGb, so a 4 GB device gives true and a 6 GB device false; the answer
            // is cached after the first call.
            if (ramSizeGb <= 4) {
                smallRamCache = true;
            } else {
                smallRamCache = false;
            }
        }
        return smallRamCache;
    }

    /**
     * 是否为平板模式
     *
     * @return
     */
    public static boolean isTablet() {
        if (tabletCache == null) {
            tabletCache = isDeviceType("tablet");
        }
        return tabletCache;
    }


    /**
     * 查询 ramless 特性是否支持，结果会被缓存
     *
     * @return
     */
    public static boolean isRamlessSupported() {
        // Only a successful probe sets ramlessChecked, so after a failure each call retries the
        // reflection and returns the previous value, which starts as false.
        if (ramlessChecked) {
            return isRamlessSupported;
        }
        try {
            Class<?> ftFeature = Class.forName("android.util.FtFeature");
            if (featureSupportMethod == null) {
                // Once found, the reflected method is kept, so later probes only invoke it.
                featureSupportMethod = ftFeature.getDeclaredMethod("isFeatureSupport", String.class);
                featureSupportMethod.setAccessible(true);
            }
            isRamlessSupported = (boolean) featureSupportMethod.invoke(null, "vivo.software.ramless.char");
            ramlessChecked = true;
        } catch (Exception e) {
            LogUtils.e("isFeatureSupport failed: " + e.toString());
        }

        return isRamlessSupported;
    }


    /**
     * 是否为指定品牌的机型
     */
    public static boolean isVivoBrand() {

        // The brand is lowercased before it is compared against three fixed names.
        String brand = getBrand().toLowerCase();
        return "vivo".equals(brand) || "iqoo".equals(brand) || "jovi".equals(brand);
    }

}
