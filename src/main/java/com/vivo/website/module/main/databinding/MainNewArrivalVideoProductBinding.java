/*
 * Wraps a card that holds a video player area with three info panels (above, right and bottom), a
 * product strip with two product items, and the root, which is also published as container.
 * inflate builds the tree from the layout resource and hands it to bind, and bind can also be
 * called on an existing tree. bind looks up each required child by ID in a fixed order and throws
 * on the first that is not found, so every field of a returned binding is non-null.
 */
package com.vivo.website.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.website.core.video.VideoPlayer;
import com.vivo.website.core.widget.g2corner.WebsiteG2CornerLinearLayout;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.home.newArrival.HomeNewArrivalFloorProductItem;
import com.vivo.website.unit.home.newArrival.HomeNewArrivalFloorVideoInfo;
import com.vivo.website.widget.AdaptiveThreeLayouts;

public final class MainNewArrivalVideoProductBinding implements ViewBinding {
  @NonNull
  private final WebsiteG2CornerLinearLayout rootView;

  @NonNull
  public final ConstraintLayout videoItem;

  @NonNull
  public final HomeNewArrivalFloorVideoInfo aboveInfo;

  @NonNull
  public final HomeNewArrivalFloorVideoInfo bottomInfo;

  @NonNull
  public final WebsiteG2CornerLinearLayout container;

  @NonNull
  public final HomeNewArrivalFloorProductItem itemOne;

  @NonNull
  public final HomeNewArrivalFloorProductItem itemTwo;

  @NonNull
  public final AdaptiveThreeLayouts products;

  @NonNull
  public final VideoPlayer player;

  @NonNull
  public final HomeNewArrivalFloorVideoInfo rightInfo;

  /**
   * Private constructor whose parameter order differs from the field order, so arguments must be
   * matched by name. For example, products comes second here but is assigned after itemTwo.
   */
  private MainNewArrivalVideoProductBinding(@NonNull WebsiteG2CornerLinearLayout rootView,
      @NonNull ConstraintLayout videoItem, @NonNull AdaptiveThreeLayouts products,
      @NonNull HomeNewArrivalFloorVideoInfo aboveInfo,
      @NonNull HomeNewArrivalFloorVideoInfo bottomInfo,
      @NonNull HomeNewArrivalFloorProductItem itemOne,
      @NonNull HomeNewArrivalFloorProductItem itemTwo,
      @NonNull WebsiteG2CornerLinearLayout container, @NonNull VideoPlayer player,
      @NonNull HomeNewArrivalFloorVideoInfo rightInfo) {
    this.rootView = rootView;
    this.videoItem = videoItem;
    this.aboveInfo = aboveInfo;
    this.bottomInfo = bottomInfo;
    this.container = container;
    this.itemOne = itemOne;
    this.itemTwo = itemTwo;
    this.products = products;
    this.player = player;
    this.rightInfo = rightInfo;
  }

  @Override
  @NonNull
  public WebsiteG2CornerLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainNewArrivalVideoProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params from it, while false leaves attaching
    // to the explicit addView call below.
    View root = inflater.inflate(R.layout.main_new_arrival_video_product, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainNewArrivalVideoProductBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it holds the ID of the first missing
    // view, which the code after the block uses for the message.
    missingId: {
      id = R.id.main_new_arrival_video_item;
      ConstraintLayout videoItem = ViewBindings.findChildViewById(rootView, id);
      if (videoItem == null) {
        break missingId;
      }

      id = R.id.main_new_arrival_video_product;
      AdaptiveThreeLayouts products = ViewBindings.findChildViewById(rootView, id);
      if (products == null) {
        break missingId;
      }

      id = R.id.main_new_arrival_video_product_above_info;
      HomeNewArrivalFloorVideoInfo aboveInfo = ViewBindings.findChildViewById(rootView, id);
      if (aboveInfo == null) {
        break missingId;
      }

      id = R.id.main_new_arrival_video_product_bottom_info;
      HomeNewArrivalFloorVideoInfo bottomInfo = ViewBindings.findChildViewById(rootView, id);
      if (bottomInfo == null) {
        break missingId;
      }

      id = R.id.main_new_arrival_video_product_item_one;
      HomeNewArrivalFloorProductItem itemOne = ViewBindings.findChildViewById(rootView, id);
      if (itemOne == null) {
        break missingId;
      }

      id = R.id.main_new_arrival_video_product_item_two;
      HomeNewArrivalFloorProductItem itemTwo = ViewBindings.findChildViewById(rootView, id);
      if (itemTwo == null) {
        break missingId;
      }

      // The root is reused as container, and the cast throws ClassCastException for any other root
      // type. It runs only once the first six lookups have passed, so a missing earlier view
      // surfaces as the NullPointerException below instead.
      WebsiteG2CornerLinearLayout container = (WebsiteG2CornerLinearLayout) rootView;

      id = R.id.main_new_arrival_video_product_player;
      VideoPlayer player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.main_new_arrival_video_product_right_info;
      HomeNewArrivalFloorVideoInfo rightInfo = ViewBindings.findChildViewById(rootView, id);
      if (rightInfo == null) {
        break missingId;
      }

      // Casting rootView again means root and container refer to the same view object.
      return new MainNewArrivalVideoProductBinding((WebsiteG2CornerLinearLayout) rootView,
          videoItem, products, aboveInfo, bottomInfo, itemOne, itemTwo, container, player,
          rightInfo);
    }
    // Maps the numeric ID to its resource name for the message. The exception type is
    // NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
