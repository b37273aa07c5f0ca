/*
 * Uses reflection into platform classes to detect whether the device supports a PC mode and
 * whether a given context's display is in desktop mode. Support is looked up once and kept in
 * mIsSupportPcMode. isDeskModeDisplay checks it first and returns false without further reflection
 * when support is absent.
 */
package com.vivo.website.core.utils;

import android.content.Context;
import android.os.Build;

public class PcModeUtils {
    /**
     * Null until the first lookup; after that it holds the result, and a reflection failure is
     * stored as false so it is not retried.
     */
    private static Boolean mIsSupportPcMode;

    public static boolean isDeskModeDisplay(Context context) {
        boolean isSupportPcMode = isPcModeSupported();
        if (!isSupportPcMode) {
            return false;
        }
        boolean isDeskMode = false;
        try {
            // Context.getDisplay exists from API 30 (R), so older versions skip the lookup and
            // report false. A lookup that throws or returns a non-Boolean also leaves the result
            // false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && context.getDisplay() != null) {
                Object object = Class.forName("vivo.app.vivocast.VivoCastAppManager")
                        .getMethod("isCustomDesktopModeById", int.class).invoke(null,
                                context.getDisplay().getDisplayId());
                if (object instanceof Boolean) {
                    isDeskMode = (boolean) object;
                }
            }
        } catch (Exception e) {
            AppLog.error("PcModeUtils", "isDeskModeDisplay failed e = " + e.getMessage());
        }
        AppLog.debug("PcModeUtils", "isDeskModeDisplay isDeskMode = " + isDeskMode);
        return isDeskMode;
    }

    public static boolean isPcModeSupported() {
        if (mIsSupportPcMode != null) {
            return mIsSupportPcMode.booleanValue();
        }
        return judgeIsSupportPcMode();
    }

    private static boolean judgeIsSupportPcMode() {
        AppLog.debug("PcModeUtils", "judgeIsSupportPcDeskModeNow begin");
        try {
            Object object = Class.forName("android.util.FtFeature").getMethod("isFeatureSupport", String.class)
                    .invoke(null, "vivo.software.pcmode");
            if (object instanceof Boolean) {
                mIsSupportPcMode = (Boolean) object;
            }
        } catch (Exception e) {
            AppLog.error("PcModeUtils", "judgeIsSupportPcDeskModeNow ex = " + e.getMessage());
            mIsSupportPcMode = Boolean.FALSE;
        }
        AppLog.debug("PcModeUtils", "judgeIsSupportPcDeskModeNow isSupportPcMode = "
                + mIsSupportPcMode + " end");
        return mIsSupportPcMode;
    }
}
