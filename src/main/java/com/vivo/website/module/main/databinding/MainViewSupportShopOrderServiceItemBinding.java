/*
 * Binds one order-service item: a LinearLayout root holding a VDivider, an icon and a VivoTextView
 * title. inflate creates the item, attaches it only if asked, and passes the root to bind. bind
 * finds the divider, icon and title in that order and throws a NullPointerException naming the
 * first id that is absent under the root.
 */
package com.vivo.website.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torviria.widget.components.divider.VDivider;
import com.vivo.website.core.widget.VivoTextView;
import com.vivo.website.module.main.R;

public final class MainViewSupportShopOrderServiceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VDivider divider;

  @NonNull
  public final ImageView shopOrderServiceIcon;

  @NonNull
  public final VivoTextView shopOrderServiceTitle;

  private MainViewSupportShopOrderServiceItemBinding(@NonNull LinearLayout rootView,
      @NonNull VDivider divider, @NonNull ImageView shopOrderServiceIcon,
      @NonNull VivoTextView shopOrderServiceTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.shopOrderServiceIcon = shopOrderServiceIcon;
    this.shopOrderServiceTitle = shopOrderServiceTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainViewSupportShopOrderServiceItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout parameters only. The view is added to it only when
    // attachToParent is true, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.main_view_support_shop_order_service_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainViewSupportShopOrderServiceItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The id variable is set before each lookup. So if the icon is missing, the message names
    // shop_order_service_icon even though the divider was found.
    missingId: {
      id = R.id.divider;
      VDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.shop_order_service_icon;
      ImageView shopOrderServiceIcon = ViewBindings.findChildViewById(rootView, id);
      if (shopOrderServiceIcon == null) {
        break missingId;
      }

      id = R.id.shop_order_service_title;
      VivoTextView shopOrderServiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (shopOrderServiceTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all three children are found, so a root of the
      // wrong type is reported as a ClassCastException, not as a missing id.
      return new MainViewSupportShopOrderServiceItemBinding((LinearLayout) rootView, divider,
          shopOrderServiceIcon, shopOrderServiceTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
