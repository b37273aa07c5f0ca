/*
 * Screen measurements for layout: margins scaled to the screen size, density buckets, size keys,
 * and a screen-type class derived from the window width in dp. Most getters read DisplayMetrics
 * from either the given Context or BaseApplication's resources. They fall back to fixed defaults
 * (1080 wide, 1920 high, density 2, 360 dpi) when reading throws. getScreenType passes
 * getRealScreenWidth through pxToDp into four dp ranges, and getGridSpan and getGridLevel map that
 * type to column counts and levels.
 */
package com.vivo.website.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;

import com.vivo.website.core.ui.base.BaseApplication;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * 屏幕工具类
 */
public class ScreenUtil {
    private static final String TAG = "ScreenUtil";
    /**
     * Lazily created instance; the private constructor leaves this as the only way to get one.
     */
    private static final LazySingleton<ScreenUtil> instanceHolder = new LazySingleton<ScreenUtil>() {
        @Override
        protected ScreenUtil create() {
            return new ScreenUtil();
        }
    };

    private ScreenUtil() {
    }

    /**
     * 根据目标(实际)屏幕宽度偏移量计算实际偏移量
     *
     * @param defaultScreenWidth 基准屏幕
     * @param defaultMargin      基准屏幕下的偏移量
     * @param targetScreenWidth  目标(实际)屏幕宽度
     * @return 目标(实际)屏幕下的偏移量
     */
    public static int scaleForWidth(float defaultScreenWidth, float defaultMargin,
                                    float targetScreenWidth) {
        // Example: base width 360, margin 16 and target 1080 give 16 × 1080 / 360 = 48. A result
        // that truncates to 0 or less, e.g., margin 1 scaled from 360 to 300, falls back to the
        // unscaled margin.
        int result = (int) (defaultMargin * targetScreenWidth / defaultScreenWidth);
        return result <= 0 ? (int) defaultMargin : result;
    }

    /**
     * 根据目标(实际)屏幕高度偏移量计算实际偏移量
     *
     * @param defaultMargin       基准屏幕下的偏移量
     * @param defaultScreenHeight 基准屏幕
     * @param targetScreenHeight  目标(实际)屏幕高度
     * @return 目标(实际)屏幕下的偏移量
     */
    public static int scaleForHeight(float defaultMargin, float defaultScreenHeight,
                                     float targetScreenHeight) {
        // The arguments come in a different order from scaleForWidth, with the margin first. For
        // example, margin 20, base 640 and target 1280 give 40.
        int result = (int) (defaultMargin * targetScreenHeight / defaultScreenHeight);
        return result <= 0 ? (int) defaultMargin : result;
    }

    /**
     * 根据目标(实际)dp转换成px
     */
    public static int dpToPx(float dp) {
        return com.torviria.core.utils.VPixelUtils.dp2Px(dp);
    }

    public static String getDensityBucket(Context context) {
        // Maps the screen's densityDpi to the name of its Android resource density qualifier.
        int density = context.getResources().getDisplayMetrics().densityDpi;
        switch (density) {
            case DisplayMetrics.DENSITY_LOW:
                return "ldpi";
            case DisplayMetrics.DENSITY_MEDIUM:
                return "mdpi";
            case DisplayMetrics.DENSITY_TV:
                return "tvdpi";
            case DisplayMetrics.DENSITY_HIGH:
                return "hdpi";
            case DisplayMetrics.DENSITY_XHIGH:
                return "xhdpi";
            case DisplayMetrics.DENSITY_XXHIGH:
                return "xxhdpi";
            case DisplayMetrics.DENSITY_XXXHIGH:
                return "xxxhdpi";
            // For example, 400 dpi is not a listed constant but lies between XHIGH (320) and
            // XXHIGH (480), so it is reported as xhdpi; an in-between value rounds down to the
            // lower bucket.
            default:
                // 非标准密度按区间归档
                if (density < DisplayMetrics.DENSITY_MEDIUM) {
                    return "ldpi";
                } else if (density < DisplayMetrics.DENSITY_HIGH) {
                    return "mdpi";
                } else if (density < DisplayMetrics.DENSITY_XHIGH) {
                    return "hdpi";
                } else if (density < DisplayMetrics.DENSITY_XXHIGH) {
                    return "xhdpi";
                } else if (density < 640) {
                    return "xxhdpi";
                } else if (density >= 640) {
                    return "xxxhdpi";
                }
        }
        return "unknown";
    }

