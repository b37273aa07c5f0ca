/*
 * Implements ViewBinding around one private LinearLayout root field, which getRoot returns; the
 * class declares no child view fields or factory methods.
 */
package com.vivo.website.module.main.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MainEnergyLabelVerticalBinding implements ViewBinding {
    @NonNull
    private LinearLayout root;

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.root;
    }
}
