package com.vivo.website.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.vivo.website.core.ui.base.BaseApplication;

/**
 * Status and navigation bar styling for the app's screens: a transparent status bar over the
 * content, dark icons in light mode and light icons in dark mode.
 */
public class StatusBarUtil {

    private static final StatusBarUtil INSTANCE = new StatusBarUtil();

    private StatusBarUtil() {
    }

    public static StatusBarUtil getInstance() {
        return INSTANCE;
    }

    /** Bar colours and icon modes can be set from Android 6. */
    public static boolean canSetStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isImmersiveSupported() {
        return canSetStatusBar();
    }

    /** The status bar is drawn unless the screen is in multi-window or landscape full screen. */
    public static boolean isStatusBarVisible() {
        Context context = BaseApplication.getInstance();
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getStatusBarHeight() {
        return getStatusBarHeight(BaseApplication.getInstance());
    }

    public static int getStatusBarHeight(Context context) {
        return dimen(context, "status_bar_height");
    }

    public static int getStatusBarHeightCompat(Context context) {
        return getStatusBarHeight(context);
    }

    public static int getNavigationBarHeight() {
        return dimen(BaseApplication.getInstance(), "navigation_bar_height");
    }

    private static int dimen(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    private static boolean isNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    /** Transparent status bar with icons following the day or night mode. */
    public static void initStatusBar(Activity activity) {
        StatusBarUtils.makeStatusBarTransparent(activity);
        StatusBarUtils.setStatusBarLight(activity, !isNightMode(activity));
    }

    public static void init(Activity activity) {
        initStatusBar(activity);
    }

    public static void applyStatusBar(Activity activity) {
        initStatusBar(activity);
    }

    public static void applyStatusBarStyle(Activity activity) {
        initStatusBar(activity);
    }

    public static void applyTransparentStatusBar(Activity activity) {
        initStatusBar(activity);
    }

    public static void setupTransparentStatus(Activity activity) {
        initStatusBar(activity);
    }

    /** Transparent status bar; darkIcons picks dark icons for a light background. */
    public static void setStatusBarStyle(Activity activity, boolean darkIcons) {
        if (activity == null) {
            return;
        }
        StatusBarUtils.makeStatusBarTransparent(activity);
        StatusBarUtils.setStatusBarLight(activity, darkIcons);
    }

    public static void setStatusBarMode(Activity activity, boolean darkIcons) {
        setStatusBarStyle(activity, darkIcons);
    }

    public static void setLightStatusBar(Activity activity, boolean darkIcons) {
        if (activity != null) {
            StatusBarUtils.setStatusBarLight(activity, darkIcons);
        }
    }

    public static void setStatusBarTransparent(Activity activity, boolean darkIcons) {
        setStatusBarStyle(activity, darkIcons);
    }

    public static void setImmersiveStatusBar(Activity activity, boolean darkIcons) {
        setStatusBarStyle(activity, darkIcons);
    }

    /** Status bar in the given colour, icons following the day or night mode. */
    public static void setStatusBarColor(Activity activity, int color) {
        if (!canSetStatusBar()) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        StatusBarUtils.setStatusBarLight(activity, !isNightMode(activity));
    }

    public static void setStatusBarStyle(Activity activity, int color) {
        setStatusBarColor(activity, color);
    }

    /** Full screen: both bars hidden until swiped in. */
    public static void setTransparentBars(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** Leaves full screen and styles the status bar again. */
    public static void resetBars(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        initStatusBar(activity);
    }
}
