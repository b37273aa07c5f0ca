/*
 * Reports multi-window mode as active only when MultiWindowState is supported, the application
 * counts as an unfolded foldable per VRomUtils, and more than one window exists.
 */
package com.vivo.website.core.utils;

import com.vivo.website.core.ui.base.BaseApplication;

import platform.MultiWindowState;

public class MultiWindowUtils2 {
    public MultiWindowUtils2() {
    }

    public static boolean isMultiWindowActive() {
        if (MultiWindowState.isSupported() && com.torviria.core.utils.VRomUtils.isUnfoldedFoldable(BaseApplication.getInstance())) {
            int windowsCount = MultiWindowState.getCount();
            // A count of 0 or 1 yields false.
            return windowsCount > 1;
        } else {
            return false;
        }
    }
}
