// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.core.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;

/**
 * Theme colours and corner radii of the widget library. The vendor system palette, theme keys and dynamic colours
 * are features of the vendor ROM: here no theme key is set and the palette is read from the app's own theme
 * (colorAccent, textColorPrimary/Secondary, colorBackground), day or night by the configuration.
 */
public class VThemeIconUtils {
    /** A widget that takes the system colours. */
    public interface ISystemColorRom14 {
        default void setSystemColorByDayModeRom14(int[] colors) {
        }
        default void setSystemColorNightModeRom14(int[] colors) {
        }
        default void setSystemColorRom13AndLess(float alpha) {
        }
        void setViewDefaultColor();
        default void setMyDynamicColor() {
        }
        default void setMyDynamicColorNightMode() {
        }
    }

    // palettes
    public static final int PALETTE_ACCENT = 1, MAIN_COLOR_GROUP = 1, COLOR_TYPE_ACCENT = 1, THEME_PRIMARY = 1;
    public static final int NEUTRAL_PALETTE = 2, COLOR_TYPE_NEUTRAL = 2, SYSTEM_COLOR_PALETTE = 2, SYSTEM_COLOR_GROUP = 2, G = 2;
    public static final int PALETTE_SURFACE = 3, TEXT_COLOR_TYPE = 4, CURSOR_COLOR_TYPE = 5, D = 5, SECONDARY_COLOR_GROUP = 6;
    public static final int PRIMARY_COLOR_KEY = 1, SECONDARY_COLOR_KEY = 6;
    // roles; night roles are role + NIGHT
    private static final int NIGHT = 100;
    static final int TEXT = 10, SECONDARY = 11, HINT = 12, LINE = 13, BACKGROUND = 14, CARD = 15, ACCENT = 16, ON_ACCENT = 17, FRAME = 18;
    public static final int SHADE_TEXT = TEXT, TONE_TITLE_DAY = TEXT, COLOR_TITLE_DAY = TEXT, TEXT_COLOR_DAY = TEXT, LEVEL_TEXT_DAY = TEXT,
            TITLE_COLOR_DAY = TEXT, J = TEXT;
    public static final int TONE_SECONDARY_DAY = SECONDARY, COLOR_SUBTITLE_DAY = SECONDARY, CONTENT_COLOR_DAY = SECONDARY;
    public static final int HINT_COLOR_DAY = HINT, LEVEL_HINT_DAY = HINT, P = HINT;
    public static final int LINE_COLOR_DAY = LINE;
    public static final int SHADE_BACKGROUND = BACKGROUND, LEVEL_BACKGROUND_DAY = BACKGROUND, BACKGROUND_COLOR_DAY = BACKGROUND;
    public static final int LEVEL_CARD_BACKGROUND_DAY = CARD;
    public static final int SHADE_ACTION = ACCENT, LEVEL_ACCENT_DAY = ACCENT, DAY_BACKGROUND_SHADE = ACCENT, CURSOR_COLOR_DAY = ACCENT, S = ACCENT, M = ACCENT,
            PRIMARY_DAY_DEFAULT = ACCENT, SECONDARY_DAY_DEFAULT = FRAME;
    public static final int DAY_TICK_SHADE = ON_ACCENT, DAY_FRAME_SHADE = FRAME;
    public static final int TONE_TITLE_NIGHT = TEXT + NIGHT, COLOR_TITLE_NIGHT = TEXT + NIGHT, TEXT_COLOR_NIGHT = TEXT + NIGHT, LEVEL_TEXT_NIGHT = TEXT + NIGHT,
            TITLE_COLOR_NIGHT = TEXT + NIGHT;
    public static final int TONE_SECONDARY_NIGHT = SECONDARY + NIGHT, COLOR_SUBTITLE_NIGHT = SECONDARY + NIGHT, CONTENT_COLOR_NIGHT = SECONDARY + NIGHT;
    public static final int HINT_COLOR_NIGHT = HINT + NIGHT, LEVEL_HINT_NIGHT = HINT + NIGHT, N = HINT + NIGHT;
    public static final int NIGHT_BACKGROUND_SHADE = ACCENT + NIGHT, LEVEL_ACCENT_NIGHT = ACCENT + NIGHT, CURSOR_COLOR_NIGHT = ACCENT + NIGHT, R = ACCENT + NIGHT,
            Q = ACCENT + NIGHT, PRIMARY_NIGHT_DEFAULT = ACCENT + NIGHT, SECONDARY_NIGHT_DEFAULT = FRAME + NIGHT;
    public static final int NIGHT_TICK_SHADE = ON_ACCENT + NIGHT, NIGHT_FRAME_SHADE = FRAME + NIGHT;
    // the tips card's names: its palette, its night background and night text
    public static final int A = PALETTE_ACCENT, L = BACKGROUND + NIGHT, H = TEXT + NIGHT;
    // theme keys
    public static final String THEME_MAIN_COLOR = "torviria.theme.main_color";
    public static final int THEME_DEFAULT_COLOR = 0xFF3F6FE8, THEME_PRIMARY_DEFAULT = 0xFF3F6FE8;

