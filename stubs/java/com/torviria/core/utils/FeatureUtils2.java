// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.core.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * Device and system-style checks of the widget library. The system style level ("ROM version") is read from the
 * system property torviria.rom.version (14.0, the level whose resources this tree holds, when unset); the
 * ROM name from torviria.rom.name (empty when unset: not the overseas "vos" line).
 */
public class FeatureUtils2 {
    static String prop(String key, String def) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            String v = (String) get.invoke(null, key, def);
            return v == null || v.isEmpty() ? def : v;
        } catch (Throwable t) {
            return def;
        }
    }

    public static float getRomVersion() {
        try {
            return Float.parseFloat(prop("torviria.rom.version", "14.0"));
        } catch (NumberFormatException e) {
            return 14.0f;
        }
    }
    public static float getRomVersion(Context context) { return getRomVersion(); }
    public static float getRealRomVersion() { return getRomVersion(); }
    public static float getMergedRomVersion(Context context) { return getRomVersion(); }
    public static float getRomVersionLimit(Context context) { return getRomVersion(); }
    public static String getRomName() { return prop("torviria.rom.name", ""); }
    public static boolean isVos() { return "vos".equalsIgnoreCase(getRomName()); }
    public static boolean isVosPlatform() { return isVos(); }
    public static boolean isVosCompatible(Context context) { return isVos(); }
    public static boolean isVos6(Context context) { return isVos() && getRomVersion() >= 6.0f && getRomVersion() < 7.0f; }
    public static boolean isVos7(Context context) { return isVos() && getRomVersion() >= 7.0f && getRomVersion() < 8.0f; }
    /** Newer than the vos 6.0 style. */
    public static boolean isGreaterThanVos6(Context context) { return isVos() && getRomVersion() > 6.0f; }
    public static float getAndroidVersion() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ? 14.0f : Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? 13.0f : 12.0f; }
    public static int getSystemVersion() { return (int) getAndroidVersion(); }
    public static boolean isVersionAtLeast(Context context, float version) { return getRomVersion() >= version; }
    public static boolean isHorizontalStyleVersion(float romVersion) { return romVersion >= 15.0f; }
    public static boolean isRom13Style(Context context) { return getRomVersion() >= 13.0f; }
    public static boolean isRom16(Context context) { return getRomVersion() >= 16.0f; }
    public static boolean isRom16Style(Context context) { return isRom16(context); }
    public static boolean isNewStyle(Context context) { return getRomVersion() >= 15.0f; }
    public static boolean isNewStyleEnabled(Context context) { return isNewStyle(context); }
    public static boolean isNewDrawableStyle(Context context) { return getRomVersion() >= 14.0f; }
    public static boolean isNewSearchImplSupported(Context context) { return getRomVersion() >= 13.0f; }
    public static boolean isLatestFontStyle() { return getRomVersion() >= 15.0f; }
    public static boolean isLargeCornerStyle(Context context) { return getRomVersion() >= 15.0f; }
    public static boolean isLargeStyle(Context context) { return isLargeScreen(context); }
    public static boolean isBlurStyle(Context context) { return getRomVersion() >= 16.0f; }
    public static boolean isSymbolIconSupported(Context context) { return getRomVersion() >= 16.0f; }
    public static boolean isTypeSixSupported(Context context) { return getRomVersion() >= 15.0f; }
    public static boolean isCardStyleSupported(Context context) { return getRomVersion() >= 15.0f; }
    /** The card ("paper") look of lists. */
    public static boolean isPaperStyle(Context context) { return isCardStyleSupported(context); }
    /** The title bar's divider follows the page's scroll (the OS 6 style). */
    public static boolean isScrollEffectEnabled(Context context) { return isOs6Style(context); }
    public static boolean isSupported(Context context) { return isScrollEffectEnabled(context); }
    public static boolean isOs6Style(Context context) { return isVos() && getRomVersion() >= 6.0f; }
    public static boolean isOs6(Context context) { return isOs6Style(context); }
    /** System corner radius, dynamic colours and font-scale limits are features of the vendor ROM, not here. */
    public static boolean isSystemRadiusSupported(Context context) { return false; }
    public static boolean isSystemCornerSupported(Context context) { return false; }
    public static boolean isRomCornerSupported(Context context) { return false; }
    public static boolean isDynamicColorSupported() { return false; }
    public static boolean isFontScalable(Context context) { return true; }
    public static boolean isFontScaleEnabled(Context context) { return true; }
    public static boolean isFontScaleSupported(Context context) { return true; }
    public static boolean isOverseas(Context context) { return isVos(); }
    public static boolean isDomestic(Context context) { return !isOverseas(context); }
    private static Configuration conf(Context context) { return context.getResources().getConfiguration(); }
    public static boolean isLargeScreen(Context context) { return conf(context).smallestScreenWidthDp >= 600; }
    public static boolean isPadFeatureEnabled(Context context) { return isLargeScreen(context); }
    public static boolean isNarrowScreen(Context context) { return conf(context).screenWidthDp < 360; }
    public static boolean isCompactLayout(Context context) { return conf(context).screenWidthDp < 600; }
    public static boolean isCompactMode(Context context) { return isCompactLayout(context); }
    public static boolean isCompactSupported(Context context) { return isCompactLayout(context) && getRomVersion() >= 15.0f; }
    /** A flip phone's outer screen: small and nearly square. */
    public static boolean isFlipDevice(Context context) { Configuration c = conf(context); return c.screenWidthDp < 360 && c.screenHeightDp < 480; }
    public static boolean isFlipOrLargeScreen(Context context) { return isFlipDevice(context) || isLargeScreen(context); }
    public static boolean isDesktopModeEnabled(Context context) { return (conf(context).uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_DESK; }
    /** Grid indents follow the window on large screens. */
    public static boolean shouldUseGridIndent(Context context) { return isLargeScreen(context); }
    public static boolean f(Context context) { return shouldUseGridIndent(context); }
    /** The slogan and animation are kept on screens tall enough for them. */
    public static boolean isTallScreen(Context context) { return conf(context).screenHeightDp >= 640; }
}
