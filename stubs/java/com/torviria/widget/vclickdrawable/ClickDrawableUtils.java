// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.vclickdrawable;

import android.view.View;

/** Press feedback for views. */
public class ClickDrawableUtils {

    /** Lays a {@link VClickDrawable} over the view, so it darkens while pressed. */
    public static void setClickDrawable(View view) {
        if (view != null) {
            view.setForeground(new VClickDrawable(view.getContext()));
        }
    }
}
