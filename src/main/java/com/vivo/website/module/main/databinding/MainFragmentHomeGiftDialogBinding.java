/*
 * Wraps a ScrollView root as a ViewBinding. getRoot returns the stored rootView field as it is,
 * and no child views are exposed.
 */
package com.vivo.website.module.main.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MainFragmentHomeGiftDialogBinding implements ViewBinding {
    @NonNull
    private ScrollView rootView;

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }
}
