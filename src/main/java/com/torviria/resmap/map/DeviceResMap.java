/*
 * Picks a resource-name suffix for the current device form and screen and supplies it to the base
 * mapping helper through getTargetResName, so that "title" becomes "title_4_pad" on a tablet.
 * refreshDeviceConfig computes the suffix for each instance and also copies the night-mode,
 * global-theme and follow-color flags into static fields of ViewAttrConstant. get shares one
 * instance and replaces it whenever the suffix for the passed context differs from the stored one,
 * so a change of screen yields a fresh instance.
 */
package com.torviria.resmap.map;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.view.Display;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.StringUtils;
import com.torviria.core.utils.DeviceUtils;
import com.torviria.core.utils.ResourceUtils;
import com.torviria.core.utils.LogUtils;
import com.torviria.core.utils.VNightModeUtils;
import com.torviria.resmap.attr.ViewAttrConstant;

import java.lang.reflect.Field;

/**
 * 机型相关的资源映射
 */
public class DeviceResMap extends BaseResMapHelper {

    private static final String TAG = "DeviceResMap";
    
    /**
     * Empty on bar phones and unmatched devices, and null when detection threw; in both cases
     * names stay unchanged.
     */
    private String deviceSuffix;

    private static volatile DeviceResMap INSTANCE = null;

    public static DeviceResMap get(Context context) {
        if(INSTANCE == null) {
            synchronized (DeviceResMap.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DeviceResMap(context);
                }
            }
        } else {
            // This check runs outside the lock, and after the first call it recomputes the suffix
            // on every call. A changed suffix replaces the instance, which also rereads the theme
            // flags through the constructor.
            if(!StringUtils.isEqual(INSTANCE.deviceSuffix, getDeviceSuffix(context))) {
                INSTANCE = new DeviceResMap(context);
            }
        }
        return INSTANCE;
    }

    public DeviceResMap(Context context) {
        refreshDeviceConfig(context);
        // Mapping stays off on phone devices, whatever suffix was found.
        enableMap = !DeviceUtils.isPhoneDevice();
    }

    protected final boolean enableMap;

    @Override
    protected boolean enableMap() {
        return enableMap;
    }

    @Override
    protected String getTargetResName(String baseName) {
        return deviceSuffix == null ? baseName : baseName + deviceSuffix;
    }

    /**
     * 获取机型相关的资源名后缀，出现异常时返回 null
     */
    private static String getDeviceSuffix(Context context) {
        try {
            // 资源名后缀规则：直板机无后缀，"_4_pad"平板机，"_4_fold"折叠机（双屏），"_4_flip"翻盖机（外屏）
            String deviceSuffix = "";
            // Fold is checked before flip and tablet, so a device reporting more than one type
            // takes the first match. A fold or flip on its main screen keeps the empty suffix.
            if (DeviceUtils.isFoldable()) { // 折叠屏手机
                if (isFoldSecondaryScreen(context)) { // 双屏时使用的资源
                    deviceSuffix = "_4_fold";
                }
            } else if (DeviceUtils.isFlip()) { // 翻盖手机
                if (isFlipOutsideScreen(context)) {
                    deviceSuffix = "_4_flip";
                }
            } else if (DeviceUtils.isTablet()) { // 平板
                deviceSuffix = "_4_pad";
            }
            return deviceSuffix;
        } catch (Exception e) {
            LogUtils.error(TAG, "getDeviceSuffix(), fail find FtDeviceInfo#getDeviceType() method", e);
        }
        return null;
    }

    /**
     * 是否是翻盖机的外侧屏
     */
    private static boolean isFlipOutsideScreen(Context context) {
        // Below API 30 the check is skipped and the result is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                DisplayManager manager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
                Display[] displays = manager.getDisplays(null);
                // True only when the first listed display has id 1 and the current configuration
                // reports a small screen. An empty display array throws into the catch and yields
                // false.
                if (DeviceUtils.isFlip() && displays[0].getDisplayId() == 1 && (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
                    return true; //如果外屏有应用显示，当前以此作为判断条件
                }
            } catch (Exception e) {}
        }
        return false;
    }

    /**
     * 是否是折叠机的辅屏(副屏)
     */
    private static boolean isFoldSecondaryScreen(Context context) {
        try {
            if(!DeviceUtils.isFoldable()) {
                return false;
            }
            DisplayManager manager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            Display display = manager.getDisplay(Display.DEFAULT_DISPLAY);
            // Reads the hidden DisplayInfo.uniqueId by reflection. Any failure, such as a missing
            // field, lands in the catch and returns false.
            Field mDisplayInfoField = display.getClass().getDeclaredField("mDisplayInfo");
            mDisplayInfoField.setAccessible(true);
            Object displayInfo = mDisplayInfoField.get(display);

            Class displayInfoClazz = Class.forName("android.view.DisplayInfo");
            Field uniqueIdField = displayInfoClazz.getDeclaredField("uniqueId");
            uniqueIdField.setAccessible(true);
            // True for any default display whose unique id is not "local:secondary", including a
            // null id.
            return !"local:secondary".equals((String) uniqueIdField.get(displayInfo));
        } catch (Exception e) {
            return false;
        }
    }

    public void refreshDeviceConfig(Context context) {
        deviceSuffix = getDeviceSuffix(context);
        // These static flags are shared process-wide, so building or refreshing an instance
        // changes them for every reader.
        ViewAttrConstant.isNightMode = VNightModeUtils.isNightMode(context);
        ViewAttrConstant.isGlobalTheme = ResourceUtils.isGlobalTheme(context);
        ViewAttrConstant.isFollowColor = VThemeIconUtils.isFollowColor();
    }
}
