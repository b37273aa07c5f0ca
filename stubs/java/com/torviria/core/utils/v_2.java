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

public class v_2 {

    public static int b(android.content.Context a0, float a1) { return 0; } // TODO responsive/grid/VGridDelegate.java:182
    public static Object c(int a0) { return null; } // TODO responsive/grid/VGridDelegate.java:465
    public static void d(android.content.Context a0, int a1) { } // TODO responsive/grid/VGridDelegate.java:498
    public static Object b(android.content.Context a0, int a1) { return null; } // TODO responsive/grid/VGridDelegate.java:688
    public static float a(int a0) { return 0f; } // TODO webscroll/WebScrollBlur.java:26

    /** dp to px with the system density, rounded. */
    public static int a(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** px to dp with the context's density, rounded. */
    public static int d(Context context, float px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
