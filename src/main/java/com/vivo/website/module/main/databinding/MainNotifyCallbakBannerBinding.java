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

/** Binding for main_notify_callbak_banner: the notification prompt, a tips card. */
public final class MainNotifyCallbakBannerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TipsCard notifyTipsCard;

    private MainNotifyCallbakBannerBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        this.notifyTipsCard = rootView.findViewById(R.id.tips_card);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainNotifyCallbakBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.main_notify_callbak_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new MainNotifyCallbakBannerBinding((FrameLayout) root);
    }
}