    public static String getScreenSizeKey(Context context) {
        // Builds the key from the shorter side and then the longer side in pixels, so portrait and
        // landscape give the same key, e.g., 2400×1080 gives "1080_2400".
        DisplayMetrics dm = new DisplayMetrics();
        if (context != null) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                // getRealMetrics includes the system bars, unlike the metrics from the
                // application's resources.
                windowManager.getDefaultDisplay().getRealMetrics(dm);
                int width = dm.widthPixels;
                int height = dm.heightPixels;
                return Math.min(width, height) + "_" + Math.max(width, height);
            }
        }
        // Used when context is null or has no WindowManager. It reads the initial display size
        // from the system window manager service by reflection, and any failure yields an empty
        // string.
        try {
            Point point = new Point();
            Class<?> clazz = Class.forName("android.view.WindowManagerGlobal");
            Method getWindowManager = clazz.getMethod("getWindowManagerService");
            getWindowManager.setAccessible(true);
            // getWindowManagerService is static, so the receiver passed to invoke is ignored.
            Object windowManager = getWindowManager.invoke(clazz);
            Method getInitialDisplaySize = windowManager.getClass().getMethod("getInitialDisplaySize", int.class, Point.class);
            getInitialDisplaySize.setAccessible(true);
            getInitialDisplaySize.invoke(windowManager, Display.DEFAULT_DISPLAY, point);
            int width = point.x;
            int height = point.y;
            return Math.min(width, height) + "_" + Math.max(width, height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取真实的屏幕高度，如有虚拟按钮，导航栏高度将保留
     */
    public static int getRealScreenHeight(Context context) {
        // Returned only when reading the metrics throws.
        int height = 1920;
        try {
            //获取饰器总高度
            if (context instanceof Activity) {
                DisplayMetrics dm = new DisplayMetrics();
                ((Activity) context).getWindowManager().getDefaultDisplay().getRealMetrics(dm);
                final int heightPixel = dm.heightPixels;
                WebSiteLog.debug(TAG, "getRealScreenHeight instanceof Activity heightPixel = " + heightPixel);
                // A zero height from the Activity falls through to the application metrics below.
                if (heightPixel > 0) {
                    return heightPixel;
                }
            }
            // Non-Activity contexts get the application's heightPixels, which may exclude the
            // system bars.
            DisplayMetrics displayMetrics = BaseApplication.getInstance().getResources().getDisplayMetrics();
            final int mHeightPixel = displayMetrics.heightPixels;
            WebSiteLog.debug(TAG, "getRealScreenHeight not instanceof Activity heightPixel = " + mHeightPixel);
            return mHeightPixel;
        } catch (Exception e) {
            WebSiteLog.error(TAG, "getRealScreenHeight e = " + e.getMessage());
        }
        return height;
    }

    /**
     * 获取当前设备的真实像素宽度
     */
    public static int getRealScreenWidth(Context context) {
        final int width;
        if (context instanceof Activity) {
            // Both branches call the single getContextScreenWidth(Context) overload, so the width
            // comes from the context's resources, not from the real display metrics.
            width = getContextScreenWidth((Activity) context);
        } else {
            width = getContextScreenWidth(context);
        }
        WebSiteLog.debug(TAG, "getRealScreenWidth width: " + width);
        return width;
    }

    public static float getScreenDensity() {
        Resources resources = BaseApplication.getInstance().getResources();
        float density;
        try {
            density = resources.getDisplayMetrics().density;
        } catch (Exception e) {
            density = 2;
            WebSiteLog.info(TAG, "getScreenDensity exception");
        }
        return density;
    }

    public static float getScreenDensityDpi() {
        Resources resources = BaseApplication.getInstance().getResources();
        float densityDpi;
        try {
            densityDpi = resources.getDisplayMetrics().densityDpi;
        } catch (Exception e) {
            densityDpi = 360;
            WebSiteLog.info(TAG, "getScreenDensityDpi exception");
        }
        return densityDpi;
    }

    /**
     * 屏幕高度px，其实准确值应该减去状态栏和虚拟按键的高度
     */
    public static int getScreenHeight() {
        Resources resources = BaseApplication.getInstance().getResources();
        int screenHeight;
        try {
            // Unlike getScreenWidth, a zero height is returned as is.
            screenHeight = resources.getDisplayMetrics().heightPixels;
        } catch (Exception e) {
            screenHeight = 1920;
            WebSiteLog.info(TAG, "getScreenHeight exception");
        }
        return screenHeight;
    }

    public static String getScreenSizeString() {
        StringBuilder builder = new StringBuilder();
        // Uses the current orientation's order, width first, e.g., "1080_2340" in portrait, unlike
        // getScreenSizeKey, which sorts the two sides.
        builder.append(getScreenWidth()).append("_").append(getScreenHeight());
        return builder.toString();
    }

    /**
     * 辅助函数，获取当前设备屏幕类型，默认值为1，0表示小屏，1，2，3分别代表按屏幕增大顺序的手机类型
     * 注意该屏幕大小不包括虚拟导航栏屏幕尺寸
     *
     * @return 返回当前屏幕类型 小，中，大，超大
     */
    public static int getScreenType(Context context) {
        // For example, a width that pxToDp turns into 360 dp gives type 1; a null context also
        // gives type 1.
        return resolveScreenType(context, getRealScreenWidth(context));
    }

    /**
     * 屏幕宽度px，准确值，包含虚拟导航栏时应该减
     */
    public static int getScreenWidth() {
        int screenWidth = 1080;
        try {
            DisplayMetrics displayMetrics = BaseApplication.getInstance().getResources().getDisplayMetrics();
            screenWidth = displayMetrics.widthPixels;
            // Non-positive widths are replaced by the 1080 default, as are read failures.
            screenWidth = screenWidth > 0 ? screenWidth : 1080;
        } catch (Exception e) {
            WebSiteLog.error(TAG, "getScreenWidth ex = " + e.getMessage());
        }
        return screenWidth;
    }

    /**
     * 支持副屏设备
     */
    public static int getContextScreenWidth(Context context) {
        int screenWidth = 1080;
        try {
            // A null context throws inside this try block, so the caller gets the 1080 default.
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            screenWidth = displayMetrics.widthPixels;
            screenWidth = screenWidth > 0 ? screenWidth : 1080;
        } catch (Exception e) {
            WebSiteLog.error(TAG, "getScreenWidth ex = " + e.getMessage());
        }
        return screenWidth;
    }

    public static int getDisplayScreenWidth(Context context) {
        int screenWidth = 1080;
        try {
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // Display.getSize gives the app's usable area, which excludes system decorations; a
            // null context or a missing service ends in the 1080 default.
            Display display = manager.getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            screenWidth = point.x;
        } catch (Exception e) {
            screenWidth = 1080;
            WebSiteLog.info(TAG, "getScreenWidth exception1");
        }
        return screenWidth;
    }

    public static int getGridSpan(Context context) {
        int screenType = getScreenType(context);
        // Type 0 (below 310 dp) gets 3 columns, and every other type gets 4.
        return screenType == 0 ? 3 : 4;
    }

    /**
     * 返回适配当前屏幕的级别：[0,638dp) 为 1，[638,920dp) 为 2，[920dp,...) 为 3
     */
    public static int getGridLevel(Context context) {
        int screenType = getScreenType(context);
        // Types 0 and 1 both give level 1.
        return screenType >= 3 ? 3 : screenType >= 2 ? 2 : 1;
    }

    // 布局方向为 RTL 时返回 true
    public static boolean isRtl() {
        // Follows the default locale's script direction, not a view's configured layout direction.
        int direction = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
        return direction == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    private static int getScreenTypeByDp(int widthDp) {
        // Each bound is an exclusive upper limit: 309 dp is type 0, 310 dp is type 1, 638 dp is
        // type 2, and 920 dp or more is type 3.
        if (widthDp < 310) {
            return 0;
        } else if (widthDp < 638) {
            return 1;
        } else if (widthDp < 920) {
            return 2;
        }
        return 3;
    }

    /**
     * px转dp
     */
    public static int pxToDp(float px) {
        return com.torviria.core.utils.VPixelUtils.px2Dp(BaseApplication.getInstance(), px);
    }

    private static int resolveScreenType(Context context, int width) {
        int screenType = 1;
        // getRealScreenWidth has already fallen back to 1080 for a null context, so this check
        // only decides the returned type.
        if (context == null) {
            WebSiteLog.error(TAG, "whichScreen null");
            return screenType;
        }
        int widthDp = pxToDp(width);
        screenType = getScreenTypeByDp(widthDp);
        WebSiteLog.debug(TAG, "whichScreen width = " + width + " widthDp: " + widthDp + " screenType = " + screenType);
        return screenType;
    }
}
