// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.vclickdrawable;

import android.graphics.drawable.GradientDrawable;

/** A rounded background that shows its colour only while pressed or selected. */
public class ClickDrawable extends GradientDrawable {
    public ClickDrawable(int color) {
        setColor(color);
        setAlpha(0);
    }

    /** Rounds the corners that the flags name; the others stay square. */
    public void setCorners(int radius, boolean top, boolean bottom, boolean end, boolean start) {
        float t = top ? radius : 0, b = bottom ? radius : 0;
        setCornerRadii(new float[]{t, t, t, t, b, b, b, b});
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean on = false;
        for (int s : state) {
            on |= s == android.R.attr.state_pressed || s == android.R.attr.state_selected;
        }
        int alpha = on ? 255 : 0;
        if (getAlpha() == alpha) {
            return false;
        }
        setAlpha(alpha);
        return true;
    }
}