    private static int attr(Context context, int attr, int fallback) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, fallback);
        } catch (RuntimeException e) {
            return fallback;
        } finally {
            a.recycle();
        }
    }

    /** The colour of a role in the app theme; the palette only tells accent from neutral for the shared roles. */
    public static int getSystemColor(Context context, int palette, int shade) {
        boolean night = shade >= NIGHT;
        int role = shade % NIGHT;
        if (role == ACCENT) return getThemeMainColor(context);
        switch (role) {
            case TEXT: return night ? 0xE6FFFFFF : attr(context, android.R.attr.textColorPrimary, 0xFF222222);
            case SECONDARY: return night ? 0x99FFFFFF : attr(context, android.R.attr.textColorSecondary, 0xFF8A8A8A);
            case HINT: return night ? 0x66FFFFFF : attr(context, android.R.attr.textColorHint, 0xFFB2B2B2);
            case LINE: return night ? 0x1FFFFFFF : 0x1F000000;
            case BACKGROUND: return night ? 0xFF1E1E1E : attr(context, android.R.attr.colorBackground, 0xFFFFFFFF);
            case CARD: return night ? 0xFF2A2A2A : 0xFFF5F5F5;
            case ON_ACCENT: return 0xFFFFFFFF;
            case FRAME: return night ? 0x66FFFFFF : 0x66000000;
            default: return getThemeMainColor(context);
        }
    }
    public static int getThemeColor(Context context, int palette, int shade) { return getSystemColor(context, palette, shade); }
    /** The app theme's accent colour. */
    public static int getThemeMainColor(Context context) {
        return attr(context, androidx.appcompat.R.attr.colorAccent, attr(context, android.R.attr.colorAccent, THEME_DEFAULT_COLOR));
    }
    /** A vendor theme key: none is set here, so the given default stands. */
    public static int getThemeColor(Context context, String key, int defaultColor) { return defaultColor; }
    public static int getGlobalColor(Context context, String key, int defaultColor) { return defaultColor; }
    public static int getDynamicColor(Context context, int key, int defaultRole) { return getSystemColor(context, key, defaultRole); }
    public static int getThemeColor() { return THEME_DEFAULT_COLOR; }
    public static boolean isThemeApplied() { return false; }
    public static boolean isFollowColor() { return false; }
    public static boolean isSwitchDefaultOn() { return false; }
    public static boolean getDefaultFollowSystemColor() { return false; }
    public static boolean getDefaultFollowSystemFillet() { return false; }
    public static boolean getFollowSystemColor() { return false; }
    public static boolean getFollowSystemIcon() { return false; }
    public static boolean isFollowSystemColor() { return false; }
    public static boolean isFollowSystemRadius() { return false; }
    public static boolean isDynamicColorEnabled(Context context) { return FeatureUtils2.isDynamicColorSupported(); }
    public static boolean isNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
    public static boolean useHigherDisabledAlpha(Context context) { return isNightMode(context); }
    /** No system colour on this device: 0 tells callers to keep their own. */
    public static int getSystemColorRom13() { return 0; }
    public static int getRom13SystemColor() { return getSystemColorRom13(); }
    public static int getSystemPrimaryColor() { return THEME_DEFAULT_COLOR; }
    public static int toNightModeColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = Math.min(1f, hsv[2] * 0.85f + 0.15f);
        return Color.HSVToColor(Color.alpha(color), hsv);
    }
    public static int getNightModeColor(int color) { return toNightModeColor(color); }
    public static ColorStateList toTextColor(int color) { return ColorStateList.valueOf(color); }

    /**
     * Gives the widget its colours: the system's when it follows them and the device has them, else its defaults.
     */
    public static void applySystemColor(Context context, boolean follow, ISystemColorRom14 view) {
        if (view == null) return;
        if (follow && isDynamicColorEnabled(context)) {
            if (isNightMode(context)) view.setMyDynamicColorNightMode(); else view.setMyDynamicColor();
        } else {
            view.setViewDefaultColor();
        }
    }
    public static void setSystemColorRom14(Context context, boolean follow, ISystemColorRom14 view) { applySystemColor(context, follow, view); }

    // corners: levels 0 small, 1 medium, 2 large; the system radius is not followed here
    public static int getRadiusLevel() { return 1; }
    public static int getCornerLevel() { return getRadiusLevel(); }
    public static int getSystemRadiusMode() { return getRadiusLevel(); }
    public static float getSystemRadius(Context context, int widgetType, boolean follow) { return CompatUtils.dp2Px(12); }
    public static float getCornerRadius(Context context, int widgetType, boolean follow) { return getSystemRadius(context, widgetType, follow); }
    public static int getSystemFilletRadius(Context context, int widgetType, boolean follow) { return Math.round(getSystemRadius(context, widgetType, follow)); }
    public static int getResIdByFilletLevel(int small, int medium, int large, int level) {
        return level <= 0 ? small : level == 1 ? medium : large;
    }
}
