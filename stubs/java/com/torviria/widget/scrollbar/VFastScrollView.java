// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.scrollbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A scroll view whose scroll bar can be switched on and shown. */
public class VFastScrollView extends ScrollView {
    public VFastScrollView(Context context) { super(context); }
    public VFastScrollView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setScrollBarEnabled(boolean enabled) { setVerticalScrollBarEnabled(enabled); }
    /** Shows the scroll bar now; it fades as usual. */
    public void setScrollBarShow(boolean show) { if (show) awakenScrollBars(); }
}
