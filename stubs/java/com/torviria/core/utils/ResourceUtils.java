// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.core.utils;

import android.content.Context;

/**
 * Resources of the system theme ("global theme") and of other packages. No system theme is installed here:
 * the theme checks answer false and ids fall back to the widget library's own.
 */
public class ResourceUtils {
    public static int getIdentifier(Context context, String name, String type, String pkg) { return CompatUtils.getIdentifier(context, name, type, pkg); }
    public static int getResId(Context context, String name, String type, String pkg) { return getIdentifier(context, name, type, pkg); }
    public static boolean isGlobalTheme(Context context) { return false; }
    public static boolean isGlobalThemeSet(Context context) { return isGlobalTheme(context); }
    public static boolean isGlobalThemeEnabled(Context context) { return isGlobalTheme(context); }
    public static boolean isGlobalThemeSupported(Context context) { return isGlobalTheme(context); }
    public static boolean isIsolateTheme(Context context) { return isGlobalTheme(context); }
    /** Resource mapping is on unless the system says otherwise. */
    public static boolean isResMapDisabled(Context context) { return false; }
    /** Under a global theme, the system theme package's colour of that name when it has one; else the own id. */
    public static int getGlobalThemeColorId(Context context, int own, boolean globalTheme, String themeName) {
        if (!globalTheme) return own;
        int id = getIdentifier(context, themeName, "color", "vivo");
        return id != 0 ? id : own;
    }
    public static int getResIdOrFallback(Context context, int own, boolean globalTheme, String themeName) {
        return getGlobalThemeColorId(context, own, globalTheme, themeName);
    }
    /** The own colour id, or when it is unset, the named one of the package. */
    public static int resolveColorResId(Context context, int own, int theme, String name, String type, String pkg) {
        return CompatUtils.isValidResId(own) ? own : getIdentifier(context, name, type, pkg);
    }
}
