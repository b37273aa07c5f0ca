/*
 * A view binding for a layout rooted in an AppCompat AlertDialogLayout; getRoot returns that
 * stored root view.
 */
package com.vivo.website.general.ui.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AlertDialogLayout;
import androidx.viewbinding.ViewBinding;

public final class UiAlertDialogLayoutBinding implements ViewBinding {
  @NonNull
  private AlertDialogLayout rootView;

  @Override
  @NonNull
  public AlertDialogLayout getRoot() {
    return rootView;
  }

}
