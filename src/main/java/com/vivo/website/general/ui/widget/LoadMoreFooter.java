package com.vivo.website.general.ui.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.website.core.widget.LoadMoreHelper;

/**
 * The footer of a paged list under the names the products pages use: the same footer as
 * {@link LoadMoreHelper} (loading, a failed page to tap for a retry, no more pages).
 */
public class LoadMoreFooter extends LoadMoreHelper {

    public LoadMoreFooter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    /** Told when the failed-page footer is tapped. */
    public void setOnFooterClickListener(View.OnClickListener listener) {
        setRetryListener(listener);
    }

    public void showLoading() {
        startLoading();
    }

    /** True when the next page failed; false when it came. */
    public void setLoadError(boolean error) {
        setErrorVisible(error);
    }
}
