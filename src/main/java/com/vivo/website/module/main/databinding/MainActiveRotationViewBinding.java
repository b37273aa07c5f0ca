/*
 * View binding whose root is an ActiveRotationWidget; getRoot returns the rootView field, and the
 * class binds no other views.
 */
package com.vivo.website.module.main.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.vivo.website.widget.ActiveRotationWidget;

public final class MainActiveRotationViewBinding implements ViewBinding{

    @NonNull
    private ActiveRotationWidget rootView;

    @Override
    @NonNull
    public ActiveRotationWidget getRoot() {
        return rootView;
    }
}
