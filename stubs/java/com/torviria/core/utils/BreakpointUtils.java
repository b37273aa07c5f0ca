// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.core.utils;

/** The large-screen break (columns 2 to 4 up to 637dp rather than 480dp) comes with the style of level 15. */
public class BreakpointUtils {
    public static boolean isLargeScreenBreakSupported() { return FeatureUtils2.getRomVersion() >= 15.0f; }
}
