/*
 * Meets the ViewBinding contract by returning its one stored LinearLayout root; it keeps no child
 * view references.
 */
package com.vivo.website.module.faq.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FaqNoContentLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
