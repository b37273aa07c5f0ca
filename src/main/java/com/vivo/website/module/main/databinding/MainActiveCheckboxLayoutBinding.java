/*
 * View binding whose getRoot hands back the rootView field as a LinearLayout; it declares no child
 * views and no bind method.
 */
package com.vivo.website.module.main.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MainActiveCheckboxLayoutBinding implements ViewBinding{

    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
