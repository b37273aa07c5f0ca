/*
 * Wraps a search result row under a LinearLayout root that is also exposed as container. The row
 * holds a product image, a name, an info text, sale and market prices, a discount ratio and a
 * sold-out label. Instances come from inflate, which builds the row from its layout resource, or
 * from bind on an existing row. bind resolves each child by ID in a fixed order and throws on the
 * first that is missing, so every field of a returned binding is non-null.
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

public final class MainSearchResultItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView discountRatio;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView info;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView marketPrice;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView salePrice;

  @NonNull
  public final TextView soldOut;

  private MainSearchResultItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView discountRatio, @NonNull ImageView img, @NonNull TextView info,
      @NonNull LinearLayout container, @NonNull TextView marketPrice, @NonNull TextView name,
      @NonNull TextView salePrice, @NonNull TextView soldOut) {
    this.rootView = rootView;
    this.discountRatio = discountRatio;
    this.img = img;
    this.info = info;
    this.container = container;
    this.marketPrice = marketPrice;
    this.name = name;
    this.salePrice = salePrice;
    this.soldOut = soldOut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainSearchResultItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the new row, while attaching is left to the addView
    // call below, so the same path serves both values of attachToParent.
    View root = inflater.inflate(R.layout.main_search_result_item_view, parent, false);
    // When attachToParent is true, parent must not be null, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSearchResultItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup its ID goes into id, so a break from this block leaves id pointing at the
    // first child not found.
    missingId: {
      id = R.id.search_result_item_discount_ratio;
      TextView discountRatio = ViewBindings.findChildViewById(rootView, id);
      if (discountRatio == null) {
        break missingId;
      }

      id = R.id.search_result_item_img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.search_result_item_info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException for any other type. It happens
      // only after the discount ratio, image and info lookups succeed.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.search_result_item_market_price;
      TextView marketPrice = ViewBindings.findChildViewById(rootView, id);
      if (marketPrice == null) {
        break missingId;
      }

      id = R.id.search_result_item_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.search_result_item_sale_price;
      TextView salePrice = ViewBindings.findChildViewById(rootView, id);
      if (salePrice == null) {
        break missingId;
      }

      id = R.id.search_result_item_sold_out;
      TextView soldOut = ViewBindings.findChildViewById(rootView, id);
      if (soldOut == null) {
        break missingId;
      }

      return new MainSearchResultItemViewBinding((LinearLayout) rootView, discountRatio, img, info,
          container, marketPrice, name, salePrice, soldOut);
    }
    // Resolves the ID to its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
