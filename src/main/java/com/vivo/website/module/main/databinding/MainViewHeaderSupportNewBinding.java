/*
 * Gives typed access to the views of layout main_view_header_support_new: the RelativeLayout root
 * plus six views found below it. Both inflate overloads build the tree and pass its root to bind.
 * bind resolves the six public fields in order and only then calls the private constructor; a
 * missing id aborts with an exception that names it.
 */
package com.vivo.website.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.website.module.main.R;
import com.vivo.website.unit.support.branotro.supportEnter.SupportBranotroCardEnter;
import com.vivo.website.unit.support.membercenter.SupportMemberCenterEnterView;
import com.vivo.website.unit.support.shop.AccountView;
import com.vivo.website.unit.support.shop.ShopServiceView;
import com.vivo.website.unit.support.shop.ShopUserAssetView;

public final class MainViewHeaderSupportNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AccountView accountView;

  /**
   * A separate RelativeLayout found by id below the root, not the root itself; both are
   * RelativeLayouts, so they are easy to confuse.
   */
  @NonNull
  public final RelativeLayout entireHeader;

  @NonNull
  public final SupportBranotroCardEnter branotroCardEnter;

  @NonNull
  public final SupportMemberCenterEnterView memberCenterEnterView;

  @NonNull
  public final ShopUserAssetView shopUserAssetView;

  @NonNull
  public final ShopServiceView shopServiceView;

  /**
   * Called only from bind, with non-null views. Most parameters are distinct custom view types, so
   * an ordering mistake among them would usually fail to compile, unlike a swap of the two
   * RelativeLayout parameters.
   */
  private MainViewHeaderSupportNewBinding(@NonNull RelativeLayout rootView,
      @NonNull AccountView accountView, @NonNull RelativeLayout entireHeader,
      @NonNull SupportBranotroCardEnter branotroCardEnter,
      @NonNull SupportMemberCenterEnterView memberCenterEnterView,
      @NonNull ShopUserAssetView shopUserAssetView, @NonNull ShopServiceView shopServiceView) {
    this.rootView = rootView;
    this.accountView = accountView;
    this.entireHeader = entireHeader;
    this.branotroCardEnter = branotroCardEnter;
    this.memberCenterEnterView = memberCenterEnterView;
    this.shopUserAssetView = shopUserAssetView;
    this.shopServiceView = shopServiceView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainViewHeaderSupportNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainViewHeaderSupportNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams. Attaching, if requested, happens by hand on the next
    // line, so the root rather than parent reaches bind; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.main_view_header_support_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainViewHeaderSupportNewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id still set to that view's id. For example, if
    // fragment_support_member_view is absent, the first three lookups succeed and the error names
    // that id.
    missingId: {
      id = R.id.fragment_support_account_view;
      AccountView accountView = ViewBindings.findChildViewById(rootView, id);
      if (accountView == null) {
        break missingId;
      }

      id = R.id.fragment_support_entire_header;
      RelativeLayout entireHeader = ViewBindings.findChildViewById(rootView, id);
      if (entireHeader == null) {
        break missingId;
      }

      id = R.id.fragment_support_branotro_view;
      SupportBranotroCardEnter branotroCardEnter = ViewBindings.findChildViewById(rootView, id);
      if (branotroCardEnter == null) {
        break missingId;
      }

      id = R.id.fragment_support_member_view;
      SupportMemberCenterEnterView memberCenterEnterView = ViewBindings.findChildViewById(rootView, id);
      if (memberCenterEnterView == null) {
        break missingId;
      }

      id = R.id.fragment_support_shop_user_asset_view;
      ShopUserAssetView shopUserAssetView = ViewBindings.findChildViewById(rootView, id);
      if (shopUserAssetView == null) {
        break missingId;
      }

      id = R.id.fragment_support_shop_view;
      ShopServiceView shopServiceView = ViewBindings.findChildViewById(rootView, id);
      if (shopServiceView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the tree is not a RelativeLayout.
      return new MainViewHeaderSupportNewBinding((RelativeLayout) rootView, accountView,
          entireHeader, branotroCardEnter, memberCenterEnterView, shopUserAssetView,
          shopServiceView);
    }
    // Turns the id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
