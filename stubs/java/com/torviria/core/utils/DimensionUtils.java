// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.core.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Sizes that follow the font scale up to a font level (1..7; level 3 is scale 1.0), and the screen type.
 */
public class DimensionUtils {
    private static final float[] LEVEL_SCALES = {0.8f, 0.9f, 1.0f, 1.15f, 1.3f, 1.45f, 1.6f};
    public static final int SCREEN_PHONE = 1, SCREEN_TABLET = 2, SCREEN_WIDE_FOLD = 7;

    private static float fontScale(Context context) { return context.getResources().getConfiguration().fontScale; }
    private static float capped(Context context, int level) {
        float scale = fontScale(context);
        return level >= 1 && level <= LEVEL_SCALES.length ? Math.min(scale, LEVEL_SCALES[level - 1]) : scale;
    }
    /** A size already scaled by the font scale, with the scale capped at the level. */
    public static float getFontLimitedValue(Context context, float scaledPx, int level) { return scaledPx * capped(context, level) / fontScale(context); }
    public static float getScaledPixel(Context context, float scaledPx, int level) { return getFontLimitedValue(context, scaledPx, level); }
    public static float getScaledDimension(Context context, float scaledPx, int level) { return getFontLimitedValue(context, scaledPx, level); }
    /** Sets a text size in sp, its font scaling capped at the level. */
    public static void limitTextSize(Context context, TextView view, float sp, int level) {
        if (view == null) return;
        float density = context.getResources().getDisplayMetrics().density;
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp * density * capped(context, level));
    }
    public static void applyFontScale(Context context, TextView view, float sp) { limitTextSize(context, view, sp, LEVEL_SCALES.length); }
    /** Caps the font scaling of the view's current text size at the level. */
    public static void limitFontScale(Context context, TextView view, int level) {
        if (view == null) return;
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontLimitedValue(context, view.getTextSize(), level));
    }
    public static void applyFontScaleLevel(Context context, TextView view, int level) { limitFontScale(context, view, level); }
    public static void setTextSizeLevel(Context context, TextView view, int level) { limitFontScale(context, view, level); }
    public static int dp2Px(Context context, float dp) { return DpConverter.dp2px(context, dp); }
    public static int dpToPx(float dp) { return Math.round(CompatUtils.dp2Px(dp)); }
    /** 7: an unfolded foldable (wide and near square), 2: a tablet, 1: a phone. */
    public static int getScreenType(Context context) {
        Configuration c = context.getResources().getConfiguration();
        if (c.smallestScreenWidthDp < 600) return SCREEN_PHONE;
        float ratio = (float) Math.max(c.screenWidthDp, c.screenHeightDp) / Math.max(1, Math.min(c.screenWidthDp, c.screenHeightDp));
        return ratio < 1.4f ? SCREEN_WIDE_FOLD : SCREEN_TABLET;
    }
}
