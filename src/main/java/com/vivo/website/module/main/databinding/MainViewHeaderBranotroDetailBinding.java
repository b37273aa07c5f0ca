/*
 * Turns an inflated main_view_header_branotro_detail tree into one object whose fields point at
 * its named views, so callers reach each view without repeated lookups. Either inflate overload
 * builds the tree and passes its root to bind. bind looks up each id below that root in a fixed
 * order and hands all the results to the private constructor, or throws when one is missing. The
 * root itself is exposed twice, through getRoot and through detailRoot. An instance holds nothing
 * but these final references, so a binding stays tied to the tree it was built from.
 */
package com.vivo.website.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.website.core.widget.VivoTextView;
import com.vivo.website.core.widget.g2corner.WebsiteG2CornerLinearLayout;
import com.vivo.website.core.widget.g2corner.WebsiteG2CornerRelativeLayout;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.support.branotro.detail.EndAlignImageView;

/**
 * Holds typed references to the views of layout main_view_header_branotro_detail. The constructor
 * is private, so instances come only from inflate or bind. Every public field is non-null once an
 * instance exists, because bind refuses to build one while any required view is absent.
 */
public final class MainViewHeaderBranotroDetailBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; getRoot returns it, and the detailRoot field
   * refers to the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView activatedDateValueWarn;

  @NonNull
  public final TextView ewDetailCardNumber;

  @NonNull
  public final WebsiteG2CornerRelativeLayout ewDetailCardView;

  @NonNull
  public final LinearLayout ewDetailLicenseNumberLayout;

  @NonNull
  public final TextView ewDetailLicenseNumberTitle;

  @NonNull
  public final ImageView ewDetailPersonalIcon;

  @NonNull
  public final LinearLayout ewDetailPersonalInfoBtn;

  @NonNull
  public final TextView ewDetailPersonalText;

  @NonNull
  public final EndAlignImageView ewDetailTextBg;

  @NonNull
  public final TextView branotroCardActivatedDateValue;

  @NonNull
  public final LinearLayout branotroCardActivatedDateValueLayout;

  @NonNull
  public final TextView branotroCardActivatedExtendTime;

  @NonNull
  public final TextView branotroCardActivatedImei;

  @NonNull
  public final TextView branotroCardActivatedImeiGdpr;

  @NonNull
  public final TextView branotroCardActivatedImeiValue;

  @NonNull
  public final TextView branotroCardActivatedImeiValueGdpr;

  @NonNull
  public final VivoTextView branotroCardActivatedModel;

  @NonNull
  public final VivoTextView branotroCardActivatedModelGdpr;

  @NonNull
  public final TextView branotroCardActivatedModelValue;

  @NonNull
  public final TextView branotroCardActivatedModelValueGdpr;

  @NonNull
  public final TextView branotroCardActivatedWarrantyTo;

  @NonNull
  public final TextView branotroCardRemindActivateImei;

  @NonNull
  public final TextView branotroCardRemindActivateImeiValue;

  @NonNull
  public final TextView branotroCardRemindActivateModel;

  @NonNull
  public final TextView branotroCardRemindActivateModelValue;

  @NonNull
  public final TextView branotroCardSubTitle;

  @NonNull
  public final TextView branotroCardTitle;

  @NonNull
  public final WebsiteG2CornerLinearLayout branotroDetailRemindActivateBtn;

  /**
   * This is not a child lookup: bind sets it to the root view itself, so it is the same instance
   * as rootView and getRoot().
   */
  @NonNull
  public final RelativeLayout detailRoot;

  @NonNull
  public final TextView branotroRemindActivateBtnRedPoint;

  @NonNull
  public final TextView branotroRemindActivateBtnText;

  @NonNull
  public final FrameLayout flEwCardContainer;

  /**
   * Typed as plain View, so callers get only View methods here without a cast, and bind accepts
   * any view class under top_view.
   */
  @NonNull
  public final View topView;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null here. The
   * argument order must match the order bind passes them in, because many parameters share the
   * TextView type and a swap would compile but wire fields to the wrong views.
   */
  private MainViewHeaderBranotroDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView activatedDateValueWarn, @NonNull TextView ewDetailCardNumber,
      @NonNull WebsiteG2CornerRelativeLayout ewDetailCardView,
      @NonNull LinearLayout ewDetailLicenseNumberLayout,
      @NonNull TextView ewDetailLicenseNumberTitle, @NonNull ImageView ewDetailPersonalIcon,
      @NonNull LinearLayout ewDetailPersonalInfoBtn, @NonNull TextView ewDetailPersonalText,
      @NonNull EndAlignImageView ewDetailTextBg,
      @NonNull TextView branotroCardActivatedDateValue,
      @NonNull LinearLayout branotroCardActivatedDateValueLayout,
      @NonNull TextView branotroCardActivatedExtendTime,
      @NonNull TextView branotroCardActivatedImei,
      @NonNull TextView branotroCardActivatedImeiGdpr,
      @NonNull TextView branotroCardActivatedImeiValue,
      @NonNull TextView branotroCardActivatedImeiValueGdpr,
      @NonNull VivoTextView branotroCardActivatedModel,
      @NonNull VivoTextView branotroCardActivatedModelGdpr,
      @NonNull TextView branotroCardActivatedModelValue,
      @NonNull TextView branotroCardActivatedModelValueGdpr,
      @NonNull TextView branotroCardActivatedWarrantyTo,
      @NonNull TextView branotroCardRemindActivateImei,
      @NonNull TextView branotroCardRemindActivateImeiValue,
      @NonNull TextView branotroCardRemindActivateModel,
      @NonNull TextView branotroCardRemindActivateModelValue,
      @NonNull TextView branotroCardSubTitle, @NonNull TextView branotroCardTitle,
      @NonNull WebsiteG2CornerLinearLayout branotroDetailRemindActivateBtn,
      @NonNull RelativeLayout detailRoot,
      @NonNull TextView branotroRemindActivateBtnRedPoint,
      @NonNull TextView branotroRemindActivateBtnText, @NonNull FrameLayout flEwCardContainer,
      @NonNull View topView) {
    // These are plain stores of the arguments; no view is touched, so construction does no layout
    // work.
    this.rootView = rootView;
    this.activatedDateValueWarn = activatedDateValueWarn;
    this.ewDetailCardNumber = ewDetailCardNumber;
    this.ewDetailCardView = ewDetailCardView;
    this.ewDetailLicenseNumberLayout = ewDetailLicenseNumberLayout;
    this.ewDetailLicenseNumberTitle = ewDetailLicenseNumberTitle;
    this.ewDetailPersonalIcon = ewDetailPersonalIcon;
    this.ewDetailPersonalInfoBtn = ewDetailPersonalInfoBtn;
    this.ewDetailPersonalText = ewDetailPersonalText;
    this.ewDetailTextBg = ewDetailTextBg;
    this.branotroCardActivatedDateValue = branotroCardActivatedDateValue;
    this.branotroCardActivatedDateValueLayout = branotroCardActivatedDateValueLayout;
    this.branotroCardActivatedExtendTime = branotroCardActivatedExtendTime;
    this.branotroCardActivatedImei = branotroCardActivatedImei;
    this.branotroCardActivatedImeiGdpr = branotroCardActivatedImeiGdpr;
    this.branotroCardActivatedImeiValue = branotroCardActivatedImeiValue;
    this.branotroCardActivatedImeiValueGdpr = branotroCardActivatedImeiValueGdpr;
    this.branotroCardActivatedModel = branotroCardActivatedModel;
    this.branotroCardActivatedModelGdpr = branotroCardActivatedModelGdpr;
    this.branotroCardActivatedModelValue = branotroCardActivatedModelValue;
    this.branotroCardActivatedModelValueGdpr = branotroCardActivatedModelValueGdpr;
    this.branotroCardActivatedWarrantyTo = branotroCardActivatedWarrantyTo;
    this.branotroCardRemindActivateImei = branotroCardRemindActivateImei;
    this.branotroCardRemindActivateImeiValue = branotroCardRemindActivateImeiValue;
    this.branotroCardRemindActivateModel = branotroCardRemindActivateModel;
    this.branotroCardRemindActivateModelValue = branotroCardRemindActivateModelValue;
    this.branotroCardSubTitle = branotroCardSubTitle;
    this.branotroCardTitle = branotroCardTitle;
    this.branotroDetailRemindActivateBtn = branotroDetailRemindActivateBtn;
    this.detailRoot = detailRoot;
    this.branotroRemindActivateBtnRedPoint = branotroRemindActivateBtnRedPoint;
    this.branotroRemindActivateBtnText = branotroRemindActivateBtnText;
    this.flEwCardContainer = flEwCardContainer;
    this.topView = topView;
  }

  /**
   * Returns the RelativeLayout that was passed to bind, meeting ViewBinding with a narrower return
   * type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree: with no parent given, the root gets no LayoutParams from a parent, and
   * the caller must add it to a container itself.
   */
  @NonNull
  public static MainViewHeaderBranotroDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the null parent is never
    // dereferenced.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because parent.addView is called on it;
   * when it is false, parent may be null.
   */
  @NonNull
  public static MainViewHeaderBranotroDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, even when the caller wants it. parent is still passed
    // so that the root's layout_ attributes produce LayoutParams suited to that parent.
    View root = inflater.inflate(R.layout.main_view_header_branotro_detail, parent, false);
    // Attaching by hand after inflation keeps the value from inflate equal to the layout root.
    // With attach set to true, LayoutInflater would return the parent instead, and bind would
    // receive the parent rather than the layout root.
    if (attachToParent) {
      // addView appends the root after the parent's existing children, using the LayoutParams
      // produced during inflation.
      parent.addView(root);
    }
    // bind receives the layout root itself, which the casts in bind require to be a
    // RelativeLayout.
    return bind(root);
  }

  /**
   * Works on any view whose tree already contains these ids, not only one produced by inflate. It
   * checks each required id in turn and stops at the first one it cannot find.
   */
  @NonNull
  public static MainViewHeaderBranotroDetailBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; because it is set before each lookup, after a break
    // it names the view that was not found.
    int id;
    // A labeled block: every failed check breaks out to the error path after it, and only the
    // return at the end leaves with a binding. Example: if the first two views are found but
    // ew_detail_card_view is absent, id holds R.id.ew_detail_card_view when the break happens, and
    // that is the name reported.
    missingId: {
      id = R.id.activated_date_value_warn;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view under this id of an unrelated class makes this throw ClassCastException instead of
      // breaking to the missing-id path.
      ImageView activatedDateValueWarn = ViewBindings.findChildViewById(rootView, id);
      if (activatedDateValueWarn == null) {
        break missingId;
      }

      id = R.id.ew_detail_card_number;
      // Lookups run in declaration order, and each one runs only after the previous one succeeded,
      // so one call reports at most one id even when several are missing.
      TextView ewDetailCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (ewDetailCardNumber == null) {
        break missingId;
      }

      id = R.id.ew_detail_card_view;
      WebsiteG2CornerRelativeLayout ewDetailCardView = ViewBindings.findChildViewById(rootView, id);
      if (ewDetailCardView == null) {
        break missingId;
      }

      id = R.id.ew_detail_license_number_layout;
      LinearLayout ewDetailLicenseNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (ewDetailLicenseNumberLayout == null) {
        break missingId;
      }

      id = R.id.ew_detail_license_number_title;
      TextView ewDetailLicenseNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (ewDetailLicenseNumberTitle == null) {
        break missingId;
      }

      id = R.id.ew_detail_personal_icon;
      ImageView ewDetailPersonalIcon = ViewBindings.findChildViewById(rootView, id);
      if (ewDetailPersonalIcon == null) {
        break missingId;
      }

      id = R.id.ew_detail_personal_info_btn;
      LinearLayout ewDetailPersonalInfoBtn = ViewBindings.findChildViewById(rootView, id);
      if (ewDetailPersonalInfoBtn == null) {
        break missingId;
      }

      id = R.id.ew_detail_personal_text;
      TextView ewDetailPersonalText = ViewBindings.findChildViewById(rootView, id);
      if (ewDetailPersonalText == null) {
        break missingId;
      }

      id = R.id.ew_detail_text_bg;
      EndAlignImageView ewDetailTextBg = ViewBindings.findChildViewById(rootView, id);
      if (ewDetailTextBg == null) {
        break missingId;
      }

      id = R.id.branotro_card_activated_date_value;
      TextView branotroCardActivatedDateValue = ViewBindings.findChildViewById(rootView, id);
      if (branotroCardActivatedDateValue == null) {
        break missingId;
      }

      id = R.id.branotro_card_activated_date_value_layout;
      LinearLayout branotroCardActivatedDateValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (branotroCardActivatedDateValueLayout == null) {
        break missingId;
      }

      id = R.id.branotro_card_activated_extend_time;
      TextView branotroCardActivatedExtendTime = ViewBindings.findChildViewById(rootView, id);
      if (branotroCardActivatedExtendTime == null) {
        break missingId;
      }

      id = R.id.branotro_card_activated_imei;
      TextView branotroCardActivatedImei = ViewBindings.findChildViewById(rootView, id);
      if (branotroCardActivatedImei == null) {
        break missingId;
      }

      id = R.id.branotro_card_activated_imei_gdpr;
      TextView branotroCardActivatedImeiGdpr = ViewBindings.findChildViewById(rootView, id);
      if (branotroCardActivatedImeiGdpr == null) {
        break missingId;
      }

      id = R.id.branotro_card_activated_imei_value;
      TextView branotroCardActivatedImeiValue = ViewBindings.findChildViewById(rootView, id);
      if (branotroCardActivatedImeiValue == null) {
        break missingId;
      }

      id = R.id.branotro_card_activated_imei_value_gdpr;
      TextView branotroCardActivatedImeiValueGdpr = ViewBindings.findChildViewById(rootView, id);
      if (branotroCardActivatedImeiValueGdpr == null) {
        break missingId;
      }

      id = R.id.branotro_card_activated_model;
      // The same rule holds for custom classes such as this one: the view found must be an
      // instance of the declared class or a subclass of it.
      VivoTextView branotroCardActivatedModel = ViewBindings.findChildViewById(rootView, id);
      if (branotroCardActivatedModel == null) {
        break missingId;
      }

      id = R.id.branotro_card_activated_model_gdpr;
      VivoTextView branotroCardActivatedModelGdpr = ViewBindings.findChildViewById(rootView, id);
      if (branotroCardActivatedModelGdpr == null) {
        break missingId;
      }

      id = R.id.branotro_card_activated_model_value;
      TextView branotroCardActivatedModelValue = ViewBindings.findChildViewById(rootView, id);
      if (branotroCardActivatedModelValue == null) {
        break missingId;
      }

      id = R.id.branotro_card_activated_model_value_gdpr;
      TextView branotroCardActivatedModelValueGdpr = ViewBindings.findChildViewById(rootView, id);
      if (branotroCardActivatedModelValueGdpr == null) {
        break missingId;
      }

      id = R.id.branotro_card_activated_warranty_to;
      TextView branotroCardActivatedWarrantyTo = ViewBindings.findChildViewById(rootView, id);
      if (branotroCardActivatedWarrantyTo == null) {
        break missingId;
      }

      id = R.id.branotro_card_remind_activate_imei;
      TextView branotroCardRemindActivateImei = ViewBindings.findChildViewById(rootView, id);
      if (branotroCardRemindActivateImei == null) {
        break missingId;
      }

      id = R.id.branotro_card_remind_activate_imei_value;
      TextView branotroCardRemindActivateImeiValue = ViewBindings.findChildViewById(rootView, id);
      if (branotroCardRemindActivateImeiValue == null) {
        break missingId;
      }

      id = R.id.branotro_card_remind_activate_model;
      TextView branotroCardRemindActivateModel = ViewBindings.findChildViewById(rootView, id);
      if (branotroCardRemindActivateModel == null) {
        break missingId;
      }

      id = R.id.branotro_card_remind_activate_model_value;
      TextView branotroCardRemindActivateModelValue = ViewBindings.findChildViewById(rootView, id);
      if (branotroCardRemindActivateModelValue == null) {
        break missingId;
      }

      id = R.id.branotro_card_sub_title;
      TextView branotroCardSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (branotroCardSubTitle == null) {
        break missingId;
      }

      id = R.id.branotro_card_title;
      TextView branotroCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (branotroCardTitle == null) {
        break missingId;
      }

      id = R.id.branotro_detail_remind_activate_btn;
      WebsiteG2CornerLinearLayout branotroDetailRemindActivateBtn = ViewBindings.findChildViewById(rootView, id);
      if (branotroDetailRemindActivateBtn == null) {
        break missingId;
      }

      // detailRoot is taken from the root itself rather than looked up, so it cannot be missing.
      // The cast throws ClassCastException if rootView is not a RelativeLayout, and this happens
      // before the remaining ids are checked.
      RelativeLayout detailRoot = (RelativeLayout) rootView;

      id = R.id.branotro_remind_activate_btn_red_point;
      TextView branotroRemindActivateBtnRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (branotroRemindActivateBtnRedPoint == null) {
        break missingId;
      }

      id = R.id.branotro_remind_activate_btn_text;
      TextView branotroRemindActivateBtnText = ViewBindings.findChildViewById(rootView, id);
      if (branotroRemindActivateBtnText == null) {
        break missingId;
      }

      id = R.id.fl_ew_card_container;
      FrameLayout flEwCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (flEwCardContainer == null) {
        break missingId;
      }

      id = R.id.top_view;
      // Any view class passes this check, since the target type is View.
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view; the arguments follow the
      // constructor's parameter order one for one.
      return new MainViewHeaderBranotroDetailBinding((RelativeLayout) rootView,
          activatedDateValueWarn, ewDetailCardNumber, ewDetailCardView,
          ewDetailLicenseNumberLayout, ewDetailLicenseNumberTitle, ewDetailPersonalIcon,
          ewDetailPersonalInfoBtn, ewDetailPersonalText, ewDetailTextBg,
          branotroCardActivatedDateValue, branotroCardActivatedDateValueLayout,
          branotroCardActivatedExtendTime, branotroCardActivatedImei,
          branotroCardActivatedImeiGdpr, branotroCardActivatedImeiValue,
          branotroCardActivatedImeiValueGdpr, branotroCardActivatedModel,
          branotroCardActivatedModelGdpr, branotroCardActivatedModelValue,
          branotroCardActivatedModelValueGdpr, branotroCardActivatedWarrantyTo,
          branotroCardRemindActivateImei, branotroCardRemindActivateImeiValue,
          branotroCardRemindActivateModel, branotroCardRemindActivateModelValue,
          branotroCardSubTitle, branotroCardTitle, branotroDetailRemindActivateBtn,
          detailRoot, branotroRemindActivateBtnRedPoint, branotroRemindActivateBtnText,
          flEwCardContainer, topView);
    }
    // getResourceName turns the stored id into its full package:type/entry name, so the message
    // names the layout id rather than a bare number; it throws Resources.NotFoundException if the
    // resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown, not returned, so callers of inflate and bind never receive a partial
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
