package com.vivo.website.core.utils;

import android.app.Activity;
import android.view.View;

/**
 * Window setup for the screens: the app's status bar style, and content kept below the bar.
 */
public class WindowUtils {

    private WindowUtils() {
    }

    public static void setupWindow(Activity activity) {
        StatusBarUtil.initStatusBar(activity);
    }

    public static void applyWindowStyle(Activity activity) {
        StatusBarUtil.initStatusBar(activity);
    }

    /**
     * Status bar styled, and the content padded by its height.
     */
    public static void fitStatusBar(Activity activity) {
        StatusBarUtil.initStatusBar(activity);
        View content = activity.findViewById(android.R.id.content);
        if (content != null) {
            StatusBarUtils.applyStatusBarPadding(content);
        }
    }
}
