package utils;

import com.torviria.core.utils.VThemeIconUtils;

/**
 * The default system-colour hooks of VThemeIconUtils.ISystemColorRom14, for widgets that name them
 * from an override: a widget takes no system colour beyond its own default colours.
 */
public final class SystemColorDefaults {
    private SystemColorDefaults() {
    }

    public static void setSystemColorByDayModeRom14(VThemeIconUtils.ISystemColorRom14 view, int[] colors) {
    }

    public static void setSystemColorNightModeRom14(VThemeIconUtils.ISystemColorRom14 view, int[] colors) {
    }

    public static void setSystemColorRom13AndLess(VThemeIconUtils.ISystemColorRom14 view, float alpha) {
    }
}
