// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.core.utils;

import android.content.Context;

/** Sizes that grow with the font scale, capped at a font level (1..7, level 5 = scale 1.3). */
public class FontSizeUtils {
    private static final float[] LEVEL_SCALES = {0.8f, 0.9f, 1.0f, 1.15f, 1.3f, 1.45f, 1.6f};
    public static float getSizeForLevel(Context context, float size, int maxLevel) {
        float scale = context.getResources().getConfiguration().fontScale;
        if (maxLevel >= 1 && maxLevel <= LEVEL_SCALES.length) scale = Math.min(scale, LEVEL_SCALES[maxLevel - 1]);
        return size * scale;
    }
}
