// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.core.utils;

import android.view.View;

import blur.BlurAnimationCallback;
import blur.BlurSettings;

/** Background blur of the system's window compositor: the device has none, so the caller keeps its opaque background. */
public class BlurUtils {
    public static void applyBlur(View view, int radius, BlurSettings settings, boolean animate, boolean enabled, boolean resMapDisabled,
                                 boolean fullScreen, int delay, int level, BlurAnimationCallback callback) {
        if (callback != null) callback.onBlurResult(false);
    }
}
