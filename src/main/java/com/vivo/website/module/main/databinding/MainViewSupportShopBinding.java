/*
 * Binds the shop section card: a status list, an orders title row, an orders carousel and an
 * order-service view under a WebsiteG2CornerLinearLayout root. inflate creates the layout detached
 * and passes its root to bind. bind looks up each child in a fixed order, binds the title row
 * through MainListItemHomeTitleBinding, and throws naming the first id it cannot find.
 */
package com.vivo.website.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.website.core.widget.g2corner.WebsiteG2CornerLinearLayout;
import com.vivo.website.core.widget.recyclerview.BaseRecyclerView;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.support.shop.ShopOrderServiceView;
import com.vivo.website.unit.support.shop.ShopOrdersCarouselView;

public final class MainViewSupportShopBinding implements ViewBinding {
  @NonNull
  private final WebsiteG2CornerLinearLayout rootView;

  @NonNull
  public final BaseRecyclerView llShopStatus;

  @NonNull
  public final WebsiteG2CornerLinearLayout rootLayout;

  /**
   * A nested binding rather than a view, so its parts are reached through ordersFloorTitle and
   * then the title binding's own members.
   */
  @NonNull
  public final MainListItemHomeTitleBinding ordersFloorTitle;

  @NonNull
  public final ShopOrdersCarouselView shopOrdersCarouselView;

  @NonNull
  public final ShopOrderServiceView shopOrdersServiceView;

  private MainViewSupportShopBinding(@NonNull WebsiteG2CornerLinearLayout rootView,
      @NonNull BaseRecyclerView llShopStatus, @NonNull WebsiteG2CornerLinearLayout rootLayout,
      @NonNull MainListItemHomeTitleBinding ordersFloorTitle,
      @NonNull ShopOrdersCarouselView shopOrdersCarouselView,
      @NonNull ShopOrderServiceView shopOrdersServiceView) {
    this.rootView = rootView;
    this.llShopStatus = llShopStatus;
    this.rootLayout = rootLayout;
    this.ordersFloorTitle = ordersFloorTitle;
    this.shopOrdersCarouselView = shopOrdersCarouselView;
    this.shopOrdersServiceView = shopOrdersServiceView;
  }

  @Override
  @NonNull
  public WebsiteG2CornerLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainViewSupportShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the parent only supplies layout parameters. A true attachToParent
    // with a null parent fails in addView.
    View root = inflater.inflate(R.layout.main_view_support_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainViewSupportShopBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ll_shop_status;
      BaseRecyclerView llShopStatus = ViewBindings.findChildViewById(rootView, id);
      if (llShopStatus == null) {
        break missingId;
      }

      // The cast comes right after the first lookup, so a root of the wrong type raises a
      // ClassCastException before the remaining children are checked.
      WebsiteG2CornerLinearLayout rootLayout = (WebsiteG2CornerLinearLayout) rootView;

      id = R.id.orders_floor_title;
      View ordersFloorTitle = ViewBindings.findChildViewById(rootView, id);
      if (ordersFloorTitle == null) {
        break missingId;
      }
      // Called before the carousel lookup, so anything this bind throws comes ahead of a missing
      // carousel or service view.
      MainListItemHomeTitleBinding binding_ordersFloorTitle = MainListItemHomeTitleBinding.bind(ordersFloorTitle);

      id = R.id.shop_orders_carousel_view;
      ShopOrdersCarouselView shopOrdersCarouselView = ViewBindings.findChildViewById(rootView, id);
      if (shopOrdersCarouselView == null) {
        break missingId;
      }

      id = R.id.shop_orders_service_view;
      ShopOrderServiceView shopOrdersServiceView = ViewBindings.findChildViewById(rootView, id);
      if (shopOrdersServiceView == null) {
        break missingId;
      }

      // The root is passed twice: once as the private rootView behind getRoot and once as the
      // public rootLayout.
      return new MainViewSupportShopBinding((WebsiteG2CornerLinearLayout) rootView, llShopStatus,
          rootLayout, binding_ordersFloorTitle, shopOrdersCarouselView, shopOrdersServiceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
