/*
 * Binds the manual list item, whose root view is the VListContent itself, so getRoot and
 * listContent return the same object.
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
public final class ManualItemViewBinding implements ViewBinding {
  @NonNull
  public final VListContent listContent;

  private ManualItemViewBinding(@NonNull VListContent listContent) {
    this.listContent = listContent;
  }

  @Override
  @NonNull
  public VListContent getRoot() {
    return listContent;
  }

  @NonNull
  public static ManualItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent without attaching, so the root takes the parent's layout params.
    // It is added by hand when attachToParent is set, which needs a non-null parent.
    View root = inflater.inflate(R.layout.manual_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManualItemViewBinding bind(@NonNull View root) {
    // No lookup happens here; the root is cast directly, so a root of another type throws a
    // ClassCastException.
    return new ManualItemViewBinding((VListContent) root);
  }
}
