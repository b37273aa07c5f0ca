// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.core.utils;

import android.graphics.drawable.GradientDrawable;

/** A filled rounded rectangle with an optional stroke. */
public class RoundRectDrawable extends GradientDrawable {
    public RoundRectDrawable() { setShape(RECTANGLE); }
    public RoundRectDrawable(float radius, int color) { this(); setCornerRadius(radius); setColor(color); }
    public RoundRectDrawable(float radius, int color, int strokeColor, int strokeWidth) { this(radius, color); setStroke(strokeWidth, strokeColor); }
    public void setFillColor(int color) { setColor(color); }
    public void setRadius(float radius) { setCornerRadius(radius); }
    public void setRadii(float[] radii) { setCornerRadii(radii); }
}
