/*
 * Wraps a recommended-product row with a LinearLayout root that is also exposed as container. The
 * row holds an image, a name, an info text, sale and market prices and a discount ratio. It
 * follows the same pattern as the search result row binding but has no sold-out label and uses its
 * own layout and ID set. inflate creates the row and hands it to bind, which checks each child by
 * ID in turn and throws on the first one absent, so no partly built binding is returned.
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

public final class MainSearchResultRecommendItemViewBinding implements ViewBinding {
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

  private MainSearchResultRecommendItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView discountRatio, @NonNull ImageView img, @NonNull TextView info,
      @NonNull LinearLayout container, @NonNull TextView marketPrice, @NonNull TextView name,
      @NonNull TextView salePrice) {
    this.rootView = rootView;
    this.discountRatio = discountRatio;
    this.img = img;
    this.info = info;
    this.container = container;
    this.marketPrice = marketPrice;
    this.name = name;
    this.salePrice = salePrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainSearchResultRecommendItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent lets it create matching layout params, and the false flag
    // keeps the row unattached until the explicit addView.
    View root = inflater.inflate(R.layout.main_search_result_recommend_item_view, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSearchResultRecommendItemViewBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so leaving the block by break leaves the failing ID in id
    // for the message below.
    missingId: {
      id = R.id.search_result_recommend_discount_ratio;
      TextView discountRatio = ViewBindings.findChildViewById(rootView, id);
      if (discountRatio == null) {
        break missingId;
      }

      id = R.id.search_result_recommend_img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.search_result_recommend_info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      // The root doubles as container. A root that is not a LinearLayout makes this cast throw,
      // but only after the first three lookups succeed.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.search_result_recommend_market_price;
      TextView marketPrice = ViewBindings.findChildViewById(rootView, id);
      if (marketPrice == null) {
        break missingId;
      }

      id = R.id.search_result_recommend_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.search_result_recommend_sale_price;
      TextView salePrice = ViewBindings.findChildViewById(rootView, id);
      if (salePrice == null) {
        break missingId;
      }

      return new MainSearchResultRecommendItemViewBinding((LinearLayout) rootView, discountRatio,
          img, info, container, marketPrice, name, salePrice);
    }
    // Converts the failing ID to its resource name, which the thrown NullPointerException carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
