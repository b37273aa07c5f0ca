// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.core.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Pair;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.util.Map;

/**
 * Loads and tints the selection widgets' drawables. The colour map names the parts of a drawable (background,
 * frame, tick, mask); a plain drawable has one part, so it takes the background colour, else the first given.
 */
public class DrawableTintUtils {
    public static Drawable loadDrawable(Context context, int styleResId, int resId) {
        Drawable d = CompatUtils.isValidResId(resId) ? ContextCompat.getDrawable(context, resId) : null;
        return d == null ? null : d.mutate();
    }
    public static Drawable loadAnimatedDrawable(Context context, int styleResId, int resId) { return loadDrawable(context, styleResId, resId); }
    public static Drawable createAlphaDrawable(Drawable drawable, int alpha) {
        if (drawable == null) return null;
        Drawable copy = drawable.getConstantState() != null ? drawable.getConstantState().newDrawable().mutate() : drawable.mutate();
        copy.setAlpha(alpha);
        return copy;
    }
    private static Integer pick(Map<String, ?> colors) {
        Object chosen = null;
        for (Map.Entry<String, ?> e : colors.entrySet()) {
            if (chosen == null || e.getKey().toLowerCase().contains("background")) chosen = e.getValue();
        }
        if (chosen instanceof Pair) chosen = ((Pair<?, ?>) chosen).first;
        return chosen instanceof Integer ? (Integer) chosen : null;
    }
    public static void tintDrawable(Drawable drawable, Map<String, ?> colors) {
        Integer color = drawable == null || colors == null ? null : pick(colors);
        if (color != null) DrawableCompat.setTint(drawable, color);
    }
    public static void tintAnimatedDrawable(Drawable drawable, Map<String, ?> colors) { tintDrawable(drawable, colors); }
    public static void tintAnimatedDrawableGroup(Drawable drawable, Map<String, ?> colors) { tintDrawable(drawable, colors); }
}
