/*
 * Wraps an inflated layout whose root is a RelativeLayout and returns that root from getRoot; it
 * keeps no child views, so bind only checks and casts its argument.
 */
package com.vivo.website.manual.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ManualNoConfigLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ManualNoConfigLayoutBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManualNoConfigLayoutBinding bind(@NonNull View rootView) {
    // Fails at once, with the argument name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException for any root view that is not a RelativeLayout.
    return new ManualNoConfigLayoutBinding((RelativeLayout) rootView);
  }
}
