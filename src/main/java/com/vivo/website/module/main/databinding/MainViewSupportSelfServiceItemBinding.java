/*
 * Holds the icon and title of one self-service entry, whose root must be a MaxWidthLinearLayout.
 * There is no inflate here: MainViewSupportSelfServiceBinding finds each entry and calls bind on
 * it. bind looks up the icon and then the title, and throws naming the first id that is missing.
 */
package com.vivo.website.module.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.website.module.main.R;
import com.vivo.website.widget.MaxWidthLinearLayout;

public final class MainViewSupportSelfServiceItemBinding implements ViewBinding {
  @NonNull
  private final MaxWidthLinearLayout rootView;

  @NonNull
  public final ImageView serviceIcon;

  @NonNull
  public final TextView serviceTitle;

  private MainViewSupportSelfServiceItemBinding(@NonNull MaxWidthLinearLayout rootView,
      @NonNull ImageView serviceIcon, @NonNull TextView serviceTitle) {
    this.rootView = rootView;
    this.serviceIcon = serviceIcon;
    this.serviceTitle = serviceTitle;
  }

  @Override
  @NonNull
  public MaxWidthLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainViewSupportSelfServiceItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.self_service_icon;
      ImageView serviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (serviceIcon == null) {
        break missingId;
      }

      id = R.id.self_service_title;
      TextView serviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (serviceTitle == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a root of another type fails with
      // a ClassCastException rather than a missing-id message.
      return new MainViewSupportSelfServiceItemBinding((MaxWidthLinearLayout) rootView, serviceIcon,
          serviceTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
