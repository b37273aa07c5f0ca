package com.vivo.website.core.utils;

import com.vivo.website.core.ui.base.BaseApplication;

/**
 * App-wide state checks that need no context from the caller.
 */
public class AppStateUtils {

    private AppStateUtils() {
    }

    public static boolean isNetworkConnected() {
        return NetUtil.isNetConnected(BaseApplication.getInstance());
    }
}
