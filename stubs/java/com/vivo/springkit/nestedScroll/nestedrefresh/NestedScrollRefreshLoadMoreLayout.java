// Stand-in for the vendor spring-scroll library (no registry serves it): a plain frame around a list
// that asks for a refresh or for more items. Load-more is asked once the list is scrolled to its end.
package com.vivo.springkit.nestedScroll.nestedrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class NestedScrollRefreshLoadMoreLayout extends FrameLayout {
    private e_2 refreshListener;
    private d loadMoreListener;
    private boolean loadMoreEnabled;
    private boolean refreshing;
    private boolean loadingMore;

    public NestedScrollRefreshLoadMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Turns load-more on or off. */
    public void X(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    /** Listener for a pull-down refresh. */
    public void W(e_2 listener) {
        refreshListener = listener;
    }

    /** Listener for load-more. */
    public void V(d listener) {
        loadMoreListener = listener;
    }

    /** Sets the refreshing state; true asks the listener for a refresh. */
    public void M(boolean refresh) {
        if (refresh && !refreshing && refreshListener != null) {
            refreshing = true;
            refreshListener.a();
        }
        refreshing = refresh;
    }

    /** Whether more items can be loaded. */
    public void S(boolean hasMore) {
        loadMoreEnabled = hasMore;
    }

    /** Ends a load-more; state 2 means there is nothing more. */
    public void K(boolean loading, int state) {
        loadingMore = loading;
        if (state == 2) {
            loadMoreEnabled = false;
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView list, int dx, int dy) {
                    if (dy > 0 && !list.canScrollVertically(1) && loadMoreEnabled && !loadingMore
                            && loadMoreListener != null) {
                        loadingMore = true;
                        loadMoreListener.a();
                    }
                }
            });
        }
    }
}
