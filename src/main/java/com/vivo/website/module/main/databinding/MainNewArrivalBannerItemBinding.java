/*
 * Binds the main_new_arrival_banner_item layout: a ConstraintLayout root holding an image, a floor
 * title and two banner-info views, one above and one to the right. inflate creates the tree, and
 * bind resolves the four required children, then builds the binding or throws naming the first
 * missing id.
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

import com.vivo.website.core.widget.g2corner.WebsiteG2CornerImageView;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.home.newArrival.HomeNewArrivalFloorBannerInfo;
import com.vivo.website.unit.home.newArrival.HomeNewArrivalFloorTitle;

public final class MainNewArrivalBannerItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; unlike the sibling bindings, no separate public field exposes the root.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * aboveInfo and rightInfo share one type and are told apart only by their ids in the layout.
   */
  @NonNull
  public final HomeNewArrivalFloorBannerInfo aboveInfo;

  @NonNull
  public final WebsiteG2CornerImageView image;

  @NonNull
  public final HomeNewArrivalFloorTitle productFloorTitle;

  @NonNull
  public final HomeNewArrivalFloorBannerInfo rightInfo;

  /**
   * Private; bind calls it only after all four lookups succeed.
   */
  private MainNewArrivalBannerItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull HomeNewArrivalFloorBannerInfo aboveInfo, @NonNull WebsiteG2CornerImageView image,
      @NonNull HomeNewArrivalFloorTitle productFloorTitle,
      @NonNull HomeNewArrivalFloorBannerInfo rightInfo) {
    this.rootLayout = rootLayout;
    this.aboveInfo = aboveInfo;
    this.image = image;
    this.productFloorTitle = productFloorTitle;
    this.rightInfo = rightInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MainNewArrivalBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned View is the layout root; attaching, if asked for,
    // happens on the next line.
    View root = inflater.inflate(R.layout.main_new_arrival_banner_item, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainNewArrivalBannerItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    // For example, if main_new_arrival_banner_image is missing, id already holds it at the break,
    // so the message names the image and the title and right-info lookups are skipped.
    missingId: {
      id = R.id.main_new_arrival_banner_above_info;
      HomeNewArrivalFloorBannerInfo aboveInfo = ViewBindings.findChildViewById(rootView, id);
      if (aboveInfo == null) {
        break missingId;
      }

      id = R.id.main_new_arrival_banner_image;
      WebsiteG2CornerImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.main_new_arrival_banner_product_floor_title;
      HomeNewArrivalFloorTitle productFloorTitle = ViewBindings.findChildViewById(rootView, id);
      if (productFloorTitle == null) {
        break missingId;
      }

      id = R.id.main_new_arrival_banner_right_info;
      HomeNewArrivalFloorBannerInfo rightInfo = ViewBindings.findChildViewById(rootView, id);
      if (rightInfo == null) {
        break missingId;
      }

      // The root cast happens only here, after every child is found, so a non-ConstraintLayout
      // root throws ClassCastException rather than the missing-view exception.
      return new MainNewArrivalBannerItemBinding((ConstraintLayout) rootView, aboveInfo, image,
          productFloorTitle, rightInfo);
    }
    // getResourceName converts the failing int id to its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
