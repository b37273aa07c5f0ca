/*
 * Produces ARGB colour ints for the UI. getThemeColor picks a black colour resource in light mode
 * or a white one in dark mode, at one of twenty-one alpha steps from 0 to 100. The getColor
 * overloads parse a colour string from the server, fall back to a colour resource, and can scale
 * the result's alpha. withAlpha sets an alpha directly on an int colour. Black and white lookups
 * go through VResUtils, while the string fallback goes through ContextCompat.
 */
package app.ui.theme;

import android.content.Context;

import com.torviria.core.utils.VResUtils;
import com.vivo.website.core.utils.DarkModeUtils;
import com.vivo.website.general.core.R;

/**
 * Holds no state; every method except withAlpha is static.
 */
public class ColorUtils2 {
    /** For callers that reach these helpers through an instance. */
    public static final ColorUtils2 INSTANCE = new ColorUtils2();

    /** The colour with its alpha set to {@code alpha} (0 to 1). */
    public int withAlpha(int color, float alpha) {
        // Clamps alpha to 0..1 and replaces the top byte, e.g. 0xFF112233 with 0.5 gives
        // round(127.5) = 128 = 0x80, so 0x80112233; 1.7 is clamped to 1 and gives 0xFF.
        return (color & 0x00FFFFFF) | (Math.round(Math.max(0f, Math.min(1f, alpha)) * 255) << 24);
    }

    /**
     * Light mode uses alphaWhithLightTheme and dark mode uses alphaWhithDarkTheme; each must be
     * one of the step values matched in getBlackColor.
     */
    public static int getThemeColor(Context context, int alphaWhithLightTheme, int alphaWhithDarkTheme) {
        if (!DarkModeUtils.isDarkMode(context)) {
            return getBlackColor(context, alphaWhithLightTheme);
        } else {
            return getWhiteColor(context, alphaWhithDarkTheme);
        }
    }

    public static int getBlackColor(Context context, int alpha) {
        // This default covers any alpha that matches no case, e.g. 7 or -5, so such values give
        // the same colour as 0.
        int resourceId = R.color.black;
        switch (alpha) {
            case 0:
                resourceId = R.color.black;
                break;
            case 5:
                resourceId = R.color.black_p5;
                break;
            case 10:
                resourceId = R.color.black_p10;
                break;
            case 15:
                resourceId = R.color.black_p15;
                break;
            case 20:
                resourceId = R.color.black_p20;
                break;
            case 25:
                resourceId = R.color.black_p25;
                break;
            case 30:
                resourceId = R.color.black_p30;
                break;
            case 35:
                resourceId = R.color.black_p35;
                break;
            case 40:
                resourceId = R.color.black_p40;
                break;
            case 45:
                resourceId = R.color.black_p45;
                break;
            case 50:
                resourceId = R.color.black_p50;
                break;
            case 55:
                resourceId = R.color.black_p55;
                break;
            case 60:
                resourceId = R.color.black_p60;
                break;
            case 65:
                resourceId = R.color.black_p65;
                break;
            case 70:
                resourceId = R.color.black_p70;
                break;
            case 75:
                resourceId = R.color.black_p75;
                break;
            case 80:
                resourceId = R.color.black_p80;
                break;
            case 85:
                resourceId = R.color.black_p85;
                break;
            case 90:
                resourceId = R.color.black_p90;
                break;
            case 95:
                resourceId = R.color.black_p95;
                break;
            case 100:
                resourceId = R.color.black_p100;
                break;
        }

        return VResUtils.getColor(context, resourceId);
    }

    public static int getWhiteColor(Context context, int alpha) {
        // Same step mapping as getBlackColor over the white resources, and the same plain-white
        // default for unmatched values.
        int resourceId = R.color.white;
        switch (alpha) {
            case 0:
                resourceId = R.color.white;
                break;
            case 5:
                resourceId = R.color.white_p5;
                break;
            case 10:
                resourceId = R.color.white_p10;
                break;
            case 15:
                resourceId = R.color.white_p15;
                break;
            case 20:
                resourceId = R.color.white_p20;
                break;
            case 25:
                resourceId = R.color.white_p25;
                break;
            case 30:
                resourceId = R.color.white_p30;
                break;
            case 35:
                resourceId = R.color.white_p35;
                break;
            case 40:
                resourceId = R.color.white_p40;
                break;
            case 45:
                resourceId = R.color.white_p45;
                break;
            case 50:
                resourceId = R.color.white_p50;
                break;
            case 55:
                resourceId = R.color.white_p55;
                break;
            case 60:
                resourceId = R.color.white_p60;
                break;
            case 65:
                resourceId = R.color.white_p65;
                break;
            case 70:
                resourceId = R.color.white_p70;
                break;
            case 75:
                resourceId = R.color.white_p75;
                break;
            case 80:
                resourceId = R.color.white_p80;
                break;
            case 85:
                resourceId = R.color.white_p85;
                break;
            case 90:
                resourceId = R.color.white_p90;
                break;
            case 95:
                resourceId = R.color.white_p95;
                break;
            case 100:
                resourceId = R.color.white_p100;
                break;
        }

        return VResUtils.getColor(context, resourceId);
    }

    /**
     * A colour the server sends as "#RRGGBB" or "#AARRGGBB"; when it is missing or can't be read,
     * the colour resource {@code defaultColorRes}.
     */
    public static int getColor(String color, Context context, int defaultColorRes) {
        // Null, empty and whitespace-only strings skip parsing and go straight to the default
        // resource.
        if (color != null && !color.trim().isEmpty()) {
            try {
                // The string is trimmed first, so " #FF0000 " parses. Color.parseColor also
                // accepts a set of colour names and throws IllegalArgumentException for anything
                // else, such as "#FFF" or a value without '#'.
                return android.graphics.Color.parseColor(color.trim());
            } catch (IllegalArgumentException e) {
                // not a colour: the default below
            }
        }
        // Also reached when parsing fails; a resource id that does not exist throws here instead
        // of falling back.
        return androidx.core.content.ContextCompat.getColor(context, defaultColorRes);
    }

    public static int resolveColor(String color, Context context, int defaultColorRes) {
        // Alias of the three-argument getColor with identical results.
        return getColor(color, context, defaultColorRes);
    }

    /** As {@link #getColor(String, Context, int)}, with its alpha scaled by {@code alpha} (0 to 1). */
    public static int getColor(String color, Context context, int defaultColorRes, float alpha) {
        int value = getColor(color, context, defaultColorRes);
        // Scales the existing alpha instead of replacing it, e.g. an opaque 0xFF with alpha 0.5
        // gives round(127.5) = 128, so 0x80; a parsed 0x80 with 0.5 gives 64.
        int a = Math.round(android.graphics.Color.alpha(value) * alpha);
        return (value & 0x00FFFFFF) | (a << 24);
    }
}
