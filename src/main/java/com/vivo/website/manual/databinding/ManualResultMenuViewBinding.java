/*
 * View binding for the manual_result_menu_view layout, whose root view is itself a VListContent.
 * That root is exposed both through getRoot and as the listContent field.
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

public final class ManualResultMenuViewBinding implements ViewBinding {
  @NonNull
  private final VListContent rootView;

  @NonNull
  public final VListContent listContent;

  private ManualResultMenuViewBinding(@NonNull VListContent rootView,
      @NonNull VListContent listContent) {
    this.rootView = rootView;
    this.listContent = listContent;
  }

  @Override
  @NonNull
  public VListContent getRoot() {
    return rootView;
  }

  @NonNull
  public static ManualResultMenuViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and then adds the view by hand, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.manual_result_menu_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManualResultMenuViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the list content itself; a layout whose root is a different type fails here with
    // a ClassCastException.
    VListContent listContent = (VListContent) rootView;

    return new ManualResultMenuViewBinding((VListContent) rootView, listContent);
  }
}
