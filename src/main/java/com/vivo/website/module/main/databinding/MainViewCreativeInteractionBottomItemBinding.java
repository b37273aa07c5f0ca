/*
 * Binds the bottom item of the creative-interaction section, a LinearLayout holding an icon and a
 * text. inflate creates the tree without attaching it, optionally adds it to parent, and passes it
 * to bind. bind casts the root, looks up icon then text, and returns a binding that holds all of
 * them. A missing child ends the labelled block and throws a NullPointerException naming that
 * child's resource.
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

public final class MainViewCreativeInteractionBottomItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  private MainViewCreativeInteractionBottomItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ImageView icon, @NonNull TextView text) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainViewCreativeInteractionBottomItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false gives the root the parent's layout params while leaving
    // attachment to the next step; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.main_view_creative_interaction_bottom_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainViewCreativeInteractionBottomItemBinding bind(@NonNull View rootView) {
    // id holds the first required view id that could not be found.
    int id;
    missingId: {
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.creative_interaction_bottom_item_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      // Since icon is checked first, a layout lacking both children reports
      // creative_interaction_bottom_item_icon.
      if (icon == null) {
        break missingId;
      }

      id = R.id.creative_interaction_bottom_item_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new MainViewCreativeInteractionBottomItemBinding((LinearLayout) rootView, container,
          icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
