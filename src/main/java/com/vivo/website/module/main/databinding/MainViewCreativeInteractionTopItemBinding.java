/*
 * Binds the top item of the creative-interaction section: a LinearLayout with an icon and two text
 * views, num and text. bind casts the root, then finds icon, num and text in that order. The first
 * one missing stops the labelled block, and its resource name goes into a NullPointerException.
 * inflate only builds the tree and then calls bind, so both paths apply the same checks.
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

public final class MainViewCreativeInteractionTopItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView icon;

  /**
   * num and text share the TextView type, so only their distinct ids tell them apart during
   * binding.
   */
  @NonNull
  public final TextView num;

  @NonNull
  public final TextView text;

  private MainViewCreativeInteractionTopItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ImageView icon, @NonNull TextView num,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.num = num;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainViewCreativeInteractionTopItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_view_creative_interaction_top_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainViewCreativeInteractionTopItemBinding bind(@NonNull View rootView) {
    // id holds the first required view id that could not be found.
    int id;
    missingId: {
      // container is the root itself, so getRoot() and container return one object; a root that is
      // not a LinearLayout fails here before any lookup.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.creative_interaction_top_item_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.creative_interaction_top_item_num;
      TextView num = ViewBindings.findChildViewById(rootView, id);
      // Lookups run icon, num, text; with num and text both absent the exception names
      // creative_interaction_top_item_num.
      if (num == null) {
        break missingId;
      }

      id = R.id.creative_interaction_top_item_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new MainViewCreativeInteractionTopItemBinding((LinearLayout) rootView, container, icon,
          num, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
