/*
 * Binds main_list_item_contact_us_info, whose root is a single VListContent exposed as listItem.
 * inflate is the only factory and does no id lookup, so the root is both the item and what getRoot
 * returns.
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

/** Binding for main_list_item_contact_us_info: one contact channel, a list item. */
public final class MainListItemContactUsInfoBinding implements ViewBinding {
    @NonNull
    public final VListContent listItem;

    private MainListItemContactUsInfoBinding(@NonNull VListContent root) {
        listItem = root;
    }

    @Override
    @NonNull
    public VListContent getRoot() {
        return listItem;
    }

    @NonNull
    public static MainListItemContactUsInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflated view as the return value. Attaching is done separately below
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.main_list_item_contact_us_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // A root of any type other than VListContent fails this cast with a ClassCastException.
        return new MainListItemContactUsInfoBinding((VListContent) root);
    }
}
