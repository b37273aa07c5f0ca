/*
 * Binds the collect and coupon blocks, each a LinearLayout with a value text and a tips text, that
 * inflate adds straight into a parent, which becomes the binding's root. inflate attaches the
 * layout's content to the parent and binds the parent. bind finds the six children, collect block
 * first and coupon block second, and throws naming the first id it cannot find.
 */
package com.vivo.website.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.website.core.widget.VivoTextView;
import com.vivo.website.module.main.R;

public final class MainViewSupportShopUserAssetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout collectLayout;

  @NonNull
  public final VivoTextView collectTextTips;

  @NonNull
  public final VivoTextView collectText;

  @NonNull
  public final LinearLayout couponLayout;

  @NonNull
  public final VivoTextView couponText;

  @NonNull
  public final VivoTextView couponTextTips;

  private MainViewSupportShopUserAssetBinding(@NonNull View rootView,
      @NonNull LinearLayout collectLayout, @NonNull VivoTextView collectTextTips,
      @NonNull VivoTextView collectText, @NonNull LinearLayout couponLayout,
      @NonNull VivoTextView couponText, @NonNull VivoTextView couponTextTips) {
    this.rootView = rootView;
    this.collectLayout = collectLayout;
    this.collectTextTips = collectTextTips;
    this.collectText = collectText;
    this.couponLayout = couponLayout;
    this.couponText = couponText;
    this.couponTextTips = couponTextTips;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MainViewSupportShopUserAssetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required here because the content is added into it and it is what gets bound, so
    // null is rejected with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflate overload attaches to parent, so the call's return value is ignored and parent
    // is handed to bind.
    inflater.inflate(R.layout.main_view_support_shop_user_asset, parent);
    return bind(parent);
  }

  @NonNull
  public static MainViewSupportShopUserAssetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.collect_layout;
      LinearLayout collectLayout = ViewBindings.findChildViewById(rootView, id);
      if (collectLayout == null) {
        break missingId;
      }

      id = R.id.collect_text_tips;
      VivoTextView collectTextTips = ViewBindings.findChildViewById(rootView, id);
      if (collectTextTips == null) {
        break missingId;
      }

      id = R.id.collect_textview;
      VivoTextView collectText = ViewBindings.findChildViewById(rootView, id);
      if (collectText == null) {
        break missingId;
      }

      id = R.id.coupon_layout;
      LinearLayout couponLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponLayout == null) {
        break missingId;
      }

      id = R.id.coupon_textview;
      VivoTextView couponText = ViewBindings.findChildViewById(rootView, id);
      if (couponText == null) {
        break missingId;
      }

      id = R.id.coupon_textview_tips;
      VivoTextView couponTextTips = ViewBindings.findChildViewById(rootView, id);
      if (couponTextTips == null) {
        break missingId;
      }

      // rootView is passed uncast, so any view type works as the root as long as all six children
      // are found beneath it.
      return new MainViewSupportShopUserAssetBinding(rootView, collectLayout, collectTextTips,
          collectText, couponLayout, couponText, couponTextTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
