/*
 * Binds a layout whose root is a single ShopServiceItemView, exposed both by getRoot and as
 * itemView, which are the same object. inflate creates it detached unless asked to attach. bind
 * only rejects a null root and casts it.
 */
package com.vivo.website.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vivo.website.module.main.R;
import com.vivo.website.unit.support.shop.ShopServiceItemView;

public final class MainViewSupportShopOrderShortcutItemBinding implements ViewBinding {
  @NonNull
  private final ShopServiceItemView rootView;

  @NonNull
  public final ShopServiceItemView itemView;

  private MainViewSupportShopOrderShortcutItemBinding(@NonNull ShopServiceItemView rootView,
      @NonNull ShopServiceItemView itemView) {
    this.rootView = rootView;
    this.itemView = itemView;
  }

  @Override
  @NonNull
  public ShopServiceItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainViewSupportShopOrderShortcutItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_view_support_shop_order_shortcut_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainViewSupportShopOrderShortcutItemBinding bind(@NonNull View rootView) {
    // No child lookups follow, so this check alone turns a null root into a NullPointerException
    // with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a ShopServiceItemView fails here with a ClassCastException.
    ShopServiceItemView itemView = (ShopServiceItemView) rootView;

    return new MainViewSupportShopOrderShortcutItemBinding((ShopServiceItemView) rootView,
        itemView);
  }
}
