/*
 * Binds the detail screen's layout to typed view fields. inflate loads the layout and hands its
 * root to bind, which looks up each required child by id and builds the holder only when all are
 * found. The root must be a RelativeLayout and is both getRoot and rootLayout. A missing child
 * ends in a NullPointerException naming its resource id.
 */
package com.vivo.website.hardwaredetect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.springkit.nestedScroll.NestedScrollLayout;
import com.vivo.website.core.widget.AdaptiveMaxWidthButton;
import com.vivo.website.widget.SubTitleViewTabWidget;
import com.vivo.website.core.widget.recyclerview.BaseRecyclerView;
import com.vivo.website.hardwaredetect.R;

public final class HardwaredetectActivityDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SubTitleViewTabWidget detailTitleBar;

  @NonNull
  public final NestedScrollLayout homeScrolllayout;

  @NonNull
  public final FrameLayout layoutDetectAgain;

  @NonNull
  public final BaseRecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final AdaptiveMaxWidthButton tvDetectAgain;

  /**
   * The constructor is private, so instances only come from bind after every view has been found.
   */
  private HardwaredetectActivityDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull SubTitleViewTabWidget detailTitleBar, @NonNull NestedScrollLayout homeScrolllayout,
      @NonNull FrameLayout layoutDetectAgain, @NonNull BaseRecyclerView recyclerView,
      @NonNull RelativeLayout rootLayout, @NonNull AdaptiveMaxWidthButton tvDetectAgain) {
    this.rootView = rootView;
    this.detailTitleBar = detailTitleBar;
    this.homeScrolllayout = homeScrolllayout;
    this.layoutDetectAgain = layoutDetectAgain;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.tvDetectAgain = tvDetectAgain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HardwaredetectActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HardwaredetectActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent supplies only layout parameters and bind gets the
    // layout's own root; addView below does any attaching.
    View root = inflater.inflate(R.layout.hardwaredetect_activity_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HardwaredetectActivityDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores id before its lookup, so breaking out of this labeled block leaves id
    // naming the first view that was not found.
    missingId: {
      id = R.id.detail_title_bar;
      SubTitleViewTabWidget detailTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (detailTitleBar == null) {
        break missingId;
      }

      id = R.id.home_scrolllayout;
      NestedScrollLayout homeScrolllayout = ViewBindings.findChildViewById(rootView, id);
      if (homeScrolllayout == null) {
        break missingId;
      }

      id = R.id.layout_detect_again;
      FrameLayout layoutDetectAgain = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetectAgain == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so this field and getRoot return the same view; a
      // root that is not a RelativeLayout throws ClassCastException.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.tv_detect_again;
      AdaptiveMaxWidthButton tvDetectAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvDetectAgain == null) {
        break missingId;
      }

      return new HardwaredetectActivityDetailBinding((RelativeLayout) rootView, detailTitleBar,
          homeScrolllayout, layoutDetectAgain, recyclerView, rootLayout, tvDetectAgain);
    }
    // Reached only through a break; getResourceName turns the stored id into its name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
