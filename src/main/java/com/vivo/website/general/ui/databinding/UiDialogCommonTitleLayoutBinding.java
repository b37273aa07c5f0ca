/*
 * A view binding whose root is typed as a plain View; getRoot returns the stored rootView field.
 */
package com.vivo.website.general.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class UiDialogCommonTitleLayoutBinding implements ViewBinding {
  @NonNull
  private View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
