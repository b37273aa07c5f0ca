/*
 * Binds the load-more footer layout. bind looks up five child views by resource ID under a
 * CommonLoadMoreFooterView root and wraps them, with the root, in a holder of final fields that
 * callers read directly.
 */
package com.vivo.website.general.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torviria.widget.components.progress.VProgressBar;
import com.vivo.website.general.ui.R;
import com.vivo.website.core.widget.recyclerview.CommonLoadMoreFooterView;

public final class UiLayoutCommonLoadMoreFooterBinding implements ViewBinding {
    @NonNull
    private final CommonLoadMoreFooterView root;

    @NonNull
    public final VProgressBar listFooterProgressbar;
    @NonNull
    public final TextView loadMoreTipView;
    @NonNull
    public final LinearLayout loadingLayout;
    @NonNull
    public final LinearLayout noMoreLayout;
    @NonNull
    public final LinearLayout refreshFootView;

    /**
     * Private so instances come only from bind, which has already checked that every view exists.
     */
    private UiLayoutCommonLoadMoreFooterBinding(@NonNull CommonLoadMoreFooterView rootView,
            @NonNull VProgressBar listFooterProgressbar,
            @NonNull TextView loadMoreTipView,
            @NonNull LinearLayout loadingLayout,
            @NonNull LinearLayout noMoreLayout,
            @NonNull LinearLayout refreshFootView) {
        this.root = rootView;
        this.listFooterProgressbar = listFooterProgressbar;
        this.loadMoreTipView = loadMoreTipView;
        this.loadingLayout = loadingLayout;
        this.noMoreLayout = noMoreLayout;
        this.refreshFootView = refreshFootView;
    }

    @Override
    @NonNull
    public CommonLoadMoreFooterView getRoot() {
        return root;
    }

    /**
     * Lookups run in a fixed order and stop at the first missing view, with id still holding that
     * view's ID so the error names exactly it. If the progress bar is found but load_more_tip_view
     * is not, the message names load_more_tip_view and the later three IDs are never queried.
     */
    @NonNull
    public static UiLayoutCommonLoadMoreFooterBinding bind(@NonNull View rootView) {
        int id;
        // Labelled block used as a forward jump: any break skips the constructor and lands on the
        // error path below.
        missingId: {
            id = R.id.list_footer_progressbar;
            VProgressBar listFooterProgressbar = ViewBindings.findChildViewById(rootView, id);
            if (listFooterProgressbar == null) {
                break missingId;
            }

            id = R.id.load_more_tip_view;
            TextView loadMoreTipView = ViewBindings.findChildViewById(rootView, id);
            if (loadMoreTipView == null) {
                break missingId;
            }

            id = R.id.loading_layout;
            LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }

            id = R.id.no_more_layout;
            LinearLayout noMoreLayout = ViewBindings.findChildViewById(rootView, id);
            if (noMoreLayout == null) {
                break missingId;
            }

            id = R.id.refresh_foot_view;
            LinearLayout refreshFootView = ViewBindings.findChildViewById(rootView, id);
            if (refreshFootView == null) {
                break missingId;
            }

            // The cast requires that bind receive the CommonLoadMoreFooterView root itself; any
            // other view type throws ClassCastException here, after every child was found.
            return new UiLayoutCommonLoadMoreFooterBinding((CommonLoadMoreFooterView) rootView, listFooterProgressbar,
                    loadMoreTipView, loadingLayout, noMoreLayout, refreshFootView);
        }
        // getResourceName turns the numeric ID into its resource name so the message is readable;
        // the failure is reported as a NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
