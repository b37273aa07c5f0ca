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

public class VResUtils {

    /** Dips to pixels, with the system's density. */
    public static int dp2Px(int dp) { return Math.round(dp * Resources.getSystem().getDisplayMetrics().density); }

    public static int getColor(Context context, int colorResId) { return CompatUtils.getColor(context, colorResId); }
    /** {@code dp} in whole pixels. */
    public static int dp2Px(float dp) { return CompatUtils.dpToPx(dp); }
    /** A view's id for the logs, or -1. */
    public static int getViewId(View view) { return view == null ? -1 : view.getId(); }
}
