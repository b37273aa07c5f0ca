/*
 * Minimal view binding for the refresh footer layout, exposing its LinearLayout root through
 * getRoot with no child views.
 */
package com.vivo.website.general.ui.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class UiCommonRecycleviewRefreshFooterBinding implements ViewBinding {
    @NonNull
    private LinearLayout root;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
