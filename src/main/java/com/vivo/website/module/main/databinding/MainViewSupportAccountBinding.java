/*
 * Binds the support-account views of main_view_support_account, whose content is always inflated
 * straight into a caller-supplied parent. inflate adds that content to parent and then binds
 * parent itself, so parent becomes the binding's root. bind checks each required id in order and
 * throws a NullPointerException naming the first one it cannot find.
 */
package com.vivo.website.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.website.core.widget.CircleImageView;
import com.vivo.website.core.widget.VivoTextView;
import com.vivo.website.module.main.R;

/**
 * ViewBinding for main_view_support_account.xml.
 */
public final class MainViewSupportAccountBinding implements ViewBinding {
    /**
     * The view given to bind. After inflate this is the caller's parent ViewGroup, not a view
     * created by the layout.
     */
    @NonNull
    private final View root;

    @NonNull
    public final View statusBar;

    @NonNull
    public final CircleImageView avatar;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final VivoTextView nickName;

    @NonNull
    public final VivoTextView infoText;

    @NonNull
    public final VivoTextView loginBtn;

    @NonNull
    public final LinearLayout loginLayout;

    @NonNull
    public final VivoTextView loginTips;

    private MainViewSupportAccountBinding(@NonNull View root, @NonNull View statusBar,
            @NonNull CircleImageView avatar, @NonNull LinearLayout infoLayout,
            @NonNull VivoTextView nickName, @NonNull VivoTextView infoText,
            @NonNull VivoTextView loginBtn, @NonNull LinearLayout loginLayout,
            @NonNull VivoTextView loginTips) {
        this.root = root;
        this.statusBar = statusBar;
        this.avatar = avatar;
        this.infoLayout = infoLayout;
        this.nickName = nickName;
        this.infoText = infoText;
        this.loginBtn = loginBtn;
        this.loginLayout = loginLayout;
        this.loginTips = loginTips;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * Unlike the other bindings here, this does not cast rootView. Any view whose descendants
     * carry all eight ids is accepted, whatever its own type.
     */
    @NonNull
    public static MainViewSupportAccountBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup so that the exception after the block can name the
        // one that failed.
        int id;
        // A break from this block is the only path to the exception. The return inside ends the
        // method on success.
        missingId: {
            id = R.id.status_bar;
            View statusBar = ViewBindings.findChildViewById(rootView, id);
            // Stops at the first missing view, so later ids are not checked once one fails.
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.support_fragment_account_avatar_imageview;
            CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.support_fragment_account_info_layout;
            LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = R.id.support_fragment_account_info_nickName;
            VivoTextView nickName = ViewBindings.findChildViewById(rootView, id);
            if (nickName == null) {
                break missingId;
            }

            id = R.id.support_fragment_account_info_textview;
            VivoTextView infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }

            id = R.id.support_fragment_account_login_btn;
            VivoTextView loginBtn = ViewBindings.findChildViewById(rootView, id);
            if (loginBtn == null) {
                break missingId;
            }

            id = R.id.support_fragment_account_login_layout;
            LinearLayout loginLayout = ViewBindings.findChildViewById(rootView, id);
            if (loginLayout == null) {
                break missingId;
            }

            id = R.id.support_fragment_account_login_tips;
            VivoTextView loginTips = ViewBindings.findChildViewById(rootView, id);
            if (loginTips == null) {
                break missingId;
            }

            return new MainViewSupportAccountBinding(rootView, statusBar, avatar, infoLayout,
                    nickName, infoText, loginBtn, loginLayout, loginTips);
        }
        // For example, a missing login button gives a message ending in
        // :id/support_fragment_account_login_btn.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Has no attachToParent flag: the layout's content is always attached to parent, and parent is
     * what gets bound.
     */
    @NonNull
    public static MainViewSupportAccountBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Checked at runtime because @NonNull is not enforced. A null parent fails here with the
        // message "parent" before anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // This inflate overload attaches the new content to parent, so no separate addView is
        // needed.
        inflater.inflate(R.layout.main_view_support_account, parent);
        // Binding parent means lookups also cover any views parent held before. findChildViewById
        // returns the first match in child order.
        return bind(parent);
    }
}
