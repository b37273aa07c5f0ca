package util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen classes the effects size themselves by.
 */
public final class ScreenUtils {
    /** Smallest width, in dp, from which a screen counts as a tablet's (or an unfolded one's). */
    private static final int LARGE_SCREEN_DP = 600;

    private ScreenUtils() {
    }

    public static boolean isTablet() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= LARGE_SCREEN_DP;
    }

    /** A foldable's outer (folded) screen is a phone-sized one. */
    public static boolean isFolded(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp < LARGE_SCREEN_DP;
    }

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
