/*
 * Wraps the member card layout and holds a reference to each named child, so callers can set the
 * level icon, name, two benefit rows, divider and arrow without looking views up again. inflate
 * builds the layout and hands its root to bind. bind finds every required child under that root,
 * stops at the first one that is absent and throws naming its id, and otherwise passes all of them
 * to the private constructor. The root must be a WebsiteG2CornerLinearLayout, and getRoot and
 * rootLayout return that same object.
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

import com.vivo.website.core.widget.g2corner.WebsiteG2CornerLinearLayout;
import com.vivo.website.module.main.R;

public final class MainViewSupportMemberBinding implements ViewBinding {
  @NonNull
  private final WebsiteG2CornerLinearLayout rootView;

  @NonNull
  public final ImageView memberArrowIcon;

  @NonNull
  public final LinearLayout memberBenefitFirst;

  @NonNull
  public final TextView memberBenefitFirstContent;

  @NonNull
  public final ImageView memberBenefitFirstIcon;

  @NonNull
  public final LinearLayout memberBenefitSecond;

  @NonNull
  public final TextView memberBenefitSecondContent;

  @NonNull
  public final ImageView memberBenefitSecondIcon;

  @NonNull
  public final WebsiteG2CornerLinearLayout rootLayout;

  @NonNull
  public final View memberDivider;

  @NonNull
  public final ImageView memberLevelIcon;

  @NonNull
  public final TextView memberName;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument here is null.
   */
  private MainViewSupportMemberBinding(@NonNull WebsiteG2CornerLinearLayout rootView,
      @NonNull ImageView memberArrowIcon, @NonNull LinearLayout memberBenefitFirst,
      @NonNull TextView memberBenefitFirstContent, @NonNull ImageView memberBenefitFirstIcon,
      @NonNull LinearLayout memberBenefitSecond,
      @NonNull TextView memberBenefitSecondContent, @NonNull ImageView memberBenefitSecondIcon,
      @NonNull WebsiteG2CornerLinearLayout rootLayout, @NonNull View memberDivider,
      @NonNull ImageView memberLevelIcon, @NonNull TextView memberName) {
    this.rootView = rootView;
    this.memberArrowIcon = memberArrowIcon;
    this.memberBenefitFirst = memberBenefitFirst;
    this.memberBenefitFirstContent = memberBenefitFirstContent;
    this.memberBenefitFirstIcon = memberBenefitFirstIcon;
    this.memberBenefitSecond = memberBenefitSecond;
    this.memberBenefitSecondContent = memberBenefitSecondContent;
    this.memberBenefitSecondIcon = memberBenefitSecondIcon;
    this.rootLayout = rootLayout;
    this.memberDivider = memberDivider;
    this.memberLevelIcon = memberLevelIcon;
    this.memberName = memberName;
  }

  @Override
  @NonNull
  public WebsiteG2CornerLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainViewSupportMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout parameters from the
    // parent without adding the view, so the caller decides about attaching in the next step.
    View root = inflater.inflate(R.layout.main_view_support_member, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException after inflation has already happened.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainViewSupportMemberBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id it is about to look for before the lookup, so on a break id still
    // names the missing view. For example, if member_benefit_second is absent, the four lookups
    // before it succeed and the message names member_benefit_second.
    missingId: {
      id = R.id.member_arrow_icon;
      // findChildViewById searches the children of the root, so a view carrying this id on the
      // root itself does not count.
      ImageView memberArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (memberArrowIcon == null) {
        break missingId;
      }

      id = R.id.member_benefit_first;
      LinearLayout memberBenefitFirst = ViewBindings.findChildViewById(rootView, id);
      if (memberBenefitFirst == null) {
        break missingId;
      }

      id = R.id.member_benefit_first_content;
      TextView memberBenefitFirstContent = ViewBindings.findChildViewById(rootView, id);
      if (memberBenefitFirstContent == null) {
        break missingId;
      }

      id = R.id.member_benefit_first_icon;
      ImageView memberBenefitFirstIcon = ViewBindings.findChildViewById(rootView, id);
      if (memberBenefitFirstIcon == null) {
        break missingId;
      }

      id = R.id.member_benefit_second;
      LinearLayout memberBenefitSecond = ViewBindings.findChildViewById(rootView, id);
      if (memberBenefitSecond == null) {
        break missingId;
      }

      id = R.id.member_benefit_second_content;
      TextView memberBenefitSecondContent = ViewBindings.findChildViewById(rootView, id);
      if (memberBenefitSecondContent == null) {
        break missingId;
      }

      id = R.id.member_benefit_second_icon;
      ImageView memberBenefitSecondIcon = ViewBindings.findChildViewById(rootView, id);
      if (memberBenefitSecondIcon == null) {
        break missingId;
      }

      // The cast comes after the first seven lookups, so a missing child among them is reported by
      // id before a root of the wrong type would raise a ClassCastException.
      WebsiteG2CornerLinearLayout rootLayout = (WebsiteG2CornerLinearLayout) rootView;

      id = R.id.member_divider;
      View memberDivider = ViewBindings.findChildViewById(rootView, id);
      if (memberDivider == null) {
        break missingId;
      }

      id = R.id.member_level_icon;
      ImageView memberLevelIcon = ViewBindings.findChildViewById(rootView, id);
      if (memberLevelIcon == null) {
        break missingId;
      }

      id = R.id.member_name;
      TextView memberName = ViewBindings.findChildViewById(rootView, id);
      if (memberName == null) {
        break missingId;
      }

      return new MainViewSupportMemberBinding((WebsiteG2CornerLinearLayout) rootView,
          memberArrowIcon, memberBenefitFirst, memberBenefitFirstContent, memberBenefitFirstIcon,
          memberBenefitSecond, memberBenefitSecondContent, memberBenefitSecondIcon, rootLayout,
          memberDivider, memberLevelIcon, memberName);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
