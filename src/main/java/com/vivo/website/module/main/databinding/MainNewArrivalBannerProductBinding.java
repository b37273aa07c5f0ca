/*
 * Binds the main_new_arrival_banner_product layout, a RelativeLayout root holding a banner item, a
 * product-layout container, two product items, two simple images and a wrapper with two bottom
 * images. inflate creates the tree and calls bind, which looks up each of the ten required
 * children by id in a fixed order. bind returns a binding whose fields reference views in that
 * tree, or throws naming the first id it could not find.
 */
package com.vivo.website.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.website.core.widget.g2corner.WebsiteG2CornerImageView;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.home.newArrival.HomeNewArrivalFloorBannerItem;
import com.vivo.website.unit.home.newArrival.HomeNewArrivalFloorProductItem;
import com.vivo.website.widget.AdaptiveThreeLayouts;

public final class MainNewArrivalBannerProductBinding implements ViewBinding {
  /**
   * The inflated root; getRoot returns it, and rootRelativeLayout refers to the same object.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final HomeNewArrivalFloorBannerItem bannerItem;

  @NonNull
  public final AdaptiveThreeLayouts productLayouts;

  @NonNull
  public final ImageView bottomImgLeft;

  @NonNull
  public final ImageView bottomImgRight;

  @NonNull
  public final LinearLayout bottomImgWrapper;

  @NonNull
  public final HomeNewArrivalFloorProductItem productItemOne;

  @NonNull
  public final HomeNewArrivalFloorProductItem productItemTwo;

  /**
   * Set from the same cast of rootView as rootLayout, so both fields name one view.
   */
  @NonNull
  public final RelativeLayout rootRelativeLayout;

  /**
   * simpleOneImg is a WebsiteG2CornerImageView while simpleTwoImg is a plain ImageView; the layout
   * must declare matching types, because the generic lookup result is cast on assignment in bind.
   */
  @NonNull
  public final WebsiteG2CornerImageView simpleOneImg;

  @NonNull
  public final ImageView simpleTwoImg;

  /**
   * Private constructor; bind is the only caller and passes every view only after it was found.
   */
  private MainNewArrivalBannerProductBinding(@NonNull RelativeLayout rootLayout,
      @NonNull HomeNewArrivalFloorBannerItem bannerItem,
      @NonNull AdaptiveThreeLayouts productLayouts, @NonNull ImageView bottomImgLeft,
      @NonNull ImageView bottomImgRight, @NonNull LinearLayout bottomImgWrapper,
      @NonNull HomeNewArrivalFloorProductItem productItemOne,
      @NonNull HomeNewArrivalFloorProductItem productItemTwo,
      @NonNull RelativeLayout rootRelativeLayout,
      @NonNull WebsiteG2CornerImageView simpleOneImg, @NonNull ImageView simpleTwoImg) {
    this.rootLayout = rootLayout;
    this.bannerItem = bannerItem;
    this.productLayouts = productLayouts;
    this.bottomImgLeft = bottomImgLeft;
    this.bottomImgRight = bottomImgRight;
    this.bottomImgWrapper = bottomImgWrapper;
    this.productItemOne = productItemOne;
    this.productItemTwo = productItemTwo;
    this.rootRelativeLayout = rootRelativeLayout;
    this.simpleOneImg = simpleOneImg;
    this.simpleTwoImg = simpleTwoImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MainNewArrivalBannerProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned View is always the layout root, while a
    // given parent still supplies layout params.
    View root = inflater.inflate(R.layout.main_new_arrival_banner_product, parent, false);
    // A true flag requires a non-null parent, since addView is invoked on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainNewArrivalBannerProductBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    // id is reassigned before every lookup, so at a break it holds the failing id. For example, if
    // the banner item, product layouts and both bottom images are found but
    // main_new_arrival_banner_product_bottom_img_wrapper is missing, the exception names the
    // wrapper and the product-item and simple-image ids are never searched.
    missingId: {
      id = R.id.main_new_arrival_banner_item;
      HomeNewArrivalFloorBannerItem bannerItem = ViewBindings.findChildViewById(rootView, id);
      if (bannerItem == null) {
        break missingId;
      }

      id = R.id.main_new_arrival_banner_product;
      // A view found under this id but of a different class throws ClassCastException on this
      // assignment rather than taking the missing-view path.
      AdaptiveThreeLayouts productLayouts = ViewBindings.findChildViewById(rootView, id);
      if (productLayouts == null) {
        break missingId;
      }

      id = R.id.main_new_arrival_banner_product_bottom_img_left;
      ImageView bottomImgLeft = ViewBindings.findChildViewById(rootView, id);
      if (bottomImgLeft == null) {
        break missingId;
      }

      id = R.id.main_new_arrival_banner_product_bottom_img_right;
      ImageView bottomImgRight = ViewBindings.findChildViewById(rootView, id);
      if (bottomImgRight == null) {
        break missingId;
      }

      id = R.id.main_new_arrival_banner_product_bottom_img_wrapper;
      LinearLayout bottomImgWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomImgWrapper == null) {
        break missingId;
      }

      id = R.id.main_new_arrival_banner_product_item_one;
      HomeNewArrivalFloorProductItem productItemOne = ViewBindings.findChildViewById(rootView, id);
      if (productItemOne == null) {
        break missingId;
      }

      id = R.id.main_new_arrival_banner_product_item_two;
      HomeNewArrivalFloorProductItem productItemTwo = ViewBindings.findChildViewById(rootView, id);
      if (productItemTwo == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, before the two
      // simple-image lookups run.
      RelativeLayout rootRelativeLayout = (RelativeLayout) rootView;

      id = R.id.main_new_arrival_banner_product_simple_one_img;
      WebsiteG2CornerImageView simpleOneImg = ViewBindings.findChildViewById(rootView, id);
      if (simpleOneImg == null) {
        break missingId;
      }

      id = R.id.main_new_arrival_banner_product_simple_two_img;
      ImageView simpleTwoImg = ViewBindings.findChildViewById(rootView, id);
      if (simpleTwoImg == null) {
        break missingId;
      }

      return new MainNewArrivalBannerProductBinding((RelativeLayout) rootView, bannerItem,
          productLayouts, bottomImgLeft, bottomImgRight, bottomImgWrapper, productItemOne,
          productItemTwo, rootRelativeLayout, simpleOneImg, simpleTwoImg);
    }
    // Only reachable through a break; getResourceName expands the id into its full resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
