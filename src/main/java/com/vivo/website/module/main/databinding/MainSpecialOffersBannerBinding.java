package com.vivo.website.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vivo.website.general.ui.widget.TipsCard;
import com.vivo.website.module.main.R;

/** Binding for main_special_offers_banner: the special-offers prompt, a tips card. */
public final class MainSpecialOffersBannerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TipsCard specialOffersTipsCard;

    private MainSpecialOffersBannerBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        this.specialOffersTipsCard = rootView.findViewById(R.id.special_offers_tips_card);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainSpecialOffersBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.main_special_offers_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new MainSpecialOffersBannerBinding((FrameLayout) root);
    }
}
