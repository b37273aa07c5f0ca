/*
 * Keeps text size and display settings within bounds by reading the device's initial display
 * density through the hidden WindowManagerGlobal service. The ratio of the current densityDpi to
 * that density gives display zoom; multiplied by the font scale, it caps or shrinks text sizes.
 * overrideConfiguration and updateResources both pass through fixConfiguration. Outside test
 * builds it resets the font scale to 1, and below Android 10 it forces day mode.
 */
package com.vivo.website.core.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;

public class ResourcesUtil {

    private static final Float defaultFontScale = 1.0f;

    /**
     * Density in dpi and width and height in pixels of a display, as read by getDisplayInfo.
     */
    private static class DisplayInfo {
        public int density;
        public int width;
        public int height;

        public DisplayInfo(int density, int width, int height) {
            this.density = density;
            this.width = width;
            this.height = height;
        }
    }

    /**
     * 通过WindowManagerGlobal反射获取初始显示密度和尺寸
     */
    private static DisplayInfo getDisplayInfo(Context context, int type) {
        // Density always comes from the service. Size comes from the default display's real
        // metrics when a WindowManager is available, otherwise from the service. Any reflection
        // failure returns null.
        try {
            Class cls = Class.forName("android.view.WindowManagerGlobal");
            Method m = cls.getMethod("getWindowManagerService", null);
            m.setAccessible(true);
            Object windowManagerService = m.invoke(cls, null);

            Method mDensity = windowManagerService.getClass().getMethod("getInitialDisplayDensity",
                    new Class[]{int.class});
            mDensity.setAccessible(true);
            int density = (int) mDensity.invoke(windowManagerService, type);

            DisplayMetrics mDisplayMetrics = new DisplayMetrics();

            if (context != null) {
                WindowManager mWindowManager = (WindowManager) context.getSystemService(
                        Context.WINDOW_SERVICE);
                if (mWindowManager != null) {
                    mWindowManager.getDefaultDisplay().getRealMetrics(mDisplayMetrics);
                    WebSiteLog.printLimitedLog(Log.VERBOSE, "ResourcesUtils", "display" +
                            ":%d,%d", mDisplayMetrics.widthPixels, mDisplayMetrics.heightPixels);
                    return new DisplayInfo(density, mDisplayMetrics.widthPixels,
                            mDisplayMetrics.heightPixels);
                }
            }
            // 无WindowManager时从服务读取初始显示尺寸
            Point mPoint = new Point();
            Method mSize = windowManagerService.getClass().getMethod("getInitialDisplaySize",
                    new Class[]{int.class, Point.class});
            mSize.setAccessible(true);
            mSize.invoke(windowManagerService, new Object[]{type, mPoint});

            WebSiteLog.printLimitedLog(Log.VERBOSE, "ResourcesUtils", "display2:%d,%d",
                    mPoint.x, mPoint.y);
            return new DisplayInfo(density, mPoint.x, mPoint.y);
        } catch (Exception e) {
            WebSiteLog.printLimitedLog(Log.VERBOSE, "ResourcesUtils", "display3", e);
        }
        return null;
    }

    /**
     * 转density值
     */
    public static float getDensity(Context context) {
        if (context == null) {
            return 1.0f;
        }
        // Returns 1 when context or display info is missing, so callers see no zoom.
        DisplayInfo displayInfo = getDisplayInfo(context, Display.DEFAULT_DISPLAY);
        Configuration configuration = context.getResources().getConfiguration();
        if (displayInfo == null || configuration == null) {
            return 1.0f;
        }
        int initDisplayDensity = displayInfo.density;

        // A density of -1 falls back to the stable device density.
        if (initDisplayDensity == -1) {
            initDisplayDensity = DisplayMetrics.DENSITY_DEVICE_STABLE;
        }

        int displayDensityDpi = configuration.densityDpi;

        // Example: current 480 dpi over initial 440 dpi gives about 1.09.
        return (float) displayDensityDpi / initDisplayDensity;
    }

    /**
     * 检测fontScale
     */
    public static float getFontScale(Context context) {
        if (context == null) {
            return 1f;
        }
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.fontScale;
    }

    /**
     * 转dp值后取限制值
     */
    public static float getLimitedSize(Context context, float rawSize, float maxSize) {
        // Caps the on-screen size at maxSize times rawSize. With rawSize 16, maxSize 1.2 and scale
        // 1.3, 16*1.3=20.8 exceeds 19.2, so the result is 19.2/1.3≈14.77.
        float scale = getFontScale(context) * getDensity(context);
        float limitedSize = maxSize * rawSize;
        if (rawSize * scale > limitedSize) {
            float size = limitedSize / scale;
            return size;
        }
        return rawSize;
    }


    /**
     * 转dp值后取限制值
     */
    public static float getMinScaledSize (Context context, float rawSize, float scaledSize) {
        float scale = getFontScale(context) * getDensity(context);
        // With rawSize 16, scale 2 and scaledSize 1.5, the target is 12 and the result is 12. With
        // scale 1 the target is 24, so 16 is kept; the result never exceeds rawSize.
        float targetSize = rawSize / scale * scaledSize;
        return Math.min(rawSize, targetSize);
    }


    /**
     * 重置配置信息
     */
    public static void overrideConfiguration(ContextThemeWrapper contextWrapper) {
        // Starts from a fresh Configuration so that only the fields fixConfiguration sets are
        // overridden.
        Configuration configuration = new Configuration();
        DisplayInfo displayInfo = getDisplayInfo(contextWrapper.getBaseContext(),
                Display.DEFAULT_DISPLAY);
        fixConfiguration(configuration, displayInfo);
        try {
            // The framework throws if resources were already created, so this must run early; that
            // exception is only logged.
            contextWrapper.applyOverrideConfiguration(configuration);
        } catch (Exception e) {
            WebSiteLog.error("ResourcesUtils", "overrideConfiguration error", e);
        }
    }

    /**
     * 重置配置信息
     */
    public static Resources updateResources(Context context, @NonNull Resources resources) {
        // Changes the live Configuration in place and then pushes it with updateConfiguration; the
        // same Resources object is returned.
        Configuration configuration = resources.getConfiguration();
        DisplayInfo displayInfo = getDisplayInfo(context, Display.DEFAULT_DISPLAY);
        fixConfiguration(configuration, displayInfo);
        resources.updateConfiguration(configuration, null);

        return resources;
    }

    private static void fixConfiguration(Configuration configuration, DisplayInfo displayInfo) {
        if (configuration == null) {
            WebSiteLog.printLimitedLog(Log.VERBOSE, "ResourcesUtils", "null");
            return;
        }
        // Test builds keep the user's font scale.
        boolean testBuild = BrandUtils.isTestBuild();
        // 判断不相同
        if (!testBuild && configuration.fontScale != defaultFontScale) {
            WebSiteLog.printLimitedLog(Log.VERBOSE, "ResourcesUtils", "notDefault");
            configuration.fontScale = defaultFontScale;
        }
        // 低于Android 10时强制使用非夜间模式
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            WebSiteLog.printLimitedLog(Log.VERBOSE, "ResourcesUtils", "below10");
            // The night bits are cleared first; OR-ing NIGHT_NO alone would leave a set NIGHT_YES
            // in place.
            configuration.uiMode &= ~Configuration.UI_MODE_NIGHT_MASK;
            configuration.uiMode |= Configuration.UI_MODE_NIGHT_NO;
        }
    }
}
