/*
 * Wraps an AdaptiveOrientationLayout root for ViewBinding use. getRoot gives back the rootView
 * field, and the class binds no child views.
 */
package com.vivo.website.module.main.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.vivo.website.widget.AdaptiveOrientationLayout;

public final class MainListItemHomeProductsGrid2ItemBinding implements ViewBinding {
    @NonNull
    private AdaptiveOrientationLayout rootView;

    @Override
    @NonNull
    public AdaptiveOrientationLayout getRoot() {
        return rootView;
    }

}
