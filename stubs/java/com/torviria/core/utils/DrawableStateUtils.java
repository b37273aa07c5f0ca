// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.core.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

/** Loads and tints the radio button's state drawables (see DrawableTintUtils: a plain drawable has one part). */
public class DrawableStateUtils {
    public static Drawable loadDrawable(Context context, int styleResId, int resId) { return DrawableTintUtils.loadDrawable(context, styleResId, resId); }
    public static Drawable loadAnimDrawable(Context context, int styleResId, int resId) { return DrawableTintUtils.loadAnimatedDrawable(context, styleResId, resId); }
    public static Drawable withAlpha(Drawable drawable, int alpha) { return DrawableTintUtils.createAlphaDrawable(drawable, alpha); }
    public static void setDrawableColors(Drawable drawable, HashMap<String, ?> colors) { DrawableTintUtils.tintDrawable(drawable, colors); }
    public static void setAnimColors(Drawable drawable, HashMap<String, ?> colors) { DrawableTintUtils.tintDrawable(drawable, colors); }
    /** Pairs are (from, to) colours of an animation; the drawable shows the end colour. */
    public static void setAnimColorPairs(Drawable drawable, HashMap<String, ?> pairs) {
        HashMap<String, Object> ends = new HashMap<>();
        for (Map.Entry<String, ?> e : pairs.entrySet()) {
            Object v = e.getValue();
            ends.put(e.getKey(), v instanceof Pair ? ((Pair<?, ?>) v).second : v);
        }
        DrawableTintUtils.tintDrawable(drawable, ends);
    }
}
