/*
 * Binds the main_new_arrival_banner_info layout, whose root is a ConstraintLayout holding a title,
 * a subtitle, two icon-and-text buttons (bottom and right) and an empty view. inflate builds the
 * tree and hands it to bind, which resolves the ten required children by id in order. bind either
 * returns a binding whose fields all point into that tree or throws, naming the first id it could
 * not find.
 */
package com.vivo.website.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.website.core.widget.g2corner.WebsiteG2CornerLinearLayout;
import com.vivo.website.module.main.R;

public final class MainNewArrivalBannerInfoBinding implements ViewBinding {
  /**
   * The inflated root view; getRoot returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final WebsiteG2CornerLinearLayout bottomButton;

  @NonNull
  public final ImageView bottomButtonIcon;

  @NonNull
  public final TextView bottomButtonText;

  @NonNull
  public final WebsiteG2CornerLinearLayout rightButton;

  @NonNull
  public final ImageView rightButtonIcon;

  @NonNull
  public final TextView rightButtonText;

  @NonNull
  public final TextView subTitleView;

  @NonNull
  public final TextView titleView;

  /**
   * Holds the same object as rootLayout, because bind casts rootView into both slots.
   */
  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  /**
   * Typed as plain View, so any kind of view under v_empty_view satisfies the lookup.
   */
  @NonNull
  public final View emptyView;

  /**
   * Private, so only bind creates instances, and only after every lookup has returned non-null.
   */
  private MainNewArrivalBannerInfoBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull WebsiteG2CornerLinearLayout bottomButton, @NonNull ImageView bottomButtonIcon,
      @NonNull TextView bottomButtonText, @NonNull WebsiteG2CornerLinearLayout rightButton,
      @NonNull ImageView rightButtonIcon, @NonNull TextView rightButtonText,
      @NonNull TextView subTitleView, @NonNull TextView titleView,
      @NonNull ConstraintLayout rootConstraintLayout, @NonNull View emptyView) {
    this.rootLayout = rootLayout;
    this.bottomButton = bottomButton;
    this.bottomButtonIcon = bottomButtonIcon;
    this.bottomButtonText = bottomButtonText;
    this.rightButton = rightButton;
    this.rightButtonIcon = rightButtonIcon;
    this.rightButtonText = rightButtonText;
    this.subTitleView = subTitleView;
    this.titleView = titleView;
    this.rootConstraintLayout = rootConstraintLayout;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MainNewArrivalBannerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the result is always the layout root; a given parent
    // still supplies layout params even when nothing is attached.
    View root = inflater.inflate(R.layout.main_new_arrival_banner_info, parent, false);
    // A true flag with a null parent fails here, since addView is called on parent without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainNewArrivalBannerInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    // The ids are checked in this order and id is updated before each search. If both
    // bottom-button views are found but main_new_arrival_banner_info_banner_right_btn is absent,
    // the break leaves id at that value, the right-button icon, text and titles are never
    // searched, and the error names it.
    missingId: {
      id = R.id.main_new_arrival_banner_info_banner_bottom_btn;
      WebsiteG2CornerLinearLayout bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.main_new_arrival_banner_info_banner_bottom_btn_icon;
      ImageView bottomButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonIcon == null) {
        break missingId;
      }

      id = R.id.main_new_arrival_banner_info_banner_bottom_btn_text;
      TextView bottomButtonText = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonText == null) {
        break missingId;
      }

      id = R.id.main_new_arrival_banner_info_banner_right_btn;
      WebsiteG2CornerLinearLayout rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.main_new_arrival_banner_info_banner_right_btn_icon;
      ImageView rightButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightButtonIcon == null) {
        break missingId;
      }

      id = R.id.main_new_arrival_banner_info_banner_right_btn_text;
      TextView rightButtonText = ViewBindings.findChildViewById(rootView, id);
      if (rightButtonText == null) {
        break missingId;
      }

      id = R.id.main_new_arrival_banner_info_sub_title;
      TextView subTitleView = ViewBindings.findChildViewById(rootView, id);
      if (subTitleView == null) {
        break missingId;
      }

      id = R.id.main_new_arrival_banner_info_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ConstraintLayout; because it precedes the
      // v_empty_view lookup, a wrong root type is reported before a missing empty view.
      ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.v_empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      return new MainNewArrivalBannerInfoBinding((ConstraintLayout) rootView, bottomButton,
          bottomButtonIcon, bottomButtonText, rightButton, rightButtonIcon, rightButtonText,
          subTitleView, titleView, rootConstraintLayout, emptyView);
    }
    // Only a break reaches this point; the resource name makes the exception message readable
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
