// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.core.utils;

import android.content.Context;

/** dp to pixels, with or without a context. */
public class DensityUtils {
    public static int dpToPx(Context context, float dp) { return DpConverter.dp2px(context, dp); }
    public static int dpToPx(float dp) { return Math.round(CompatUtils.dp2Px(dp)); }
}
