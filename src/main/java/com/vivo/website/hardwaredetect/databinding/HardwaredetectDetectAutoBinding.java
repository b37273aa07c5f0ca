/*
 * Binds the automatic check screen's layout to typed view fields. inflate loads the layout and
 * passes its root to bind, which looks up fourteen required children by id and then casts the root
 * itself for rootLayout. bind calls the private constructor only when every lookup succeeds, so
 * each public field is non-null on any instance. Otherwise it throws a NullPointerException naming
 * the first missing id. The layout holds two animation views, two recycler views, a main and a
 * result background image, three text views and an exit button.
 */
package com.vivo.website.hardwaredetect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;
import com.vivo.website.core.widget.AdaptiveMaxWidthButton;
import com.vivo.website.widget.SubTitleViewTabWidget;
import com.vivo.website.hardwaredetect.R;

public final class HardwaredetectDetectAutoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView autoRateSmallText;

  @NonNull
  public final TextView autoRateText;

  @NonNull
  public final AdaptiveMaxWidthButton btnDetectExit;

  @NonNull
  public final TextView detectResultText;

  @NonNull
  public final LottieAnimationView animInner;

  @NonNull
  public final LottieAnimationView animOuter;

  @NonNull
  public final NestedScrollLayout homeScrolllayout;

  @NonNull
  public final ImageView imageMainBg;

  @NonNull
  public final ImageView imageMainBgResult;

  @NonNull
  public final FrameLayout layoutDetectExit;

  @NonNull
  public final RelativeLayout layoutMain;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewResult;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final SubTitleViewTabWidget simpleTitleBar;

  /**
   * Parameter order differs from both field order and lookup order, with the three text views
   * last, so any edit to the call in bind must match this signature by position.
   */
  private HardwaredetectDetectAutoBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView animInner, @NonNull LottieAnimationView animOuter,
      @NonNull AdaptiveMaxWidthButton btnDetectExit, @NonNull NestedScrollLayout homeScrolllayout,
      @NonNull ImageView imageMainBg, @NonNull ImageView imageMainBgResult,
      @NonNull FrameLayout layoutDetectExit, @NonNull RelativeLayout layoutMain,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerViewResult,
      @NonNull RelativeLayout rootLayout, @NonNull SubTitleViewTabWidget simpleTitleBar,
      @NonNull TextView autoRateText, @NonNull TextView autoRateSmallText,
      @NonNull TextView detectResultText) {
    this.rootView = rootView;
    this.animInner = animInner;
    this.animOuter = animOuter;
    this.btnDetectExit = btnDetectExit;
    this.homeScrolllayout = homeScrolllayout;
    this.imageMainBg = imageMainBg;
    this.imageMainBgResult = imageMainBgResult;
    this.layoutDetectExit = layoutDetectExit;
    this.layoutMain = layoutMain;
    this.recyclerView = recyclerView;
    this.recyclerViewResult = recyclerViewResult;
    this.rootLayout = rootLayout;
    this.simpleTitleBar = simpleTitleBar;
    this.autoRateText = autoRateText;
    this.autoRateSmallText = autoRateSmallText;
    this.detectResultText = detectResultText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HardwaredetectDetectAutoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HardwaredetectDetectAutoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent supplies only layout parameters and bind is handed the
    // layout's root instead of the parent; addView below does any attaching.
    View root = inflater.inflate(R.layout.hardwaredetect_detect_auto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HardwaredetectDetectAutoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical order of the ids' names. id is assigned before each lookup, so a
    // break leaves it naming the first view that was not found.
    missingId: {
      id = R.id.anim_inner;
      // findChildViewById returns null when no child under the root has this id, which triggers
      // the break instead of storing a null field.
      LottieAnimationView animInner = ViewBindings.findChildViewById(rootView, id);
      if (animInner == null) {
        break missingId;
      }

      id = R.id.anim_outer;
      LottieAnimationView animOuter = ViewBindings.findChildViewById(rootView, id);
      if (animOuter == null) {
        break missingId;
      }

      id = R.id.btn_detect_exit;
      AdaptiveMaxWidthButton btnDetectExit = ViewBindings.findChildViewById(rootView, id);
      if (btnDetectExit == null) {
        break missingId;
      }

      id = R.id.home_scrolllayout;
      NestedScrollLayout homeScrolllayout = ViewBindings.findChildViewById(rootView, id);
      if (homeScrolllayout == null) {
        break missingId;
      }

      id = R.id.image_main_bg;
      ImageView imageMainBg = ViewBindings.findChildViewById(rootView, id);
      if (imageMainBg == null) {
        break missingId;
      }

      id = R.id.image_main_bg_result;
      ImageView imageMainBgResult = ViewBindings.findChildViewById(rootView, id);
      if (imageMainBgResult == null) {
        break missingId;
      }

      id = R.id.layout_detect_exit;
      FrameLayout layoutDetectExit = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetectExit == null) {
        break missingId;
      }

      id = R.id.layout_main;
      RelativeLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // The two recycler views are looked up by separate ids, recycler_view and
      // recycler_view_result, and both must exist.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recycler_view_result;
      RecyclerView recyclerViewResult = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewResult == null) {
        break missingId;
      }

      // The root is cast rather than found by id, so rootLayout and getRoot return the same view.
      // A root of another type throws ClassCastException before the later lookups run.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.simple_title_bar;
      SubTitleViewTabWidget simpleTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (simpleTitleBar == null) {
        break missingId;
      }

      id = R.id.tv_auto_rate;
      // The field names autoRateText, autoRateSmallText and detectResultText do not follow their
      // ids tv_auto_rate, tv_auto_rate_small and tv_detect_result, so search by id when tracing
      // them to the layout.
      TextView autoRateText = ViewBindings.findChildViewById(rootView, id);
      if (autoRateText == null) {
        break missingId;
      }

      id = R.id.tv_auto_rate_small;
      TextView autoRateSmallText = ViewBindings.findChildViewById(rootView, id);
      if (autoRateSmallText == null) {
        break missingId;
      }

      id = R.id.tv_detect_result;
      TextView detectResultText = ViewBindings.findChildViewById(rootView, id);
      if (detectResultText == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed; the root is cast again for the private
      // rootView field.
      return new HardwaredetectDetectAutoBinding((RelativeLayout) rootView, animInner, animOuter,
          btnDetectExit, homeScrolllayout, imageMainBg, imageMainBgResult, layoutDetectExit,
          layoutMain, recyclerView, recyclerViewResult, rootLayout, simpleTitleBar, autoRateText,
          autoRateSmallText, detectResultText);
    }
    // Reached only through a break. The stored id is turned into its resource name, for example
    // the name of tv_detect_result when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
