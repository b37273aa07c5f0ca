// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.toolbar;

import android.graphics.drawable.Drawable;

/** Drawable state helpers of the toolbar. */
public class DrawableHelper {
    /** A drawable that takes a tint: one that has a state or is stateful. */
    public static boolean isTintableDrawable(Drawable drawable) { return drawable != null && drawable.isStateful(); }
    /** Makes a drawable draw again with its current state. */
    public static void refreshDrawableState(Drawable drawable) {
        if (drawable == null) return;
        drawable.setState(drawable.getState());
        drawable.invalidateSelf();
    }
}
