package com.vivo.website.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.vivo.website.core.ui.base.BaseApplication;

/**
 * App-wide state checks that need no context from the caller.
 */
public class AppStateUtils {

    private AppStateUtils() {
    }

    /**
     * True when this build is not signed by the maker (its signature is not the platform's): its
     * callers then skip request signing, tell analytics so and keep the e-warranty off.
     */
    public static boolean isNotPlatformSigned() {
        Context context = BaseApplication.getInstance();
        return context == null || context.getPackageManager().checkSignatures("android", context.getPackageName())
                != PackageManager.SIGNATURE_MATCH;
    }
}
