// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.core.utils;

import android.content.Context;

/** dp to pixels. */
public class DimenUtils {
    public static int dpToPx(Context context, float dp) { return DpConverter.dp2px(context, dp); }
    /** A vos 5 dimension (px) without the font scale, which that style does not apply. */
    public static float getVos5DimenPx(Context context, int px) {
        android.util.DisplayMetrics m = context.getResources().getDisplayMetrics();
        return px * m.density / m.scaledDensity;
    }
}
