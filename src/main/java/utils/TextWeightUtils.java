/*
 * Applies a numeric font weight to a text view, and ignores a null view.
 */
package utils;

import android.graphics.Typeface;
import android.os.Build;
import android.widget.TextView;

/** Sets a text view's font weight (400 regular, 500 medium, 700 bold). */
public final class TextWeightUtils {
    private TextWeightUtils() {
    }

    public static void setFontWeight(TextView view, int weight) {
        if (view == null) {
            return;
        }
        // From API 28 the exact weight is kept, with italic dropped. Before that only two styles
        // exist, so 500 falls to normal and 600 or above becomes bold.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            view.setTypeface(Typeface.create(view.getTypeface(), weight, false));
        } else {
            view.setTypeface(view.getTypeface(), weight >= 600 ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
