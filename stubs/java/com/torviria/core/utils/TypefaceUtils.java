// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.core.utils;

import android.content.*;
import android.content.res.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.util.*;
import android.view.*;
import android.widget.*;
import java.lang.reflect.*;
import java.util.*;

public class TypefaceUtils {
    /** Sets the text weight (100..900) of a text view. */
    public static void setFontWeight(android.widget.TextView view, int weight) {
        if (view == null) return;
        if (weight < 100) weight *= 10; // a 1..99 scale: tenths of the 100..900 weights
        android.graphics.Typeface base = view.getTypeface() == null ? android.graphics.Typeface.DEFAULT : view.getTypeface();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) view.setTypeface(android.graphics.Typeface.create(base, Math.max(1, Math.min(1000, weight)), false));
        else view.setTypeface(base, weight >= 600 ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
    }
    /** The regular weight. */
    public static void setDefaultWeight(android.widget.TextView view) { setFontWeight(view, 400); }
}
