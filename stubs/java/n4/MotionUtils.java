// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package n4;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.TypedValue;

/** Motion values of the theme: a duration attribute, or the given default; the given interpolator. */
public class MotionUtils {
    public static TimeInterpolator resolveThemeInterpolator(Context context, int attr, TimeInterpolator fallback) { return fallback; }
    public static int resolveThemeDuration(Context context, int attr, int fallback) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true) && value.type >= TypedValue.TYPE_FIRST_INT && value.type <= TypedValue.TYPE_LAST_INT) {
            return value.data;
        }
        return fallback;
    }
}
