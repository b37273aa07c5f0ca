/*
 * A view binding for a subtitle tab layout whose root is typed as a plain View; getRoot returns
 * the stored field.
 */
package com.vivo.website.hardwaredetect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class HardwaredetectViewSubTitleTabBinding implements ViewBinding {
  @NonNull
  private View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
