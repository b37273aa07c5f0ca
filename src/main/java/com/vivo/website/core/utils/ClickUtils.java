package com.vivo.website.core.utils;

/**
 * Guards against repeated taps.
 */
public class ClickUtils {

    private ClickUtils() {
    }

    /** True for a tap within 500 ms of the last one let through. */
    public static boolean isFastClick() {
        return DeviceUtils.isFastClick();
    }
}
