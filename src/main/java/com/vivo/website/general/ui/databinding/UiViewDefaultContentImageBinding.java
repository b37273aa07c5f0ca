/*
 * Minimal view binding for the default content image layout, exposing its RelativeLayout root
 * through getRoot with no child views.
 */
package com.vivo.website.general.ui.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class UiViewDefaultContentImageBinding implements ViewBinding {
    @NonNull
    private RelativeLayout root;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }
}
