/*
 * Binds the privacy detail page: a LinearLayout root with a title bar, a progress bar, a scroll
 * view, a privacy content text, a web container, a hint text, an agree tip and agree and exit
 * buttons. There is no bind method. inflate creates the root and the constructor looks up each
 * child by id with findViewById. statusBarContainer is not looked up at all; it is the root
 * itself.
 */
package com.vivo.website.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vivo.website.module.main.R;
import com.vivo.website.widget.SubTitleViewTabWidget;

/**
 * Typed references to the views of main_activity_privacy_detail.
 */
public final class MainActivityPrivacyDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final LinearLayout statusBarContainer;
    @NonNull
    public final SubTitleViewTabWidget titleBar;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ScrollView cookieStatementView;
    @NonNull
    public final TextView activityPrivacyDetailPrivacyContent;
    @NonNull
    public final FrameLayout webContainer;
    @NonNull
    public final TextView extraHintView;
    @NonNull
    public final TextView agreeTipText;
    @NonNull
    public final Button agreeLayout;
    @NonNull
    public final Button exitLayout;

    private MainActivityPrivacyDetailBinding(@NonNull LinearLayout rootView) {
        this.root = rootView;
        // statusBarContainer and root are the same LinearLayout, so a change made through either
        // name acts on the whole page root.
        this.statusBarContainer = rootView;
        this.titleBar = rootView.findViewById(R.id.activity_privacy_detail_title);
        this.progressBar = rootView.findViewById(R.id.privacy_progressBar);
        this.cookieStatementView = rootView.findViewById(R.id.privacy_scrollview);
        this.activityPrivacyDetailPrivacyContent = rootView.findViewById(R.id.activity_privacy_detail_privacy_content);
        this.webContainer = rootView.findViewById(R.id.web_container);
        this.extraHintView = rootView.findViewById(R.id.privacy_text);
        this.agreeTipText = rootView.findViewById(R.id.activity_privacy_detail_privacy_tips);
        this.agreeLayout = rootView.findViewById(R.id.activity_privacy_detail_privacy_agree_btn);
        this.exitLayout = rootView.findViewById(R.id.activity_privacy_detail_privacy_disagree_btn);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static MainActivityPrivacyDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainActivityPrivacyDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach false applies the parent's layout params without adding the
        // root. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.main_activity_privacy_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Throws ClassCastException if the layout root is not a LinearLayout.
        return new MainActivityPrivacyDetailBinding((LinearLayout) root);
    }
}
