/*
 * Binds one support entry of main_search_support_item: an icon, a name and a subtitle inside a
 * LinearLayout root. inflate creates the tree and delegates to bind. bind checks support_icon,
 * support_name and support_subtitle in that order, stops at the first one missing and throws with
 * its resource name. Otherwise the private constructor stores the views.
 */
package com.vivo.website.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.website.module.main.R;

/**
 * Typed views of main_search_support_item. Every field is non-null once bind returns.
 */
public final class MainSearchSupportItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView, because bind passes the root for both.
   */
  @NonNull
  public final LinearLayout supportItemLayout;

  @NonNull
  public final ImageView supportIcon;

  @NonNull
  public final TextView supportName;

  @NonNull
  public final TextView supportSubtitle;

  private MainSearchSupportItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout supportItemLayout, @NonNull ImageView supportIcon, @NonNull TextView supportName, @NonNull TextView supportSubtitle) {
    this.rootView = rootView;
    this.supportItemLayout = supportItemLayout;
    this.supportIcon = supportIcon;
    this.supportName = supportName;
    this.supportSubtitle = supportSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainSearchSupportItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the inflated view as the return value. Attaching is done separately below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.main_search_support_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSearchSupportItemBinding bind(@NonNull View rootView) {
    // id tracks the current lookup, so a break leaves it on the missing view's id.
    int id;
    missingId: {
      id = R.id.support_icon;
      ImageView supportIcon = ViewBindings.findChildViewById(rootView, id);
      if (supportIcon == null) {
        break missingId;
      }

      id = R.id.support_name;
      TextView supportName = ViewBindings.findChildViewById(rootView, id);
      if (supportName == null) {
        break missingId;
      }

      // For example, if the icon and name are found but support_subtitle is not, id ends as
      // R.id.support_subtitle and the exception names it.
      id = R.id.support_subtitle;
      TextView supportSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (supportSubtitle == null) {
        break missingId;
      }

      // The root fills both rootView and supportItemLayout. The cast throws a ClassCastException
      // if the root is not a LinearLayout.
      return new MainSearchSupportItemBinding((LinearLayout) rootView, (LinearLayout) rootView, supportIcon, supportName, supportSubtitle);
    }
    // Reached only through a break. The message carries the full resource name of the id that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
