/*
 * Builds typed handles for the main_branotro_personal_info layout. inflate creates the view tree
 * without attaching it and passes the root to bind. bind looks up each required child by ID in a
 * fixed order and stops at the first one that is absent. The nested card section gets its own
 * binding object, built from its container view before any other child is searched. rootView and
 * rootLayout hold the same RelativeLayout instance, and getRoot returns it so the caller can
 * attach it to a window or parent.
 */
package com.vivo.website.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.website.core.widget.AdaptiveMaxWidthButton;
import com.vivo.website.core.widget.DefaultImageLayout;
import com.vivo.website.widget.SubTitleViewTabWidget;
import com.vivo.website.module.main.R;

/**
 * Typed handles to every view in the main_branotro_personal_info layout. All fields are non-null
 * once bind returns, because bind throws rather than build a partial binding.
 */
public final class MainBranotroPersonalInfoBinding implements ViewBinding {
    /**
     * Root passed to bind and cast to RelativeLayout. getRoot exposes it, and it is the same
     * object as rootLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Binding for the included card layout. It is built from the view with ID
     * ew_personal_info_card_layout, not from rootView.
     */
    @NonNull
    public final MainBranotroPersonalInfoCardBinding cardBinding;

    @NonNull
    public final RelativeLayout content;

    @NonNull
    public final TextView tips1;

    @NonNull
    public final TextView tips2;

    @NonNull
    public final TextView tips3;

    @NonNull
    public final DefaultImageLayout defaultLayout;

    @NonNull
    public final LinearLayout deleteLayout;

    @NonNull
    public final AdaptiveMaxWidthButton modifyButton;

    @NonNull
    public final SubTitleViewTabWidget title;

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final ScrollView scrollView;

    /**
     * Only bind calls this, after every lookup has succeeded, so no argument can be null here.
     */
    private MainBranotroPersonalInfoBinding(
        @NonNull RelativeLayout rootView,
        @NonNull MainBranotroPersonalInfoCardBinding cardBinding,
        @NonNull RelativeLayout content,
        @NonNull TextView tips1,
        @NonNull TextView tips2,
        @NonNull TextView tips3,
        @NonNull DefaultImageLayout defaultLayout,
        @NonNull LinearLayout deleteLayout,
        @NonNull AdaptiveMaxWidthButton modifyButton,
        @NonNull SubTitleViewTabWidget title,
        @NonNull RelativeLayout rootLayout,
        @NonNull ScrollView scrollView
    ) {
        this.rootView = rootView;
        this.cardBinding = cardBinding;
        this.content = content;
        this.tips1 = tips1;
        this.tips2 = tips2;
        this.tips3 = tips3;
        this.defaultLayout = defaultLayout;
        this.deleteLayout = deleteLayout;
        this.modifyButton = modifyButton;
        this.title = title;
        this.rootLayout = rootLayout;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainBranotroPersonalInfoBinding bind(@NonNull View rootView) {
        // Always holds the ID of the lookup now being tried, so after a failed check it names the
        // missing view for the exception below.
        int id;
        id = R.id.ew_personal_info_card_layout;
        View ewPersonalInfoCardLayout = ViewBindings.findChildViewById(rootView, id);
        if (ewPersonalInfoCardLayout != null) {
            // The card binding is built as soon as its container is found, so anything it throws
            // surfaces before the remaining lookups run.
            MainBranotroPersonalInfoCardBinding cardBinding = MainBranotroPersonalInfoCardBinding.bind(ewPersonalInfoCardLayout);
            id = R.id.ew_personal_info_content;
            RelativeLayout content = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (content != null) {
                id = R.id.ew_personal_info_content_tips1;
                TextView tips1 = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tips1 != null) {
                    id = R.id.ew_personal_info_content_tips2;
                    TextView tips2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (tips2 != null) {
                        id = R.id.ew_personal_info_content_tips3;
                        TextView tips3 = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (tips3 != null) {
                            id = R.id.ew_personal_info_default_layout;
                            DefaultImageLayout defaultLayout = (DefaultImageLayout) ViewBindings.findChildViewById(rootView, id);
                            if (defaultLayout != null) {
                                id = R.id.ew_personal_info_delete_layout;
                                LinearLayout deleteLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                if (deleteLayout != null) {
                                    id = R.id.ew_personal_info_modify_btn;
                                    AdaptiveMaxWidthButton modifyButton = (AdaptiveMaxWidthButton) ViewBindings.findChildViewById(rootView, id);
                                    if (modifyButton != null) {
                                        id = R.id.ew_personal_info_title;
                                        SubTitleViewTabWidget title = (SubTitleViewTabWidget) ViewBindings.findChildViewById(rootView, id);
                                        if (title != null) {
                                            // No lookup is needed here because the root itself is
                                            // the outer layout. The cast throws ClassCastException
                                            // if the inflated root is not a RelativeLayout.
                                            RelativeLayout rootLayout = (RelativeLayout) rootView;
                                            id = R.id.scroll_view;
                                            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
                                            if (scrollView != null) {
                                                return new MainBranotroPersonalInfoBinding((RelativeLayout) rootView,
                                                    cardBinding, content, tips1, tips2, tips3, defaultLayout, deleteLayout,
                                                    modifyButton, title, rootLayout, scrollView);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. Example: if the card, content and tips1 exist
        // but tips2 is absent, id still holds R.id.ew_personal_info_content_tips2, and
        // getResourceName turns it into the readable name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent, so no parent layout params are applied and the result is not
     * attached anywhere.
     */
    @NonNull
    public static MainBranotroPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainBranotroPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes LayoutInflater return the inflated root rather than parent, which is
        // what bind needs; attaching is then done by hand. parent must be non-null when
        // attachToParent is true, since it is dereferenced.
        View root = inflater.inflate(R.layout.main_branotro_personal_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
