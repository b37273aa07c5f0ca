// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.core.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

/** Resource helpers of the widget library over the app's own resources. */
public class CompatUtils {
    public static boolean isValidResId(int resId) { return resId != 0 && (resId >>> 24) != 0; }
    /** Tinting follows the system on API 21 and above. */
    public static boolean isSystemTintSupported(int sdk) { return sdk >= 21; }
    public static int getColor(Context context, int resId) { return isValidResId(resId) ? ContextCompat.getColor(context, resId) : 0; }
    public static int getColorValue(Context context, int resId) { return getColor(context, resId); }
    public static int getCompatColor(Context context, int resId) { return getColor(context, resId); }
    public static ColorStateList resolveColor(Context context, int resId) { return getColorStateList(context, resId); }
    public static ColorStateList getColorStateList(Context context, int resId) {
        return isValidResId(resId) ? ContextCompat.getColorStateList(context, resId) : ColorStateList.valueOf(0);
    }
    public static int withAlpha(int color, int alpha) { return (color & 0x00FFFFFF) | ((alpha & 0xFF) << 24); }
    public static Drawable getDrawable(Context context, int resId) { return isValidResId(resId) ? ContextCompat.getDrawable(context, resId) : null; }
    public static Drawable getDrawableCompat(Context context, int resId) { return getDrawable(context, resId); }
    /** A fresh drawable; mutated so a tint on it leaves the shared one alone. */
    public static Drawable createDrawable(Context context, int resId, boolean mutate) {
        Drawable d = getDrawable(context, resId);
        return d != null && mutate ? d.mutate() : d;
    }
    public static int getDimensionPixelSize(Context context, int resId) { return isValidResId(resId) ? context.getResources().getDimensionPixelSize(resId) : 0; }
    public static int getDimenPixelOffset(Context context, int resId) { return isValidResId(resId) ? context.getResources().getDimensionPixelOffset(resId) : 0; }
    public static float getDimension(Context context, int resId) { return isValidResId(resId) ? context.getResources().getDimension(resId) : 0f; }
    /** A text size resource in pixels, as the font scale gives it. */
    public static float getScaledTextSize(Context context, int resId) { return getDimension(context, resId); }
    public static float dp2Px(float dp) { return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics()); }
    public static int dpToPx(float dp) { return Math.round(dp2Px(dp)); }
    public static int getIdentifier(Context context, String name, String type, String pkg) {
        return context == null || name == null ? 0 : context.getResources().getIdentifier(name, type, pkg);
    }
    public static int getResIdByName(Context context, String name, String type, String pkg) { return getIdentifier(context, name, type, pkg); }
    public static String getString(Context context, int resId) { return isValidResId(resId) ? context.getString(resId) : ""; }
    public static CharSequence getText(Context context, int resId) { return isValidResId(resId) ? context.getText(resId) : ""; }
    public static String getAccessibilityText(Context context, int resId) { return getString(context, resId); }
    public static boolean isCompactScreen(Context context) { return context.getResources().getConfiguration().screenWidthDp < 600; }
    public static boolean isWideScreen(Context context) { return context.getResources().getConfiguration().screenWidthDp >= 840; }
    public static String describe(ViewGroup group) { return group == null ? "null" : group.getClass().getName() + "#" + group.getId(); }
}
