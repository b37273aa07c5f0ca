package com.vivo.website.core.utils;

/**
 * Screen sizes for laying out images.
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return ScreenUtil.getScreenWidth();
    }

    /**
     * The height that keeps the width:height ratio when shown targetWidth wide; 0 for a zero width.
     */
    public static int getScaledHeight(float width, float height, int targetWidth) {
        if (width <= 0) {
            return 0;
        }
        return Math.round(targetWidth * height / width);
    }
}
