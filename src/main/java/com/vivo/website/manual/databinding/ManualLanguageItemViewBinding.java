/*
 * Binds the manual language list row, whose layout root is a VListContent, and exposes that one
 * view both through getRoot and as manualLanguageItemLayout. inflate always inflates detached and
 * adds the root to parent itself only when asked to.
 */
package com.vivo.website.manual.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torviria.widget.listitem.VListContent;
import com.vivo.website.manual.R;

/**
 * The root view is itself the list content, so both refer to the same view.
 */
public final class ManualLanguageItemViewBinding implements ViewBinding {
  @NonNull
  public final VListContent manualLanguageItemLayout;

  private ManualLanguageItemViewBinding(@NonNull VListContent manualLanguageItemLayout) {
    this.manualLanguageItemLayout = manualLanguageItemLayout;
  }

  @Override
  @NonNull
  public VListContent getRoot() {
    return manualLanguageItemLayout;
  }

  @NonNull
  public static ManualLanguageItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives the root the parent's layout params without
    // adding it. When attachToParent is true, parent must be non-null because addView is called on
    // it.
    View root = inflater.inflate(R.layout.manual_language_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast throws ClassCastException if the layout's root is not a VListContent.
    return new ManualLanguageItemViewBinding((VListContent) root);
  }
}
