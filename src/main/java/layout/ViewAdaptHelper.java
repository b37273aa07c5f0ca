package layout;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps a content view at a readable width on wide screens (tablets, unfolded phones): the space
 * past 600dp is split on both sides, as padding or as margins.
 */
public final class ViewAdaptHelper {
    private static final int MAX_CONTENT_DP = 600;

    private ViewAdaptHelper() {
    }

    public static void adapt(Activity activity, View view, boolean asPadding) {
        if (activity == null || view == null) {
            return;
        }
        int widthDp = activity.getResources().getConfiguration().screenWidthDp;
        int side = widthDp > MAX_CONTENT_DP
                ? Math.round((widthDp - MAX_CONTENT_DP) / 2f * activity.getResources().getDisplayMetrics().density) : 0;
        if (asPadding) {
            view.setPadding(side, view.getPaddingTop(), side, view.getPaddingBottom());
        } else if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.leftMargin = side;
            params.rightMargin = side;
            view.setLayoutParams(params);
        }
    }
}
