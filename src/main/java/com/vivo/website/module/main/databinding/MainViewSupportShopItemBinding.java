/*
 * Holds typed references to the icon, corner count and title of a shop shortcut item whose layout
 * is merged into the item view itself. inflate adds the layout's views to the given parent and
 * then calls bind on that parent, so the parent becomes the binding's root. bind alone can also
 * wrap a view that already holds those children.
 */
package com.vivo.website.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.vivo.website.module.main.R;

/**
 * Typed references to the views of main_view_support_shop_item, a merge layout that a shop
 * shortcut item inflates into itself: its icon, corner count and title.
 */
public final class MainViewSupportShopItemBinding implements ViewBinding {
    /**
     * The view the children were found under; when made by inflate this is the parent passed in,
     * not a new view.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvCornerNum;
    @NonNull
    public final TextView tvTitle;

    private MainViewSupportShopItemBinding(@NonNull View rootView, @NonNull ImageView ivIcon,
            @NonNull TextView tvCornerNum, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvCornerNum = tvCornerNum;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** A merge layout: the views are inflated into {@code parent}, which must not be null. */
    @NonNull
    public static MainViewSupportShopItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // @NonNull is not checked at run time, so a Java caller passing null fails here with the
        // message "parent" rather than inside the inflater.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.main_view_support_shop_item, parent);
        return bind(parent);
    }

    @NonNull
    public static MainViewSupportShopItemBinding bind(@NonNull View rootView) {
        // id always holds the last ID looked up, so the error below names the first missing view:
        // if the icon is found but the corner count is not, getResourceName gives a name ending in
        // id/tv_corner_num.
        int id = R.id.iv_icon;
        ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
        if (ivIcon != null) {
            id = R.id.tv_corner_num;
            TextView tvCornerNum = ViewBindings.findChildViewById(rootView, id);
            if (tvCornerNum != null) {
                id = R.id.tv_title;
                TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                if (tvTitle != null) {
                    return new MainViewSupportShopItemBinding(rootView, ivIcon, tvCornerNum, tvTitle);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
