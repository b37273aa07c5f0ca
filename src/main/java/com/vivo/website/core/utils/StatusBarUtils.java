/*
 * Adjusts an activity's system-bar appearance and pads views to the status and navigation bar
 * insets. The appearance methods act only when StatusBarUtil.canSetStatusBar() allows it, and they
 * combine the requested colour with the current dark-mode state. The padding methods install a
 * window-insets listener, and each new listener replaces any earlier one on the same view.
 * makeStatusBarTransparent overwrites all system UI visibility flags, so it must run before
 * setStatusBarLight or setNavigationBarLight, or their flags are lost.
 */
package com.vivo.website.core.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.vivo.website.core.utils.manager.LocalBroadcastHelper;

public class StatusBarUtils {

    /**
     * 状态栏文字颜色是否为暗色
     */
    private static void applyStatusBarLightFlag(Window window, boolean lightColor) {
        // The light-status-bar flag ends up set exactly when lightColor equals the dark-mode
        // state. With lightColor true it is set in dark mode and cleared in light mode, and with
        // lightColor false it is the reverse. Other flag bits are kept through the bitwise or and
        // and-not.
        int flags = window.getDecorView().getSystemUiVisibility();
        if (lightColor) {
            if (DarkModeUtils.isDarkMode(window.getContext())) {
                window.getDecorView().setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                window.getDecorView().setSystemUiVisibility(flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else if (!DarkModeUtils.isDarkMode(window.getContext())) {
            window.getDecorView().setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            window.getDecorView().setSystemUiVisibility(flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 导航栏图标颜色是否为暗色
     */
    private static void applyNavigationBarFlag(Window window, boolean darkColor) {
        // Same rule for the light-navigation-bar flag: it is set exactly when darkColor equals the
        // dark-mode state, and other bits are kept.
        int flags = window.getDecorView().getSystemUiVisibility();
        if (darkColor) {
            if (DarkModeUtils.isDarkMode(window.getContext())) {
                window.getDecorView().setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            } else {
                window.getDecorView().setSystemUiVisibility(flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }
        } else if (!DarkModeUtils.isDarkMode(window.getContext())) {
            window.getDecorView().setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        } else {
            window.getDecorView().setSystemUiVisibility(flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }

    /**
     * 设置状态栏暗色
     */
    public static void setStatusBarLight(Activity activity, boolean darkColor) {
        // When the gate is false, the call does nothing at all and keeps the current flags.
        if (StatusBarUtil.canSetStatusBar()) {
            applyStatusBarLightFlag(activity.getWindow(), darkColor);
        }
    }

    /**
     * 设置导航栏暗色
     */
    public static void setNavigationBarLight(Activity activity, boolean darkColor) {
        if (StatusBarUtil.canSetStatusBar()) {
            applyNavigationBarFlag(activity.getWindow(), darkColor);
        }
    }

    /** A see-through status bar over the content when asked for; nothing otherwise. */
    public static void setTranslucentStatus(Activity activity, boolean translucent) {
        if (translucent) {
            makeStatusBarTransparent(activity);
        }
    }

    /**
     * 设置状态栏透明。
     */
    public static void makeStatusBarTransparent(Activity activity) {
        if (StatusBarUtil.canSetStatusBar()) {
            Window window = activity.getWindow();
            // 去掉半透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            );
            // 内容延伸到状态栏区域
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // 设置不使用系统提供的透明实现方式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏hold住的范围
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_OVERSCAN);
            // 状态栏透明
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 按状态栏的insets设置View的padding
     *
     * @param view 设置 Padding 的 View
     */
    public static void applyStatusBarPadding(final View view) {
        // All four padding sides are replaced with the status-bar insets, so any padding from the
        // layout is discarded, and left, right and bottom usually become zero.
        ViewCompat.setOnApplyWindowInsetsListener(view, new OnApplyWindowInsetsListener() {

            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets systemInset = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                view.setPadding(systemInset.left, systemInset.top, systemInset.right, systemInset.bottom);
                // Returning the insets unconsumed lets dispatch continue to child views.
                return insets;
            }
        });
    }

    /**
     * 顶部padding为状态栏高度，底部padding为导航栏高度
     *
     * @param view 设置 PaddingTop 和 PaddingBottom 的 View
     */
    public static void applyStatusBarTopPadding(final View view) {
        ViewCompat.setOnApplyWindowInsetsListener(view, new OnApplyWindowInsetsListener() {

            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets nav = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                Insets status = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                // Left and right padding are forced to zero, while top follows the status bar and
                // bottom follows the navigation bar.
                view.setPadding(0, status.top, 0, nav.bottom);
                return insets;
            }
        });
    }

    /**
     * 按导航栏的insets设置View的padding
     *
     * @param view 设置 Padding 的 View
     */
    /** Pads the page for the bars: the status bar above, the navigation bar below. */
    public static void fitNavigationBar(final View view) {
        // Installs the same listener as applyStatusBarTopPadding, so calling both on one view
        // leaves a single listener.
        applyStatusBarTopPadding(view);
    }

    public static void applyNavigationBarPadding(final View view) {
        ViewCompat.setOnApplyWindowInsetsListener(view, new OnApplyWindowInsetsListener() {

            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets inset = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                // All four sides take the navigation-bar insets, replacing any existing padding.
                view.setPadding(inset.left, inset.top, inset.right, inset.bottom);
                return insets;
            }
        });
    }

    /**
     * 同步状态栏高度
     */
    public static void syncStatusBarHeight(final View statusBarView) {
        ViewCompat.setOnApplyWindowInsetsListener(statusBarView, new OnApplyWindowInsetsListener() {

            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets inset = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                // Expects layout params to be already set. The broadcast and relayout happen only
                // when the height changes: a first pass with top 72 over height 0 sends 72 once,
                // and later passes at 72 do nothing.
                if (statusBarView.getLayoutParams().height != inset.top) {
                    LocalBroadcastHelper.getInstance().sendLong("EVENT_STATUS_BAR_HEIGHT_CHANGE", inset.top);
                    statusBarView.getLayoutParams().height = inset.top;
                    statusBarView.requestLayout();
                }
                return insets;
            }
        });
    }

    /**
     * 清除状态栏暗色标记
     */
    public static void clearStatusBarLightFlag(Activity activity) {
        if (StatusBarUtil.canSetStatusBar()) {
            Window window = activity.getWindow();
            int flags = window.getDecorView().getSystemUiVisibility();
            // Clears only the light-status-bar bit and ignores dark mode, unlike
            // applyStatusBarLightFlag.
            window.getDecorView().setSystemUiVisibility(flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
