/*
 * A view binding for a button layout rooted in a LinearLayout; getRoot returns the stored rootView
 * field.
 */
package com.vivo.website.general.ui.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class UiDialogCommonButtonLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
