/*
 * Binds the pull-to-refresh header layout, pairing its CommonRefreshHeaderView root with a
 * progress bar and a static image found by ID.
 */
package com.vivo.website.general.ui.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torviria.widget.components.progress.VProgressBar;
import com.vivo.website.general.ui.R;
import com.vivo.website.core.widget.recyclerview.CommonRefreshHeaderView;

public final class UiLayoutCommonRefreshHeaderBinding implements ViewBinding {
    @NonNull
    private final CommonRefreshHeaderView root;

    @NonNull
    public final VProgressBar listHeaderProgressbar;
    @NonNull
    public final ImageView listStaticHeaderImg;

    private UiLayoutCommonRefreshHeaderBinding(@NonNull CommonRefreshHeaderView rootView,
            @NonNull VProgressBar listHeaderProgressbar,
            @NonNull ImageView listStaticHeaderImg) {
        this.root = rootView;
        this.listHeaderProgressbar = listHeaderProgressbar;
        this.listStaticHeaderImg = listStaticHeaderImg;
    }

    @Override
    @NonNull
    public CommonRefreshHeaderView getRoot() {
        return root;
    }

    /**
     * Looks up the progress bar first and the image second; the first missing view breaks out of
     * the labelled block with id still set to it, so the thrown message names that view, and the
     * image is never searched when the progress bar is absent.
     */
    @NonNull
    public static UiLayoutCommonRefreshHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.list_header_progressbar;
            VProgressBar listHeaderProgressbar = ViewBindings.findChildViewById(rootView, id);
            if (listHeaderProgressbar == null) {
                break missingId;
            }

            id = R.id.list_static_header_img;
            ImageView listStaticHeaderImg = ViewBindings.findChildViewById(rootView, id);
            if (listStaticHeaderImg == null) {
                break missingId;
            }

            // The cast means bind must be given the header view itself, not a parent; a view of
            // another type fails with ClassCastException.
            return new UiLayoutCommonRefreshHeaderBinding((CommonRefreshHeaderView) rootView, listHeaderProgressbar,
                    listStaticHeaderImg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
