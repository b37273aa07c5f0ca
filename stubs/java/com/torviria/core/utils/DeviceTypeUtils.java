// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.core.utils;

/** Device kinds, as the device reports them (see DeviceUtils). */
public class DeviceTypeUtils {
    /** A tablet. */
    public static boolean isTablet() { return DeviceUtils.isTablet(); }
    /** A foldable. */
    public static boolean isFoldable() { return DeviceUtils.isFoldable(); }
    /** A phone: neither tablet nor foldable. */
    public static boolean isPhone() { return !isTablet() && !isFoldable(); }
}
