// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.core.utils;

import android.graphics.drawable.Drawable;

import java.util.Map;

/**
 * Recolours a vector drawable's named paths. The stand-in cannot reach single paths, so it tints the whole
 * drawable with the map's colour (the callers pass one path, or paths of one colour).
 */
public final class VectorColorUtils {
    private VectorColorUtils() {
    }

    public static Drawable applyColorMap(Drawable drawable, Map<String, Integer> colors) {
        if (drawable == null || colors == null || colors.isEmpty()) {
            return drawable;
        }
        Drawable d = drawable.mutate();
        d.setTint(colors.values().iterator().next());
        return d;
    }
}
