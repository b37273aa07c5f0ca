// Stand-in for the vendor spring-scroll SDK (no registry serves it): the base of a list's
// load-more footer. The refresh layout calls onLoading() while more items load and onNoMore() when
// there are no more; a footer overrides them to show its state.
package com.vivo.springkit.nestedScroll.nestedrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LoadMoreFooterLayoutAdapter extends FrameLayout {
    public LoadMoreFooterLayoutAdapter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** More items are loading. */
    public void onLoading() {
    }

    /** There are no more items. */
    public void onNoMore() {
    }
}
