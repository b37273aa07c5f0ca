/*
 * Binds main_search_records_list, a LinearLayout root with a title row and a flow of entries.
 * inflate creates the tree and delegates to bind. bind looks up title_layout, then flow_view. It
 * throws for the first one missing and otherwise calls the private constructor. It has the same
 * two fields as the recommend-list binding, without the picture.
 */
package com.vivo.website.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.torviria.widget.listitem.VListContent;
import com.vivo.website.core.widget.FlowView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.website.module.main.R;

/**
 * Typed views of main_search_records_list. Every field is non-null once bind returns.
 */
public final class MainSearchRecordsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VListContent titleLayout;

  @NonNull
  public final FlowView flowView;

  private MainSearchRecordsListBinding(@NonNull LinearLayout rootView, @NonNull VListContent titleLayout, @NonNull FlowView flowView) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.flowView = flowView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainSearchRecordsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the inflated view as the return value. Attaching is done separately below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.main_search_records_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSearchRecordsListBinding bind(@NonNull View rootView) {
    // id tracks the current lookup, so a break leaves it on the missing view's id.
    int id;
    missingId: {
      id = R.id.title_layout;
      VListContent titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // For example, if title_layout is found and flow_view is not, id ends as R.id.flow_view and
      // the exception names it.
      id = R.id.flow_view;
      FlowView flowView = ViewBindings.findChildViewById(rootView, id);
      if (flowView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new MainSearchRecordsListBinding((LinearLayout) rootView, titleLayout, flowView);
    }
    // Reached only through a break. The message carries the full resource name of the id that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
