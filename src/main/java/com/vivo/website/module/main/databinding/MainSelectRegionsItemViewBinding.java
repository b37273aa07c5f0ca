/*
 * Binds main_select_regions_item_view, whose root is a single VListContent exposed as
 * selectRegionItemLayout. inflate is the only factory and does no id lookup, so the root is both
 * the item and what getRoot returns.
 */
package com.vivo.website.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torviria.widget.listitem.VListContent;
import com.vivo.website.module.main.R;

/** Binding for main_select_regions_item_view: one region, a list item with a radio button. */
public final class MainSelectRegionsItemViewBinding implements ViewBinding {
    @NonNull
    public final VListContent selectRegionItemLayout;

    private MainSelectRegionsItemViewBinding(@NonNull VListContent root) {
        selectRegionItemLayout = root;
    }

    @Override
    @NonNull
    public VListContent getRoot() {
        return selectRegionItemLayout;
    }

    @NonNull
    public static MainSelectRegionsItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflated view as the return value. Attaching is done separately below
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.main_select_regions_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // A root of any type other than VListContent fails this cast with a ClassCastException.
        return new MainSelectRegionsItemViewBinding((VListContent) root);
    }
}
