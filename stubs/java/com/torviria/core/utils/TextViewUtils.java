// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.core.utils;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

/** Typefaces and size floors of labels. */
public class TextViewUtils {
    /** The label typeface: the default one at weight 500 where weights exist. */
    public static Typeface getTypeface() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P ? Typeface.create(Typeface.DEFAULT, 500, false) : Typeface.DEFAULT_BOLD;
    }
    public static void setDefaultTypeface(TextView view) { if (view != null) view.setTypeface(Typeface.DEFAULT); }
    /** The symbol font is the vendor system's; the label keeps the default typeface. */
    public static void setFontSymbolTypeface(TextView view) { setDefaultTypeface(view); }
    /** Keeps the text size at least a percentage (e.g. 60) of the size it has now. */
    public static void setMinTextSize(TextView view, int percent) {
        if (view == null) return;
        float floor = view.getTextSize() * percent / 100f;
        if (view.getTextSize() < floor) view.setTextSize(TypedValue.COMPLEX_UNIT_PX, floor);
        view.setTag(com.vivo.website.R.id.torviria_min_text_size, floor);
    }
}
