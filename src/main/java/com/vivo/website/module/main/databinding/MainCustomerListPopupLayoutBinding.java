/*
 * Wraps a RelativeLayout so callers reach it through ViewBinding as the binding's root.
 */
package com.vivo.website.module.main.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Customer list popup Binding
 */
public final class MainCustomerListPopupLayoutBinding implements ViewBinding {

  @NonNull
  private RelativeLayout rootView;

  /**
   * The return type narrows ViewBinding's View to RelativeLayout.
   */
  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
