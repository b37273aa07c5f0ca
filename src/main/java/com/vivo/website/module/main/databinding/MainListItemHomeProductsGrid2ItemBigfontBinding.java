/*
 * Presents an AdaptiveOrientationLayout root as a ViewBinding. getRoot simply returns the rootView
 * field, and no child views are exposed.
 */
package com.vivo.website.module.main.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.vivo.website.widget.AdaptiveOrientationLayout;

public final class MainListItemHomeProductsGrid2ItemBigfontBinding implements ViewBinding {
    @NonNull
    private AdaptiveOrientationLayout rootView;

    @Override
    @NonNull
    public AdaptiveOrientationLayout getRoot() {
        return rootView;
    }

}
