/*
 * Turns an inflated privacy content layout into a typed holder of its views. inflate builds the
 * tree from R.layout.main_activity_privacy_content and hands the root to bind. bind looks up nine
 * required descendants by id, one after another, and stops at the first that is absent by throwing
 * NullPointerException with that id's resource name. Only when every lookup succeeds does bind
 * call the private constructor, so every public field of a returned instance refers to a found
 * view and is final.
 */
package com.vivo.website.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torviria.widget.listitem.VListContent;
import com.torviria.widget.responsive.VGridLinearLayout;
import com.vivo.website.widget.SubTitleViewTabWidget;
import com.vivo.website.module.main.R;

public final class MainActivityPrivacyContentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final VGridLinearLayout privacyContentLayout;

    /**
     * Not a child lookup: bind fills this with the root view itself, so it and getRoot return the
     * same LinearLayout.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final VListContent privacyActivityCookieLayout;

    @NonNull
    public final VListContent privacyActivityDeregisterServiceLayout;

    /**
     * Looked up by R.id.privacy_activity_main_title_view; field and id names differ here, as with
     * privacyContentLayout, which comes from R.id.ll_privacy_content.
     */
    @NonNull
    public final SubTitleViewTabWidget mainTitleView;

    @NonNull
    public final VListContent privacyActivityOpenResourceLayout;

    @NonNull
    public final VListContent privacyActivityPrivacySupportLayout;

    @NonNull
    public final VListContent privacyActivityPrivacyTermsLayout;

    @NonNull
    public final VListContent privacyActivityUserTermsLayout;

    @NonNull
    public final ScrollView scrollView;

    /**
     * Private and reached only from bind after all lookups pass, so no argument is null; the
     * argument order in bind must match this parameter list, since six parameters share the type
     * VListContent and a swap would still compile.
     */
    private MainActivityPrivacyContentBinding(@NonNull LinearLayout rootView, @NonNull VGridLinearLayout llPrivacyContent, @NonNull LinearLayout llPrivacyRoot, @NonNull VListContent privacyActivityCookieLayout, @NonNull VListContent privacyActivityDeregisterServiceLayout, @NonNull SubTitleViewTabWidget privacyActivityMainTitleView, @NonNull VListContent privacyActivityOpenResourceLayout, @NonNull VListContent privacyActivityPrivacySupportLayout, @NonNull VListContent privacyActivityPrivacyTermsLayout, @NonNull VListContent privacyActivityUserTermsLayout, @NonNull ScrollView scrollView) {
        this.root = rootView;
        this.privacyContentLayout = llPrivacyContent;
        this.container = llPrivacyRoot;
        this.privacyActivityCookieLayout = privacyActivityCookieLayout;
        this.privacyActivityDeregisterServiceLayout = privacyActivityDeregisterServiceLayout;
        this.mainTitleView = privacyActivityMainTitleView;
        this.privacyActivityOpenResourceLayout = privacyActivityOpenResourceLayout;
        this.privacyActivityPrivacySupportLayout = privacyActivityPrivacySupportLayout;
        this.privacyActivityPrivacyTermsLayout = privacyActivityPrivacyTermsLayout;
        this.privacyActivityUserTermsLayout = privacyActivityUserTermsLayout;
        this.scrollView = scrollView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static MainActivityPrivacyContentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null parent the inflater has no parent to build layout params from, so the root's
        // layout_ attributes are not applied and the view is returned unattached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static MainActivityPrivacyContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false so inflate returns the layout's own root rather than
        // parent; a non-null parent still supplies matching layout params, and attaching is done
        // by hand below.
        View root = inflater.inflate(R.layout.main_activity_privacy_content, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true; a null parent here
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainActivityPrivacyContentBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup and not after, so when a lookup returns null and
        // control drops out of the nested ifs, id still names that view; for example, if the
        // cookie layout is absent the message reports R.id.privacy_activity_cookie_layout.
        int id = R.id.ll_privacy_content;
        VGridLinearLayout vGridLinearLayout = (VGridLinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (vGridLinearLayout != null) {
            // This cast runs only once the first lookup has succeeded; a root that is not a
            // LinearLayout then throws ClassCastException rather than the missing-view error.
            LinearLayout root = (LinearLayout) rootView;
            id = R.id.privacy_activity_cookie_layout;
            VListContent cookieLayout = (VListContent) ViewBindings.findChildViewById(rootView, id);
            if (cookieLayout != null) {
                id = R.id.privacy_activity_deregister_service_layout;
                VListContent deregisterServiceLayout = (VListContent) ViewBindings.findChildViewById(rootView, id);
                if (deregisterServiceLayout != null) {
                    id = R.id.privacy_activity_main_title_view;
                    SubTitleViewTabWidget mainTitleView = (SubTitleViewTabWidget) ViewBindings.findChildViewById(rootView, id);
                    if (mainTitleView != null) {
                        id = R.id.privacy_activity_open_resource_layout;
                        VListContent openResourceLayout = (VListContent) ViewBindings.findChildViewById(rootView, id);
                        if (openResourceLayout != null) {
                            id = R.id.privacy_activity_privacy_support_layout;
                            VListContent privacySupportLayout = (VListContent) ViewBindings.findChildViewById(rootView, id);
                            if (privacySupportLayout != null) {
                                id = R.id.privacy_activity_privacy_terms_layout;
                                VListContent privacyTermsLayout = (VListContent) ViewBindings.findChildViewById(rootView, id);
                                if (privacyTermsLayout != null) {
                                    id = R.id.privacy_activity_user_terms_layout;
                                    VListContent userTermsLayout = (VListContent) ViewBindings.findChildViewById(rootView, id);
                                    if (userTermsLayout != null) {
                                        id = R.id.scrollView;
                                        ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
                                        if (scrollView != null) {
                                            // Reached only when all nine lookups found a view;
                                            // rootView goes in twice, as the binding root and as
                                            // container.
                                            return new MainActivityPrivacyContentBinding((LinearLayout) rootView, vGridLinearLayout, root, cookieLayout, deregisterServiceLayout, mainTitleView, openResourceLayout, privacySupportLayout, privacyTermsLayout, userTermsLayout, scrollView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; getResourceName expands the int id into its
        // package:type/name form so the message names the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
