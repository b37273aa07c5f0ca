package com.vivo.website.core.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vivo.website.R;

/**
 * A list's footer row: a spinner with "loading" while the next page loads, and a "load more" text
 * between pages.
 */
public class FooterView extends LinearLayout {
    private final ProgressBar progressBar;
    private final TextView textView;
    private boolean loading;

    public FooterView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(padding * 2, padding * 2));
        textView = new TextView(context);
        textView.setPadding(padding / 2, 0, 0, 0);
        addView(textView);
        setFooterViewLoadMore(false);
    }

    /** Shows the spinner and the loading text. */
    public void startLoading() {
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        textView.setText(R.string.p06_load_more_loading);
    }

    /** Ends loading; true offers to load more, false leaves the row empty. */
    public void setFooterViewLoadMore(boolean loadMore) {
        loading = false;
        progressBar.setVisibility(View.GONE);
        textView.setText(loadMore ? getContext().getString(R.string.p04_load_more) : "");
    }

    public boolean isLoading() {
        return loading;
    }
}
