/*
 * A view binding for a layout whose root is a ScrollView; getRoot returns the stored rootView
 * field.
 */
package com.vivo.website.general.ui.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class UiAlertDialogActionsLayoutBinding implements ViewBinding {
  @NonNull
  private ScrollView rootView;

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

}
