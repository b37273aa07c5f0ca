// Stand-in for the vendor spring-scroll SDK (no registry serves it): the base of a list's
// pull-to-refresh header. The refresh layout calls onRefreshing() while refreshing, onRefreshComplete()
// when the refresh is done and onReset() when the header is reset; a header overrides them to show its state.
package com.vivo.springkit.nestedScroll.nestedrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RefreshHeaderLayoutAdapter extends FrameLayout {
    public RefreshHeaderLayoutAdapter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The list is refreshing. */
    public void onRefreshing() {
    }

    /** The refresh is done. */
    public void onRefreshComplete() {
    }

    /** The header is back at rest. */
    public void onReset() {
    }
}
