// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package scrollbar;

import android.content.Context;
import android.view.View;

/** Scroll bars of the widget library's scrolling views. */
public class ScrollbarUtils {
    /** Shows or hides the vertical scroll bar, which fades when the view rests. */
    public static void setVerticalScrollbarEnabled(Context context, View view, boolean enabled) {
        if (view == null) return;
        view.setVerticalScrollBarEnabled(enabled);
        view.setScrollbarFadingEnabled(true);
    }
}
