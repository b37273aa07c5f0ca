/*
 * View binding for a layout rooted in a RelativeLayout; getRoot returns the rootView field, and no
 * child views are bound.
 */
package com.vivo.website.module.main.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MainActiveContentNormalBinding implements ViewBinding{

    @NonNull
    private RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
