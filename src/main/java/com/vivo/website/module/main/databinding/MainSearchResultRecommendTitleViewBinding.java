/*
 * Holds only a LinearLayout root returned by getRoot. Unlike the other bindings, it has no
 * inflate, no bind and no child view fields.
 */
package com.vivo.website.module.main.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MainSearchResultRecommendTitleViewBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
