// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.core.utils;

import android.content.Context;
import android.content.res.Resources;

/** Whether the system shows a three-button navigation bar (not gestures). */
public class NavBarUtils {
    public static boolean isNavBarShow(Context context) {
        Resources res = context.getResources();
        int mode = res.getIdentifier("config_navBarInteractionMode", "integer", "android");
        if (mode != 0 && res.getInteger(mode) == 2) return false;
        int show = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return show != 0 && res.getBoolean(show);
    }
}
