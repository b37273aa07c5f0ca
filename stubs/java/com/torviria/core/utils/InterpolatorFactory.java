// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.core.utils;

import android.view.animation.Interpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

/** Cubic-bezier interpolators. */
public class InterpolatorFactory {
    public static Interpolator create(float x1, float y1, float x2, float y2) { return PathInterpolatorCompat.create(x1, y1, x2, y2); }
}
