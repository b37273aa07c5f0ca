// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.core.utils;

import android.content.Context;

/** dp to pixels. */
public class PixelUtils {
    public static int dp2Px(Context context, float dp) { return DpConverter.dp2px(context, dp); }
    public static float dp2Px(float dp) { return CompatUtils.dp2Px(dp); }
}
