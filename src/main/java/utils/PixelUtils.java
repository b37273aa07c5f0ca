package utils;

import android.content.res.Resources;
import android.util.TypedValue;

/** Converts the widget library's dp sizes to pixels of this display. */
public final class PixelUtils {
    private PixelUtils() {
    }

    public static int dpToPx(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics()));
    }
}
