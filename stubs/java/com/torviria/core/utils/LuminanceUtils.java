// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.core.utils;

import android.graphics.Color;

public final class LuminanceUtils {
    private LuminanceUtils() {
    }

    /** The perceived brightness of a colour, 0 (black) to 255 (white). */
    public static float getLuminance(int color) {
        return 0.299f * Color.red(color) + 0.587f * Color.green(color) + 0.114f * Color.blue(color);
    }
}
