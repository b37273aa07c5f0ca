/*
 * Display and layout helpers: dp conversion, size scaling, rotation, right-to-left checks and
 * split-screen detection. getCurrentDockedSide ties the split-screen parts together. It first asks
 * isInSplitScreenMode, then reads the window bounds from the configuration and the logical display
 * size from the default display through reflection, and passes both rectangles to getDockSide. The
 * reflected field and method used for window bounds are cached in static fields after the first
 * lookup, and each reflective step falls back to -1 or null on failure.
 */
package com.torviria.core.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * display相关的工具类
 * @hide
 */
public class DisplayUtils {


    /** dp to pixels with the context's display metrics, rounded. */
    public static int dp2Px(Context context, float dp) {
        // Example: 16 dp at density 2.75 gives 44 pixels.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScaledSize(Context context, int size) {
        // The context is not read; the size is scaled by 1.1 and floored, so 10 gives 11 and 15
        // gives 16.
        return (int) Math.floor(size * 1.1f);
    }

    private static Method getBoundsMethod;

    public static Field windowConfigurationField;


    public static int getCurrentDockedSide(Context context) {
        // Outside split screen, -1 is returned without any reflection.
        if (!isInSplitScreenMode(context)) {
            return -1;
        }
        try {
            final Configuration configuration = context.getResources().getConfiguration();
            Rect appBounds = getWindowBounds(configuration);
            if (appBounds == null) {
                return -1;
            }
            DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            Display display = dm.getDisplay(Display.DEFAULT_DISPLAY);
            // Logical width and height come from the hidden DisplayInfo of the default display, so
            // displayBounds covers the full logical screen, not the app window.
            Field mfield = display.getClass().getDeclaredField("mDisplayInfo");
            mfield.setAccessible(true);
            Object value = mfield.get(display);
            Class displayInfoClass = Class.forName("android.view.DisplayInfo");
            Field logicalWidthField = displayInfoClass.getDeclaredField("logicalWidth");
            logicalWidthField.setAccessible(true);
            Field logicalHeightField = displayInfoClass.getDeclaredField("logicalHeight");
            logicalHeightField.setAccessible(true);
            int logicalWidth = logicalWidthField.getInt(value);
            int logicalHeight = logicalHeightField.getInt(value);
            Rect displayBounds = new Rect(0, 0, logicalWidth, logicalHeight);

            int dockSide = getDockSide(appBounds, displayBounds);
            LogUtils.d("VDisplayUtils", "getCurrentDockedSide displayBounds = " + displayBounds + " ,mAppBounds = " + appBounds +
                    " ,dockSide = " + dockSide + ",logicalWidth:" + logicalWidth + ",logicalHeight:" + logicalHeight);
            return dockSide;
        } catch (Exception e) {
            LogUtils.e("VDisplayUtils", "getCurrentDockedSide ERROR:" + e.getMessage());
        }
        return -1;
    }

    /**
     * 根据应用窗口与屏幕边界计算分屏停靠位置
     */
    private static int getDockSide(Rect appBounds, Rect displayRect) {
        // Compares the gaps between window and display on each side, horizontal first. Example: on
        // a 1080 by 2400 display, window 0,0,540,2400 has left gap 0 against right gap 540, so 1.
        // Window 0,0,1080,1200 has equal horizontal gaps and top gap 0 against bottom gap 1200, so
        // 2. Equal gaps on both axes give -1.
        if (appBounds.left - displayRect.left < displayRect.right - appBounds.right) {
            return 1; //ActivityManager.DOCKED_LEFT;
        } else if ((appBounds.left - displayRect.left) > (displayRect.right - appBounds.right)) {
            return 3; //ActivityManager.DOCKED_RIGHT;
        } else if ((appBounds.top - displayRect.top) < (displayRect.bottom - appBounds.bottom)) {
            return 2; //ActivityManager.DOCKED_TOP;
        } else if ((appBounds.top - displayRect.top) > (displayRect.bottom - appBounds.bottom)) {
            return 4; //ActivityManager.DOCKED_BOTTOM;
        } else {
            return -1; //ActivityManager.INVALID_DOCK_SIDE;
        }
    }


    public static int getRotation2(android.content.Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        return display.getRotation();
    }

    private static Rect getWindowBounds(Configuration config) {
        Rect mAppBounds = null;
        try {
            // The field is looked up once; the getBounds method is taken from the runtime class of
            // the first windowConfiguration seen.
            if (windowConfigurationField == null) {
                windowConfigurationField = Configuration.class.getField("windowConfiguration");
            }
            windowConfigurationField.setAccessible(true);
            Object windowConfiguration = windowConfigurationField.get(config);
            if (getBoundsMethod == null) {
                getBoundsMethod = windowConfiguration.getClass().getMethod("getBounds");
            }
            mAppBounds = (Rect) getBoundsMethod.invoke(windowConfiguration);
            LogUtils.d("VDisplayUtils", "getWindowBounds success");
        } catch (Exception e) {
            LogUtils.d("VDisplayUtils", "getWindowBounds error");
        }
        return mAppBounds;
    }

    public static boolean isInSplitScreenMode(Context context) {
        String configStr = context.getResources().getConfiguration().toString();
        boolean result = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From API 33, the configuration text and the in_multi_window system setting must
                // both agree; a missing setting throws, which the catch leaves as false.
                result = configStr.contains("multi-window") && Settings.System.getInt(context.getContentResolver(), "in_multi_window") == 1;
            } else {
                // Before API 33, the configuration text is searched for either split-screen window
                // mode.
                result = configStr.contains("split-screen-primary") || configStr.contains("split-screen-secondary");
            }

            LogUtils.i("VDisplayUtils", "inSplitScreenMode-result = " + result);
        } catch (Exception e) {
            LogUtils.e("VDisplayUtils", "inSplitScreenMode error");
        }
        return result;
    }


    public static boolean isRtlLocale() {
        // Uses the default locale, while isRtlLayout uses the context's configuration, so the two
        // can disagree.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isRtlLayout(Context context) {
        if (context == null) {
            return false;
        }
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isPortrait(Context context) {
        int rotation = getRotation2(context);
        // Rotations 0 and 180 of the default display count as portrait; 90 and 270 do not.
        return rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180;
    }


}
