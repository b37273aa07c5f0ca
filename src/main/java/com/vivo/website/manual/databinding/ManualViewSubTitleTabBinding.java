/*
 * Meets the ViewBinding contract by returning its one stored root view; it keeps no child view
 * references.
 */
package com.vivo.website.manual.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ManualViewSubTitleTabBinding implements ViewBinding {
  @NonNull
  private View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
