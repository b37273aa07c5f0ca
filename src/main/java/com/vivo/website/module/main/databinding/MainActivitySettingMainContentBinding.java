/*
 * Wraps an inflated settings layout that has a ConstraintLayout root as a typed binding. inflate
 * builds the tree from R.layout.main_activity_setting_main_content and passes its root to bind,
 * which checks seventeen descendants in a fixed order and throws NullPointerException naming the
 * first absent id. One of them, the divider, is not kept as a bare view but wrapped in its own
 * UiCommonHorizontalDividerBinding, so its inner views are reached through that nested binding.
 * Only a fully resolved tree reaches the private constructor, so every public field of a returned
 * instance is set once and is non-null.
 */
package com.vivo.website.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torviria.widget.listitem.VListContent;
import com.torviria.widget.responsive.VGridLinearLayout;
import com.vivo.website.core.widget.AdaptiveMaxWidthButton;
import com.vivo.website.widget.SubTitleViewTabWidget;
import com.vivo.website.general.core.databinding.UiCommonHorizontalDividerBinding;
import com.vivo.website.module.main.R;

public final class MainActivitySettingMainContentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Bound from R.id.account_security; many fields in this class have names that differ from
     * their ids, so search by id when editing the layout.
     */
    @NonNull
    public final VListContent accountSecurityLayout;

    @NonNull
    public final SubTitleViewTabWidget mainTitleView;

    /**
     * Holds the root view, not a child; container and getRoot return the same ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final VListContent clearCacheLayout;

    @NonNull
    public final VListContent infoLayout;

    @NonNull
    public final VGridLinearLayout settingContentLayout;

    @NonNull
    public final VListContent privacyLayout;

    @NonNull
    public final VListContent pushNotifyLayout;

    /**
     * Looked up by R.id.remove_account_btn.
     */
    @NonNull
    public final AdaptiveMaxWidthButton removeAccountButton;

    /**
     * A nested binding rather than a view: bind wraps the view found at
     * R.id.remove_account_divider, so the divider's own views are reached through this object.
     */
    @NonNull
    public final UiCommonHorizontalDividerBinding removeAccountDivider;

    @NonNull
    public final FrameLayout removeAccountLayout;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final VListContent selectRegionLayout;

    /**
     * Looked up by R.id.setting_coordinatorLayout as a descendant of the ConstraintLayout root,
     * not as the root itself.
     */
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final VListContent systemNotifyLayout;

    @NonNull
    public final VListContent trafficUpgradeLayout;

    @NonNull
    public final VListContent upgradeAutoLayout;

    @NonNull
    public final VListContent versionUpgradeLayout;

    /**
     * Private and called only from bind once all seventeen lookups pass; ten parameters share the
     * type VListContent, so a reordered argument in bind would still compile and put views into
     * the wrong fields.
     */
    private MainActivitySettingMainContentBinding(@NonNull ConstraintLayout rootView, @NonNull VListContent accountSecurityLayout, @NonNull SubTitleViewTabWidget activityMainTitleView, @NonNull ConstraintLayout container, @NonNull VListContent clearCacheLayout, @NonNull VListContent infoLayout, @NonNull VGridLinearLayout settingContentLayout, @NonNull VListContent privacyLayout, @NonNull VListContent pushNotifyLayout, @NonNull AdaptiveMaxWidthButton removeAccountBtn, @NonNull UiCommonHorizontalDividerBinding removeAccountDivider, @NonNull FrameLayout removeAccountLayout, @NonNull ScrollView scrollView, @NonNull VListContent selectRegionLayout, @NonNull CoordinatorLayout coordinatorLayout, @NonNull VListContent systemNotifyLayout, @NonNull VListContent trafficUpgradeLayout, @NonNull VListContent upgradeAutoLayout, @NonNull VListContent versionUpgradeLayout) {
        this.root = rootView;
        this.accountSecurityLayout = accountSecurityLayout;
        this.mainTitleView = activityMainTitleView;
        this.container = container;
        this.clearCacheLayout = clearCacheLayout;
        this.infoLayout = infoLayout;
        this.settingContentLayout = settingContentLayout;
        this.privacyLayout = privacyLayout;
        this.pushNotifyLayout = pushNotifyLayout;
        this.removeAccountButton = removeAccountBtn;
        this.removeAccountDivider = removeAccountDivider;
        this.removeAccountLayout = removeAccountLayout;
        this.scrollView = scrollView;
        this.selectRegionLayout = selectRegionLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.systemNotifyLayout = systemNotifyLayout;
        this.trafficUpgradeLayout = trafficUpgradeLayout;
        this.upgradeAutoLayout = upgradeAutoLayout;
        this.versionUpgradeLayout = versionUpgradeLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static MainActivitySettingMainContentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and attaches nothing; without a parent the root's layout_
        // attributes are not turned into layout params.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static MainActivitySettingMainContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is this layout's root; parent only
        // supplies layout params, and the addView below does the attaching.
        View root = inflater.inflate(R.layout.main_activity_setting_main_content, parent, false);
        if (attachToParent) {
            // attachToParent set to true with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainActivitySettingMainContentBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so if one returns null the fall-through below reports that
        // id; for example, a layout lacking the clear-cache view ends with id equal to
        // R.id.clear_cache_layout.
        int id = R.id.account_security;
        VListContent accountSecurityLayout = (VListContent) ViewBindings.findChildViewById(rootView, id);
        if (accountSecurityLayout != null) {
            id = R.id.activity_main_title_view;
            SubTitleViewTabWidget mainTitleView = (SubTitleViewTabWidget) ViewBindings.findChildViewById(rootView, id);
            if (mainTitleView != null) {
                // Cast only after the first two lookups succeed; a root of another type then fails
                // here with ClassCastException instead of the missing-view message.
                ConstraintLayout root = (ConstraintLayout) rootView;
                id = R.id.clear_cache_layout;
                VListContent clearCacheLayout = (VListContent) ViewBindings.findChildViewById(rootView, id);
                if (clearCacheLayout != null) {
                    id = R.id.info_layout;
                    VListContent infoLayout = (VListContent) ViewBindings.findChildViewById(rootView, id);
                    if (infoLayout != null) {
                        id = R.id.ll_setting_content;
                        VGridLinearLayout settingContentLayout = (VGridLinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (settingContentLayout != null) {
                            id = R.id.privacy_layout;
                            VListContent privacyLayout = (VListContent) ViewBindings.findChildViewById(rootView, id);
                            if (privacyLayout != null) {
                                id = R.id.push_notify_layout;
                                VListContent pushNotifyLayout = (VListContent) ViewBindings.findChildViewById(rootView, id);
                                if (pushNotifyLayout != null) {
                                    id = R.id.remove_account_btn;
                                    AdaptiveMaxWidthButton removeAccountBtn = (AdaptiveMaxWidthButton) ViewBindings.findChildViewById(rootView, id);
                                    if (removeAccountBtn != null) {
                                        id = R.id.remove_account_divider;
                                        // Fetched as a plain View because only its presence is
                                        // checked here; its own binding is built on the next step.
                                        View removeAccountDivider = ViewBindings.findChildViewById(rootView, id);
                                        if (removeAccountDivider != null) {
                                            // Wraps the divider view in its own binding object,
                                            // which the constructor stores in
                                            // removeAccountDivider.
                                            UiCommonHorizontalDividerBinding binding = UiCommonHorizontalDividerBinding.bind(removeAccountDivider);
                                            id = R.id.remove_account_layout;
                                            FrameLayout removeAccountLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (removeAccountLayout != null) {
                                                id = R.id.scrollView;
                                                ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
                                                if (scrollView != null) {
                                                    id = R.id.select_region_layout;
                                                    VListContent selectRegionLayout = (VListContent) ViewBindings.findChildViewById(rootView, id);
                                                    if (selectRegionLayout != null) {
                                                        id = R.id.setting_coordinatorLayout;
                                                        // findChildViewById searches every descendant of the
                                                        // root, so this CoordinatorLayout is found however
                                                        // deeply it is nested.
                                                        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
                                                        if (coordinatorLayout != null) {
                                                            id = R.id.system_notify_layout;
                                                            VListContent systemNotifyLayout = (VListContent) ViewBindings.findChildViewById(rootView, id);
                                                            if (systemNotifyLayout != null) {
                                                                id = R.id.traffic_upgrade_layout;
                                                                VListContent trafficUpgradeLayout = (VListContent) ViewBindings.findChildViewById(rootView, id);
                                                                if (trafficUpgradeLayout != null) {
                                                                    id = R.id.upgrade_auto_layout;
                                                                    VListContent upgradeAutoLayout = (VListContent) ViewBindings.findChildViewById(rootView, id);
                                                                    if (upgradeAutoLayout != null) {
                                                                        id = R.id.version_upgrade_layout;
                                                                        VListContent versionUpgradeLayout = (VListContent) ViewBindings.findChildViewById(rootView, id);
                                                                        if (versionUpgradeLayout != null) {
                                                                            // Reached only when all seventeen lookups found a
                                                                            // view; the cast root is passed as the fourth
                                                                            // argument to fill container.
                                                                            return new MainActivitySettingMainContentBinding((ConstraintLayout) rootView, accountSecurityLayout, mainTitleView, root, clearCacheLayout, infoLayout, settingContentLayout, privacyLayout, pushNotifyLayout, removeAccountBtn, binding, removeAccountLayout, scrollView, selectRegionLayout, coordinatorLayout, systemNotifyLayout, trafficUpgradeLayout, upgradeAutoLayout, versionUpgradeLayout);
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
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; getResourceName turns the numeric id into its
        // package:type/name form so the message names the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
