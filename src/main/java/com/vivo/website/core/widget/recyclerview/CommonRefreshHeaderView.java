/*
 * Refresh header that shows a static image when idle and a progress bar while refreshing. Both
 * views are found in onFinishInflate, so the refresh callbacks rely on inflation having finished.
 */
package com.vivo.website.core.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.torviria.widget.components.progress.VProgressBar;
import com.vivo.springkit.nestedScroll.nestedrefresh.RefreshHeaderLayoutAdapter;
import com.vivo.website.core.widget.ProgressBarStyler;
import com.vivo.website.general.core.R;

public class CommonRefreshHeaderView extends RefreshHeaderLayoutAdapter {
    private ImageView staticImage;
    private VProgressBar progressBar;

    public CommonRefreshHeaderView(Context context, AttributeSet attrs) {
        // Delegates with defStyleAttr 0.
        this(context, attrs, 0);
    }

    public CommonRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the progress bar and hides the image.
     */
    public void onRefreshing() {
        this.staticImage.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * onRefreshComplete() and onReset() both restore the static image and hide the progress bar.
     */
    public void onRefreshComplete() {
        this.staticImage.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.GONE);
    }

    public void onReset() {
        this.staticImage.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.GONE);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        // The progress bar is styled once, as soon as it is found, before any refresh state shows
        // it.
        this.progressBar = (VProgressBar)this.findViewById(R.id.list_header_progressbar);
        ProgressBarStyler.style(this.progressBar);
        this.staticImage = (ImageView)this.findViewById(R.id.list_static_header_img);
    }
}
