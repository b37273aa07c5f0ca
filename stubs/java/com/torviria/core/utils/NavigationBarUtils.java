// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.core.utils;

import android.content.Context;
import android.content.res.Resources;

/** Heights of the system navigation bar and of the gesture bar that takes its place. */
public class NavigationBarUtils {
    private static int systemDimen(Resources res, String name) {
        int id = res.getIdentifier(name, "dimen", "android");
        return id != 0 ? res.getDimensionPixelSize(id) : 0;
    }
    public static int getNavigationBarHeight(Context context) { return systemDimen(context.getResources(), "navigation_bar_height"); }
    public static int getGestureBarHeight() { return systemDimen(Resources.getSystem(), "navigation_bar_gesture_height"); }
}
