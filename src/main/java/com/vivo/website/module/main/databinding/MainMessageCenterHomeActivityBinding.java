/*
 * Wraps the view tree of the main_message_center_home_activity layout so callers get typed,
 * non-null references to its root RelativeLayout and its required child widgets. A caller goes
 * through inflate, which builds the tree and optionally attaches it to a parent, and then bind.
 * bind looks up each required child by id in a fixed order and either builds the binding or throws
 * an exception naming the first id it could not find. The fields are final and point into the live
 * view tree, so changes made through them show on screen directly.
 */
package com.vivo.website.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torviria.widget.responsive.VGridLinearLayout;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;
import com.vivo.website.core.widget.AdaptiveMaxWidthButton;
import com.vivo.website.widget.SubTitleViewTabWidget;
import com.vivo.website.core.widget.recyclerview.BaseRecyclerView;
import com.vivo.website.module.main.R;
import com.vivo.website.widget.NotifyCallbackBanner;
import com.vivo.website.widget.SpecialOffersBanner;

public final class MainMessageCenterHomeActivityBinding implements ViewBinding {
  /**
   * Same object that bind received; getRoot returns it, typed as the layout's root class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VGridLinearLayout gridLayout;

  @NonNull
  public final BaseRecyclerView messageList;

  @NonNull
  public final AdaptiveMaxWidthButton loginButton;

  @NonNull
  public final LinearLayout loginWrapper;

  @NonNull
  public final NotifyCallbackBanner notifyCallbackBanner;

  @NonNull
  public final NestedScrollLayout scrollLayout;

  @NonNull
  public final SubTitleViewTabWidget titleTabWidget;

  /**
   * Refers to the same view as rootView, because bind casts the root into this slot; it is public,
   * while rootView is reached only through getRoot.
   */
  @NonNull
  public final RelativeLayout rootRelativeLayout;

  @NonNull
  public final SpecialOffersBanner specialOffersBanner;

  /**
   * Private, so instances come only from bind, which passes each argument only after its lookup
   * succeeded.
   */
  private MainMessageCenterHomeActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull VGridLinearLayout gridLayout, @NonNull BaseRecyclerView messageList,
      @NonNull AdaptiveMaxWidthButton loginButton, @NonNull LinearLayout loginWrapper,
      @NonNull NotifyCallbackBanner notifyCallbackBanner,
      @NonNull NestedScrollLayout scrollLayout, @NonNull SubTitleViewTabWidget titleTabWidget,
      @NonNull RelativeLayout rootRelativeLayout, @NonNull SpecialOffersBanner specialOffersBanner) {
    this.rootView = rootView;
    this.gridLayout = gridLayout;
    this.messageList = messageList;
    this.loginButton = loginButton;
    this.loginWrapper = loginWrapper;
    this.notifyCallbackBanner = notifyCallbackBanner;
    this.scrollLayout = scrollLayout;
    this.titleTabWidget = titleTabWidget;
    this.rootRelativeLayout = rootRelativeLayout;
    this.specialOffersBanner = specialOffersBanner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMessageCenterHomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root's XML layout params are not resolved against
    // any container and the caller must add the root view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMessageCenterHomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching, so the returned View is the
    // layout root and not the parent; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.main_message_center_home_activity, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMessageCenterHomeActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    // Each step stores the next id before searching, so at a break id holds exactly the id that
    // failed. For example, if content and message_home_list are found but message_home_log_in_btn
    // is not, the exception names message_home_log_in_btn and the later ids are never looked up.
    missingId: {
      id = R.id.content;
      VGridLinearLayout gridLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.message_home_list;
      BaseRecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.message_home_log_in_btn;
      AdaptiveMaxWidthButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.message_home_log_in_wrapper;
      LinearLayout loginWrapper = ViewBindings.findChildViewById(rootView, id);
      if (loginWrapper == null) {
        break missingId;
      }

      id = R.id.message_home_notify_callback;
      NotifyCallbackBanner notifyCallbackBanner = ViewBindings.findChildViewById(rootView, id);
      if (notifyCallbackBanner == null) {
        break missingId;
      }

      id = R.id.message_home_scroll_layout;
      NestedScrollLayout scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = R.id.message_home_title;
      SubTitleViewTabWidget titleTabWidget = ViewBindings.findChildViewById(rootView, id);
      if (titleTabWidget == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a RelativeLayout, and it runs
      // before the special_offers_banner lookup, so a wrong root type surfaces ahead of a missing
      // banner.
      RelativeLayout rootRelativeLayout = (RelativeLayout) rootView;

      id = R.id.special_offers_banner;
      SpecialOffersBanner specialOffersBanner = ViewBindings.findChildViewById(rootView, id);
      if (specialOffersBanner == null) {
        break missingId;
      }

      return new MainMessageCenterHomeActivityBinding((RelativeLayout) rootView, gridLayout,
          messageList, loginButton, loginWrapper, notifyCallbackBanner, scrollLayout,
          titleTabWidget, rootRelativeLayout, specialOffersBanner);
    }
    // Reached only through a break; getResourceName turns the int id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
