/*
 * Shows a view, or sets it GONE when needHide is true; a null view is ignored.
 */
package recycler;

import android.view.View;

public class ViewVisibilityUtils {
    public static void setViewVisible(View view, boolean needHide) {
        if (view != null) {
            int visibleStatus = View.VISIBLE;
            if (needHide) {
                visibleStatus = View.GONE;
            }
            view.setVisibility(visibleStatus);
        }
    }
}
