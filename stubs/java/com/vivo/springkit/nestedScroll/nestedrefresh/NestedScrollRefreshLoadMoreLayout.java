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
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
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
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /** Listener for a pull-down refresh (a retry of the page's load). */
    public void setOnRetryListener(OnRefreshListener listener) {
        setOnRefreshListener(listener);
    }

    /** Listener for load-more. */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Sets the refreshing state; true asks the listener for a refresh. */
    public void setRefreshing(boolean refresh) {
        if (refresh && !refreshing && refreshListener != null) {
            refreshing = true;
            refreshListener.onRefresh();
        }
        refreshing = refresh;
    }

    /** Whether more items can be loaded. */
    public void S(boolean hasMore) {
        loadMoreEnabled = hasMore;
    }

    /** Ends a load-more; state 2 means there is nothing more. */
    public void finishLoadMore(boolean loading, int state) {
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
                        loadMoreListener.onLoadMore();
                    }
                }
            });
        }
    }

    private boolean refreshEnabled;
    private refresh.PullProgressListener pullProgressListener;
    private refresh.RefreshMoveCallback moveCallback;

    /** Turns the pull-down refresh on or off. */
    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    /** Turns load-more on or off. */
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Listeners for how far the content is pulled. This stand-in has no spring pull, so the
     * content never moves and they are held without an offset to report.
     */
    public void setOnPullProgressListener(refresh.PullProgressListener listener) {
        pullProgressListener = listener;
    }

    public void setRefreshMoveCallback(refresh.RefreshMoveCallback callback) {
        moveCallback = callback;
    }
}
