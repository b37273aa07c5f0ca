package com.vivo.website.module.main.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Presents a ScrollView root through the ViewBinding interface. getRoot hands back the rootView
 * field directly, and no children are bound.
 */
public final class MainFragmentHomeNormalDialogBinding implements ViewBinding {
    @NonNull
    private ScrollView rootView;

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }
}
