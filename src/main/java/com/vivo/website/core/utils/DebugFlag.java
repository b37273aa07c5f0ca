/*
 * Works out once, at class load, whether the app runs on an overseas device without the
 * updated-system-app flag, and exposes that answer through a single shared instance.
 */
package com.vivo.website.core.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.core.utils.manager.DeviceTypeInfoManager;

/**
 * 标记：海外设备上本应用未作为系统应用被更新过.
 */

public final class DebugFlag {

    /**
     * INSTANCE must be initialised before IS_DEBUGGABLE, because the line below calls a method on
     * it. Swapping the two lines would cause a NullPointerException during class initialisation.
     */
    public static final DebugFlag INSTANCE = new DebugFlag();
    private static final boolean IS_DEBUGGABLE = INSTANCE.checkDebuggable();

    private DebugFlag() {
        // do nothing
    }

    /**
     * Needs BaseApplication.getInstance() to be set before this class loads, because the result is
     * computed only once.
     */
    private final boolean checkDebuggable() {
        if (!DeviceTypeInfoManager.getInstance().isVivoOverseasDevice()) {
            return false;
        }

        Context context = BaseApplication.getInstance();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        // Returns true only when the updated-system-app bit is clear, meaning the package has not
        // replaced a preinstalled system copy.
        return (applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0;
    }

    public final boolean isDebuggable() {
        return IS_DEBUGGABLE;
    }
}
