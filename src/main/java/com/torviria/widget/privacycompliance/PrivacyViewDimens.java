/*
 * Picks privacy-view dimensions from resources by region and device state. Most getters choose one
 * of two resources by ReflectUtils.isOverseas() and return its pixel size through CompatUtils.
 * getButtonAreaMarginBottom also weighs the device-type bits of a ResponsiveState, orientation,
 * the domestic flag and navigation-bar visibility. getAppNameTextSize returns a resource id rather
 * than pixels, and isSecondaryDisplay answers a display question instead of giving a size. Every
 * method is static and keeps no state, so they can be called in any order.
 */
package com.torviria.widget.privacycompliance;

import android.content.Context;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.torviria.core.utils.CompatUtils;
import com.torviria.core.utils.DeviceUtils;
import com.torviria.core.utils.DisplayUtils;
import com.torviria.core.utils.FeatureUtils2;
import com.torviria.core.utils.LogUtils;
import com.torviria.core.utils.NavBarUtils;
import com.torviria.core.utils.ReflectUtils;
import com.vivo.privacycompliance.R;

import responsive.grid.ResponsiveState;

public class PrivacyViewDimens {

    /**
     * Returns the pixel size of the overseas or non-overseas resource; getButtonBottomMargin,
     * getOperationTopMargin, getButtonSpace and getButtonTopMargin make the same two-way choice.
     */
    public static int getAppNameTopMargin(Context context) {
        if (ReflectUtils.isOverseas()) {
            return CompatUtils.getDimensionPixelSize(context, R.dimen.origin_privacy_view_appName_topMargin_vos7_0);
        } else {
            return CompatUtils.getDimensionPixelSize(context, R.dimen.origin_privacy_view_appName_topMargin_rom13_5);
        }
    }

    /**
     * Returns a dimension resource id, not pixels, so callers must resolve it themselves; a null
     * context gives -1. Overseas builds split further on FeatureUtils2.isVos7.
     */
    public static int getAppNameTextSize(Context context) {
        if (context == null) {
            return -1;
        }

        if (!ReflectUtils.isOverseas()) {
            return R.dimen.origin_privacy_view_appName_text_size_rom13_5;
        } else {
            if (FeatureUtils2.isVos7(context)) {
                return R.dimen.origin_privacy_view_appName_text_size_vos7_0;
            } else {
                return R.dimen.origin_privacy_view_appName_text_size_vos5_0;
            }

        }
    }

    public static int getButtonBottomMargin(Context context) {
        if (ReflectUtils.isOverseas()) {
            return CompatUtils.getDimensionPixelSize(context, R.dimen.origin_privacy_view_button_bottomMargin_vos7_0);
        } else {
            return CompatUtils.getDimensionPixelSize(context, R.dimen.origin_privacy_view_button_bottomMargin_rom13_5);
        }
    }

