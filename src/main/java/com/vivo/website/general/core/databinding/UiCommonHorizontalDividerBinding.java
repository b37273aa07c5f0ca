/*
 * Binds the divider layout, whose root is the line itself, so getRoot and commonDivider return the
 * same view.
 */
package com.vivo.website.general.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The view of ui_common_horizontal_divider: a plain line, the root itself.
 */
public final class UiCommonHorizontalDividerBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /** The line itself (the root). */
    @NonNull
    public final View commonDivider;

    private UiCommonHorizontalDividerBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // No lookup is needed, because the divider and the root are one view.
        this.commonDivider = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static UiCommonHorizontalDividerBinding bind(@NonNull View rootView) {
        // The explicit check makes a null root fail here, with the parameter name in the message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new UiCommonHorizontalDividerBinding(rootView);
    }
}
