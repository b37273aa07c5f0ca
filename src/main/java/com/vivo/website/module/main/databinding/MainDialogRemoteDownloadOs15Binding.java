/*
 * Keeps a LinearLayout and returns it through ViewBinding's getRoot as the root view.
 */
package com.vivo.website.module.main.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * OS15 Remote Download Dialog
 */
public final class MainDialogRemoteDownloadOs15Binding implements ViewBinding {

  /**
   * This is the class's only state, and getRoot reads it unchanged.
   */
  @NonNull
  private LinearLayout rootView;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
