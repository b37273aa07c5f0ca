/*
 * Wraps one inflated info card: a title, a subtitle and two buttons (right and bottom), each with
 * an icon and a text, exposed as final fields. Callers either call inflate, which builds the view
 * tree from the layout resource and passes it on to bind, or call bind on a tree they already
 * hold. bind looks up each required child by ID in a fixed order. On the first one not found it
 * throws, so no partly filled object is ever returned. The root is held privately for getRoot and
 * is also published as container.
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

public final class MainNewArrivalVideoInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebsiteG2CornerLinearLayout bottomBtn;

  @NonNull
  public final ImageView bottomBtnIcon;

  @NonNull
  public final TextView bottomBtnText;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final WebsiteG2CornerLinearLayout rightBtn;

  @NonNull
  public final ImageView rightBtnIcon;

  @NonNull
  public final TextView rightBtnText;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, which has checked every argument for null first.
   */
  private MainNewArrivalVideoInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebsiteG2CornerLinearLayout bottomBtn, @NonNull ImageView bottomBtnIcon,
      @NonNull TextView bottomBtnText, @NonNull ConstraintLayout container,
      @NonNull WebsiteG2CornerLinearLayout rightBtn, @NonNull ImageView rightBtnIcon,
      @NonNull TextView rightBtnText, @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomBtn = bottomBtn;
    this.bottomBtnIcon = bottomBtnIcon;
    this.bottomBtnText = bottomBtnText;
    this.container = container;
    this.rightBtn = rightBtn;
    this.rightBtnIcon = rightBtnIcon;
    this.rightBtnText = rightBtnText;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainNewArrivalVideoInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params that fit it, while false keeps the
    // view detached so attaching is done by hand below.
    View root = inflater.inflate(R.layout.main_new_arrival_video_info, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainNewArrivalVideoInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so after a break out of this block id
    // names exactly the view that was missing. For example, if the title is absent, id holds the
    // title ID and the message names it.
    missingId: {
      id = R.id.main_new_arrival_video_info_bottom_btn;
      WebsiteG2CornerLinearLayout bottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtn == null) {
        break missingId;
      }

      id = R.id.main_new_arrival_video_info_bottom_btn_icon;
      ImageView bottomBtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtnIcon == null) {
        break missingId;
      }

      id = R.id.main_new_arrival_video_info_bottom_btn_text;
      TextView bottomBtnText = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtnText == null) {
        break missingId;
      }

      // The root itself serves as container. This cast throws ClassCastException if the root is
      // not a ConstraintLayout, but only after the three bottom button lookups before it have
      // succeeded.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.main_new_arrival_video_info_right_btn;
      WebsiteG2CornerLinearLayout rightBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightBtn == null) {
        break missingId;
      }

      id = R.id.main_new_arrival_video_info_right_btn_icon;
      ImageView rightBtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightBtnIcon == null) {
        break missingId;
      }

      id = R.id.main_new_arrival_video_info_right_btn_text;
      TextView rightBtnText = ViewBindings.findChildViewById(rootView, id);
      if (rightBtnText == null) {
        break missingId;
      }

      id = R.id.main_new_arrival_video_info_subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.main_new_arrival_video_info_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast again here, so getRoot and container return the same view.
      return new MainNewArrivalVideoInfoBinding((ConstraintLayout) rootView, bottomBtn,
          bottomBtnIcon, bottomBtnText, container, rightBtn, rightBtnIcon, rightBtnText, subTitle,
          title);
    }
    // Turns the numeric ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
