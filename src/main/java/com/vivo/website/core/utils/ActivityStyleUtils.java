package com.vivo.website.core.utils;

import android.app.Activity;

/**
 * The app's window style for a screen.
 */
public class ActivityStyleUtils {

    private ActivityStyleUtils() {
    }

    public static void apply(Activity activity) {
        StatusBarUtil.initStatusBar(activity);
    }
}
