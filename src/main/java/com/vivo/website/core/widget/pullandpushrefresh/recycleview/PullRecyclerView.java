package com.vivo.website.core.widget.pullandpushrefresh.recycleview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that asks for its next page when it comes to rest at its end (load more), with a footer
 * row, when its adapter is a PullRecyclerViewAdapter, that tells loading from no more pages.
 */
public class PullRecyclerView extends RecyclerView {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private boolean pullRefreshEnabled = true;
    private boolean loadMoreEnabled;
    private boolean loading;
    private boolean noMore;
    private OnLoadMoreListener loadMoreListener;

    public PullRecyclerView(Context context) {
        this(context, null);
    }

    public PullRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Whether pulling down at the top refreshes; this list offers no pull to refresh of its own. */
    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Ends a load: true when the last page has come (the footer says so), false when more may follow. */
    public void setNoMoreData(boolean noMore) {
        this.noMore = noMore;
        loading = false;
        updateFooter();
    }

    public boolean isLoading() {
        return loading;
    }

    private void updateFooter() {
        if (getAdapter() instanceof PullRecyclerViewAdapter) {
            ((PullRecyclerViewAdapter) getAdapter()).setFooterState(loading, noMore);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || !loadMoreEnabled || loading || noMore || loadMoreListener == null) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        Adapter<?> adapter = getAdapter();
        if (layoutManager instanceof LinearLayoutManager && adapter != null && adapter.getItemCount() > 0
                && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
            loading = true;
            updateFooter();
            loadMoreListener.onLoadMore();
        }
    }
}
