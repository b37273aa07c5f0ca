// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.core.utils;

import android.content.Context;
import android.widget.TextView;

/** Text weights and font-level limits of text views. */
public class FontUtils {
    public static void setFontWeight(TextView view, int weight) { TypefaceUtils.setFontWeight(view, weight); }
    public static void setBoldWeight(TextView view, int weight) { TypefaceUtils.setFontWeight(view, weight); }
    public static void setDefaultWeight(TextView view) { TypefaceUtils.setDefaultWeight(view); }
    /**
     * Caps the font scaling of the view's text at a level: 1..7, or 10..70 in tenths (50 is level 5).
     */
    public static void setTextSizeLevel(TextView view, int level) {
        if (view == null) return;
        Context context = view.getContext();
        DimensionUtils.limitFontScale(context, view, level >= 10 ? level / 10 : level);
    }
}
