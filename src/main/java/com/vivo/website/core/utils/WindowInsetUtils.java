package com.vivo.website.core.utils;

import android.view.View;

/**
 * Keeps a page's content clear of the status bar.
 */
public class WindowInsetUtils {

    private WindowInsetUtils() {
    }

    public static void applyWindowInsets(View root) {
        if (root != null) {
            StatusBarUtils.applyStatusBarPadding(root);
        }
    }
}
