/*
 * Binds one commodity entry of main_search_associational_commodity: an image, a status, a name,
 * sale and market prices and a discount, all inside a LinearLayout root. inflate creates the tree
 * and delegates to bind. bind looks up the six children in a fixed order inside a labelled block
 * and stops at the first one missing. Only when all six are found does it call the private
 * constructor. Otherwise the last tried id becomes the resource name in the exception.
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
 * Typed views of main_search_associational_commodity. Every field is non-null once bind returns.
 */
public final class MainSearchAssociationalCommodityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView, because bind passes the root for both.
   */
  @NonNull
  public final LinearLayout commodityLayout;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSalePrice;

  @NonNull
  public final TextView tvMarketPrice;

  @NonNull
  public final TextView tvDiscount;

  private MainSearchAssociationalCommodityBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout commodityLayout, @NonNull ImageView ivImage, @NonNull TextView tvStatus, @NonNull TextView tvName, @NonNull TextView tvSalePrice, @NonNull TextView tvMarketPrice, @NonNull TextView tvDiscount) {
    this.rootView = rootView;
    this.commodityLayout = commodityLayout;
    this.ivImage = ivImage;
    this.tvStatus = tvStatus;
    this.tvName = tvName;
    this.tvSalePrice = tvSalePrice;
    this.tvMarketPrice = tvMarketPrice;
    this.tvDiscount = tvDiscount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainSearchAssociationalCommodityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_search_associational_commodity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSearchAssociationalCommodityBinding bind(@NonNull View rootView) {
    // id always holds the id being tried, so after a break it names the view that was not found.
    int id;
    // break missingId leaves this block and skips the constructor call, falling through to the
    // throw below.
    missingId: {
      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // The order only affects the message. For example, if iv_image is present and tv_status is
      // absent, id stays R.id.tv_status, the four later views are never looked up, and the text
      // names tv_status.
      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_sale_price;
      TextView tvSalePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSalePrice == null) {
        break missingId;
      }

      id = R.id.tv_market_price;
      TextView tvMarketPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketPrice == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      // The root fills both rootView and commodityLayout. The cast throws a ClassCastException if
      // the root is not a LinearLayout.
      return new MainSearchAssociationalCommodityBinding((LinearLayout) rootView, (LinearLayout) rootView, ivImage, tvStatus, tvName, tvSalePrice, tvMarketPrice, tvDiscount);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
