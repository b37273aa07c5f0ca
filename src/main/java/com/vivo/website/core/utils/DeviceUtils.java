package com.vivo.website.core.utils;

import android.content.Context;
import android.os.SystemClock;
import android.os.UserManager;

import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.core.utils.manager.DeviceTypeInfoManager;

/**
 * Device checks for the screens: repeated taps, screen size and restricted (demo) devices.
 */
public class DeviceUtils {

    /** Taps closer together than this count as one. */
    private static final long FAST_CLICK_INTERVAL = 500L;
    private static final float ROM_WITH_NEW_STYLE = 13.0f;
    private static long lastClickTime;

    private DeviceUtils() {
    }

    /**
     * True when called again within 500 ms of the last call that returned false.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static int getScreenHeight() {
        return ScreenUtil.getScreenHeight();
    }

    public static boolean isIqoo() {
        return BrandUtils.isIqooFamily();
    }

    public static boolean isLargeScreen() {
        return DeviceTypeInfoManager.isTablet() || DeviceTypeInfoManager.isFoldable();
    }

    public static boolean isNewStyleSupported() {
        return RomVersionUtil.getRomVersion() >= ROM_WITH_NEW_STYLE;
    }

    /**
     * A shop demo device, where jumps, backups and consent prompts are held back.
     */
    public static boolean isRestrictedDevice() {
        UserManager manager = (UserManager) BaseApplication.getInstance().getSystemService(Context.USER_SERVICE);
        return manager != null && manager.isDemoUser();
    }

    public static boolean isRestrictedMode() {
        return isRestrictedDevice();
    }

    public static boolean isBlocked() {
        return isRestrictedDevice();
    }
}
