// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.core.utils;

import android.app.Activity;
import android.content.Context;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/** The side inset (px) of the display cutout over the context's window; 0 without one. */
public class DisplayCutoutUtils {
    public static int getSideInset(Context context) {
        Activity activity = VViewUtils.getActivity(context);
        if (activity == null || android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.P || activity.getWindow() == null) return 0;
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        return cutout == null ? 0 : Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight());
    }
}
