// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.core.utils;

import android.content.Context;

/** The system's font size levels. */
public class o_2 {
    private static final float[] LEVELS = {0.85f, 1.0f, 1.15f, 1.3f, 1.45f, 1.6f};

    /** The font scales of the system's font levels, smallest first. */
    public static float[] e() {
        return LEVELS.clone();
    }

    /** The font level (1 for the smallest) nearest to the context's font scale. */
    public static int a(Context context) {
        float scale = context.getResources().getConfiguration().fontScale;
        int best = 0;
        for (int i = 1; i < LEVELS.length; i++) {
            if (Math.abs(LEVELS[i] - scale) < Math.abs(LEVELS[best] - scale)) {
                best = i;
            }
        }
        return best + 1;
    }
}
