package com.vivo.website.core.utils;

import android.content.Context;

/**
 * Display density and font scale for page text zoom.
 */
public class TextZoomUtils {

    private TextZoomUtils() {
    }

    public static float getDisplayScale(Context context) {
        return ResourcesUtil.getDensity(context);
    }

    public static float getFontScale(Context context) {
        return ResourcesUtil.getFontScale(context);
    }
}
