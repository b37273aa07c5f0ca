// Stand-in for the vendor UI library's font-level helper (no registry serves it): written from its
// callers in this tree (the debug page shows the current level and the system's levels).
package com.torviria.core.utils;

import android.content.Context;

/** The system's font levels (1..7, the scales of FontSizeUtils) and the level the device is at. */
public class FontLevelUtils {
    private static final float[] LEVEL_SCALES = {0.8f, 0.9f, 1.0f, 1.15f, 1.3f, 1.45f, 1.6f};

    /** The level (1-based) whose scale is nearest the configuration's font scale. */
    public static int getFontLevel(Context context) {
        float scale = context.getResources().getConfiguration().fontScale;
        int level = 1;
        for (int i = 1; i < LEVEL_SCALES.length; i++) {
            if (Math.abs(LEVEL_SCALES[i] - scale) < Math.abs(LEVEL_SCALES[level - 1] - scale)) {
                level = i + 1;
            }
        }
        return level;
    }

    /** The scales of the levels, level 1 first. */
    public static float[] getLevelScales() {
        return LEVEL_SCALES.clone();
    }
}
