/*
 * Wraps an inflated service-item layout and exposes its views as fields, so callers reach the
 * image and text without repeated lookups. inflate builds the view tree and hands it to bind,
 * which resolves each required child by id and either returns a binding or throws naming the first
 * id it could not find. The fields are set once at construction, and the root is the same object
 * as container.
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

public final class MainStandardServiceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView text;

  private MainStandardServiceItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ImageView img, @NonNull TextView text) {
    this.rootView = rootView;
    this.container = container;
    this.img = img;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainStandardServiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give the root layout params from that parent
    // without attaching it. Attachment happens only when asked, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.main_standard_service_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainStandardServiceItemBinding bind(@NonNull View rootView) {
    // id holds the first required view id that could not be found.
    int id;
    missingId: {
      // The root doubles as container, so a root that is not a LinearLayout fails here with a
      // ClassCastException before any child lookup.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.standard_service_item_img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      // Children are checked in order, so a layout missing both img and text reports
      // standard_service_item_img.
      if (img == null) {
        break missingId;
      }

      id = R.id.standard_service_item_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new MainStandardServiceItemBinding((LinearLayout) rootView, container, img, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
