/*
 * Binds a row of three self-service entries and two divider layouts that inflate adds straight
 * into a caller-supplied parent, which then serves as the binding's root. inflate attaches the
 * layout's content to the parent and binds the parent. bind looks up the two dividers and then
 * each entry, wrapping every entry in its own MainViewSupportSelfServiceItemBinding so that icon
 * and title are reached as selfLeftItem.serviceIcon and so on. Lookups stop at the first missing
 * id and throw with its name.
 */
package com.vivo.website.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.website.module.main.R;

public final class MainViewSupportSelfServiceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayoutCompat dividerLeftLayout;

  @NonNull
  public final LinearLayoutCompat dividerRightLayout;

  @NonNull
  public final MainViewSupportSelfServiceItemBinding selfCenterItem;

  @NonNull
  public final MainViewSupportSelfServiceItemBinding selfLeftItem;

  @NonNull
  public final MainViewSupportSelfServiceItemBinding selfRightItem;

  private MainViewSupportSelfServiceBinding(@NonNull View rootView,
      @NonNull LinearLayoutCompat dividerLeftLayout,
      @NonNull LinearLayoutCompat dividerRightLayout,
      @NonNull MainViewSupportSelfServiceItemBinding selfCenterItem,
      @NonNull MainViewSupportSelfServiceItemBinding selfLeftItem,
      @NonNull MainViewSupportSelfServiceItemBinding selfRightItem) {
    this.rootView = rootView;
    this.dividerLeftLayout = dividerLeftLayout;
    this.dividerRightLayout = dividerRightLayout;
    this.selfCenterItem = selfCenterItem;
    this.selfLeftItem = selfLeftItem;
    this.selfRightItem = selfRightItem;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MainViewSupportSelfServiceBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This binding has nothing to return without a parent, so a null parent is rejected up front
    // with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so its return value is not
    // needed and parent itself is bound.
    inflater.inflate(R.layout.main_view_support_self_service, parent);
    return bind(parent);
  }

  @NonNull
  public static MainViewSupportSelfServiceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.divider_left_layout;
      LinearLayoutCompat dividerLeftLayout = ViewBindings.findChildViewById(rootView, id);
      if (dividerLeftLayout == null) {
        break missingId;
      }

      id = R.id.divider_right_layout;
      LinearLayoutCompat dividerRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (dividerRightLayout == null) {
        break missingId;
      }

      id = R.id.self_center_item;
      View selfCenterItem = ViewBindings.findChildViewById(rootView, id);
      if (selfCenterItem == null) {
        break missingId;
      }
      // The item binding runs before the next lookup. A missing icon or title inside the centre
      // entry therefore throws with that inner id, even if self_left_item is also absent.
      MainViewSupportSelfServiceItemBinding binding_selfCenterItem = MainViewSupportSelfServiceItemBinding.bind(selfCenterItem);

      id = R.id.self_left_item;
      View selfLeftItem = ViewBindings.findChildViewById(rootView, id);
      if (selfLeftItem == null) {
        break missingId;
      }
      MainViewSupportSelfServiceItemBinding binding_selfLeftItem = MainViewSupportSelfServiceItemBinding.bind(selfLeftItem);

      id = R.id.self_right_item;
      View selfRightItem = ViewBindings.findChildViewById(rootView, id);
      if (selfRightItem == null) {
        break missingId;
      }
      MainViewSupportSelfServiceItemBinding binding_selfRightItem = MainViewSupportSelfServiceItemBinding.bind(selfRightItem);

      return new MainViewSupportSelfServiceBinding(rootView, dividerLeftLayout, dividerRightLayout,
          binding_selfCenterItem, binding_selfLeftItem, binding_selfRightItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
