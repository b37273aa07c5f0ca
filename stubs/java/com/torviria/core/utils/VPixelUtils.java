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

public class VPixelUtils {


    /** dp to px with the system density, rounded. */
    public static int dp2Px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** px to dp with the context's density, rounded. */
    public static int px2Dp(Context context, float px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    /** dp to px with the context's density, rounded. */
    public static int dp2Px(Context context, float dp) { return DpConverter.dp2px(context, dp); }
    /** px to dp with the system density, rounded. */
    public static int px2Dp(float px) { return Math.round(px / Resources.getSystem().getDisplayMetrics().density); }
}
