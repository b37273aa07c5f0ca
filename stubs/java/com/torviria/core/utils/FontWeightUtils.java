// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.core.utils;

import android.widget.TextView;

/** Text weights: regular 400, emphasis 600. */
public class FontWeightUtils {
    public static void setFontWeight(TextView view, int weight) { TypefaceUtils.setFontWeight(view, weight); }
    public static void setDefaultWeight(TextView view) { setFontWeight(view, 400); }
    public static void setEmphasisWeight(TextView view) { setFontWeight(view, 600); }
}
