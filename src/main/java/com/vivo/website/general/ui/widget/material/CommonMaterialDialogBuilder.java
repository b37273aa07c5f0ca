/*
 * Creates Material alert dialog builders that default to the ui_common_dialog theme, unless a
 * caller passes another theme resource.
 */
package com.vivo.website.general.ui.widget.material;

import android.content.Context;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.vivo.website.general.ui.R;

public class CommonMaterialDialogBuilder extends MaterialAlertDialogBuilder {
    public CommonMaterialDialogBuilder(Context context) {
        // Delegates to the two-argument constructor so both paths end in the same
        // MaterialAlertDialogBuilder setup.
        this(context, R.style.ui_common_dialog);
    }

    public CommonMaterialDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }
}
