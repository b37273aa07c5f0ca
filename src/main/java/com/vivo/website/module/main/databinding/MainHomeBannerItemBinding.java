/*
 * Exposes a WebsiteG2CornerImageView root as a ViewBinding. getRoot returns the rootView field
 * unchanged, and no child views are bound.
 */
package com.vivo.website.module.main.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.vivo.website.core.widget.g2corner.WebsiteG2CornerImageView;

public final class MainHomeBannerItemBinding implements ViewBinding {
    @NonNull
    private WebsiteG2CornerImageView rootView;

    @Override
    @NonNull
    public WebsiteG2CornerImageView getRoot() {
        return rootView;
    }
}
