package com.vivo.website.core.utils;

import android.view.View;

/**
 * Keeps a page's content clear of the status bar.
 */
public class WindowInsetsUtils {

    private WindowInsetsUtils() {
    }

    public static void apply(View root) {
        WindowInsetUtils.applyWindowInsets(root);
    }
}