    /**
     * Resolves one resource id through a decision tree and returns its pixel size. The tablet bit
     * wins over the phone and foldable bits, so deviceType 6 takes the pad resources. Landscape
     * phones take an oversea or domestic resource first. Portrait phones split on the domestic
     * flag, then on overseas or on nav-bar visibility.
     */
    public static int getButtonAreaMarginBottom(Context context, ResponsiveState responsiveState) {
        final boolean isDomestic = FeatureUtils2.isDomestic(context);
        final boolean isOverseas = ReflectUtils.isOverseas();

        //是否展示虚拟按键
        final boolean isNavBarShow = NavBarUtils.isNavBarShow(context);
        final boolean isPortrait = DisplayUtils.isPortrait(context);

        // deviceType 位：1 手机，2 平板，4 折叠屏
        final int deviceType = responsiveState.deviceType;
        // Each bit is tested on its own, so more than one flag can be true at once.
        final boolean isPhone = (deviceType & 1) != 0;
        final boolean isFoldable = (deviceType & 4) != 0;
        final boolean isTablet = (deviceType & 2) != 0;
        int resId = -1;

        if (isTablet) {
            if (isPortrait) { // 平板 竖屏
                resId = R.dimen.origin_privacy_view_button_bottomMargin_pad_portrait;
            } else { // 平板 横屏
                resId = R.dimen.origin_privacy_view_button_bottomMargin_pad_landscape;
            }
        } else if (isPhone || isFoldable) { // phone and foldable
            if (!isPortrait) { // not Portrait
                if (isOverseas) {
                    resId = R.dimen.origin_privacy_view_button_bottomMargin_phone_landscape_oversea;
                } else {
                    resId = R.dimen.origin_privacy_view_button_bottomMargin_phone_landscape_domestic;
                }

                // Runs after the regional choice, so for versions in [4.0, 6.0) it replaces that
                // choice.
                if (FeatureUtils2.isVersionAtLeast(context, 4.0f) && !FeatureUtils2.isVersionAtLeast(context, 6.0f)) {
                    resId = R.dimen.origin_privacy_view_button_bottomMargin_phone_landscape_vos5;
                }
            } else { // Portrait
                if (isDomestic) {
                    if (isOverseas) {
                        resId = R.dimen.origin_privacy_view_button_bottomMargin_vos7_0;
                    } else {
                        resId = R.dimen.origin_privacy_view_button_bottomMargin_rom13_5;
                    }
                } else {
                    if (isNavBarShow) {
                        resId = R.dimen.origin_privacy_view_button_bottomMargin_phone_has_nav;
                    } else {
                        resId = R.dimen.origin_privacy_view_button_bottomMargin_phone_no_nav;
                    }
                }
            }
        }
        // Reached when none of the bits 1, 2 and 4 is set, e.g. deviceType 0, which falls back to
        // the vos7_0 bottom margin.
        if (resId == -1) {
            resId = R.dimen.origin_privacy_view_button_bottomMargin_vos7_0;
        }
        int pixelSize = CompatUtils.getDimensionPixelSize(context, resId);
        // A null context fails here at the latest, because getResources is called on it to log the
        // chosen resource name.
        LogUtils.log("getButtonAreaMarginBottom", "deviceType=" + deviceType + ", isPhone=" + isPhone + ", isFoldable=" + isFoldable + ", isTablet=" + isTablet + ", isPortrait=" + isPortrait + ", isDomestic=" + isDomestic + ", isOverseas=" + isOverseas + ", isNavBarShow=" + isNavBarShow + ", resName=" + context.getResources().getResourceEntryName(resId) + ", pixelSize=" + pixelSize);
        return pixelSize;
    }

    public static int getOperationTopMargin(Context context) {
        if (ReflectUtils.isOverseas()) {
            return CompatUtils.getDimensionPixelSize(context, R.dimen.origin_privacy_view_operation_topMargin_vos7_0);
        } else {
            return CompatUtils.getDimensionPixelSize(context, R.dimen.origin_privacy_view_operation_topMargin_rom13_5);
        }
    }

    /**
     * Pads use the pad resource only outside overseas builds, so overseas pads get the default
     * resource. Non-pad devices switch to the vos7_0 resource when overseas.
     */
    public static int getButtonMinHeight(Context context, boolean isPad) {
        int resId = R.dimen.origin_privacy_view_button_minHeight_rom13_5;
        if (isPad) {
            resId = (ReflectUtils.isOverseas() ? R.dimen.origin_privacy_view_button_minHeight_rom13_5 : R.dimen.origin_privacy_view_button_minHeight_pad_rom13_5);
        } else {
            if (ReflectUtils.isOverseas()) {
                resId = R.dimen.origin_privacy_view_button_minHeight_vos7_0;
            }
        }
        return CompatUtils.getDimensionPixelSize(context, resId);
    }

    public static int getButtonSpace(Context context) {
        if (ReflectUtils.isOverseas()) {
            return CompatUtils.getDimensionPixelSize(context, R.dimen.origin_privacy_view_button_space_vos7_0);
        } else {
            return CompatUtils.getDimensionPixelSize(context, R.dimen.origin_privacy_view_button_space_rom13_5);
        }
    }

    public static int getButtonTopMargin(Context context) {
        if (ReflectUtils.isOverseas()) {
            return CompatUtils.getDimensionPixelSize(context, R.dimen.origin_privacy_view_button_topMargin_vos7_0);
        } else {
            return CompatUtils.getDimensionPixelSize(context, R.dimen.origin_privacy_view_button_topMargin_rom13_5);
        }
    }

    /**
     * Returns true only on a flip device whose display has id DEFAULT_DISPLAY + 1. From API 30 the
     * context's own display is used, and any exception from getDisplay yields false. Earlier
     * releases read the window manager's default display.
     */
    public static boolean isSecondaryDisplay(Context context) {
        if (!DeviceUtils.isFlip()) {
            return false;
        }
        Display display = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                display = context.getDisplay();
            } catch (Exception e) {
                return false;
            }
        } else {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                display = wm.getDefaultDisplay();
            }
        }
        return display != null && display.getDisplayId() == Display.DEFAULT_DISPLAY + 1;
    }
}
