package com.vivo.website.core.utils;

import android.view.View;

/**
 * Fits a page's root layout to the window: its content kept clear of the status bar.
 */
public class LayoutUtils {

    private LayoutUtils() {
    }

    public static void adaptLayout(View root) {
        WindowInsetUtils.applyWindowInsets(root);
    }
}
