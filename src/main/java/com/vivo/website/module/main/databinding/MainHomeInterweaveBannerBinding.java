/*
 * Binds the main_home_interweave_banner layout. inflate creates the view tree unattached and
 * passes its root to bind. bind takes the root as container, then searches for the label
 * container, the guideline, the banner image, the label icon and the label name in that order.
 * Every lookup must succeed, and the first absent ID ends the search with a NullPointerException
 * naming it. All fields are public and final, so callers read the views directly after binding.
 */
package com.vivo.website.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.website.core.widget.VivoTextView;
import com.vivo.website.core.widget.g2corner.WebsiteG2CornerConstraintLayout;
import com.vivo.website.module.main.R;
import com.vivo.website.widget.RatioClampImageView;

public final class MainHomeInterweaveBannerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same ConstraintLayout as rootView, taken by a cast rather than by a lookup.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final WebsiteG2CornerConstraintLayout labelContainer;

    /**
     * Guideline is a View subclass, so findChildViewById locates it like any other child.
     */
    @NonNull
    public final Guideline percentGuideline;

    @NonNull
    public final RatioClampImageView bannerImage;

    @NonNull
    public final ImageView labelIcon;

    @NonNull
    public final VivoTextView labelName;

    private MainHomeInterweaveBannerBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout container,
        @NonNull WebsiteG2CornerConstraintLayout labelContainer,
        @NonNull Guideline percentGuideline,
        @NonNull RatioClampImageView bannerImage,
        @NonNull ImageView labelIcon,
        @NonNull VivoTextView labelName
    ) {
        this.rootView = rootView;
        this.container = container;
        this.labelContainer = labelContainer;
        this.percentGuideline = percentGuideline;
        this.bannerImage = bannerImage;
        this.labelIcon = labelIcon;
        this.labelName = labelName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainHomeInterweaveBannerBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the new root instead of parent. The root is attached
        // afterwards only when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.main_home_interweave_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainHomeInterweaveBannerBinding bind(@NonNull View rootView) {
        // Rewritten before each lookup so that, on failure, it names the ID that was not found.
        int id;
        // Cast before any lookup, so a root of another type fails here with ClassCastException.
        ConstraintLayout container = (ConstraintLayout) rootView;
        id = R.id.cl_label_container;
        // The cast affects only a non-null result. A view with this ID but of another class throws
        // ClassCastException instead of the missing-view exception.
        WebsiteG2CornerConstraintLayout labelContainer = (WebsiteG2CornerConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (labelContainer != null) {
            id = R.id.guideline_percent;
            Guideline percentGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (percentGuideline != null) {
                id = R.id.iv_interweave_banner;
                RatioClampImageView bannerImage = (RatioClampImageView) ViewBindings.findChildViewById(rootView, id);
                if (bannerImage != null) {
                    id = R.id.iv_label_icon;
                    ImageView labelIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (labelIcon != null) {
                        id = R.id.tv_label_name;
                        VivoTextView labelName = (VivoTextView) ViewBindings.findChildViewById(rootView, id);
                        if (labelName != null) {
                            return new MainHomeInterweaveBannerBinding((ConstraintLayout) rootView, container, labelContainer,
                                percentGuideline, bannerImage, labelIcon, labelName);
                        }
                    }
                }
            }
        }
        // Example: with cl_label_container, guideline_percent and iv_interweave_banner present but
        // iv_label_icon absent, id holds R.id.iv_label_icon here and the message carries its
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
