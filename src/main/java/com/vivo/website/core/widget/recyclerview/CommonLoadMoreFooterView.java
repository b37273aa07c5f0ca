package com.vivo.website.core.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.torviria.widget.components.progress.VProgressBar;
import com.vivo.springkit.nestedScroll.nestedrefresh.LoadMoreFooterLayoutAdapter;
import com.vivo.website.core.widget.ProgressBarStyler;
import com.vivo.website.general.core.R;

/**
 * Load-more footer that switches between a loading layout and a no-more layout. Both views are
 * looked up in onFinishInflate, so onLoading() and onNoMore() must not run before inflation.
 */
public class CommonLoadMoreFooterView extends LoadMoreFooterLayoutAdapter {
    private View loadingView;
    private View noMoreView;

    public CommonLoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public CommonLoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the loading layout and hides the no-more layout.
     */
    public void onLoading() {
        this.loadingView.setVisibility(View.VISIBLE);
        this.noMoreView.setVisibility(View.GONE);
    }

    public void onNoMore() {
        this.loadingView.setVisibility(View.GONE);
        this.noMoreView.setVisibility(View.VISIBLE);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        this.loadingView = this.findViewById(R.id.loading_layout);
        this.noMoreView = this.findViewById(R.id.no_more_layout);
        ProgressBarStyler.style((VProgressBar)this.findViewById(R.id.list_footer_progressbar));
    }
}
