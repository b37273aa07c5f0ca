/*
 * Binds the self-detect page layout: a LinearLayout root with a content layout, a title tab widget
 * and four item texts for the rear dual camera, light sensitivity, infrared and screen
 * fingerprint. Both inflate overloads end in bind, which looks the six views up in a fixed order.
 * bind throws a NullPointerException with the resource name of the first missing id, so a layout
 * edit that drops or renames one of these views fails at bind time. The constructor only stores
 * the views, and every field is final, so a binding describes one inflated view tree.
 */
package com.vivo.website.hardwaredetect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.vivo.website.hardwaredetect.R;
import com.vivo.website.widget.SubTitleViewTabWidget;

/** Binding for hardwaredetect_self_detect_activityl: the views its page looks up. */
public final class HardwaredetectSelfDetectActivitylBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final SubTitleViewTabWidget titleWidget;

  @NonNull
  public final TextView rearDualCameraItem;

  @NonNull
  public final TextView lightSensitivityItem;

  @NonNull
  public final TextView infraredItem;

  @NonNull
  public final TextView screenFingerprintItem;

  private HardwaredetectSelfDetectActivitylBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout, @NonNull SubTitleViewTabWidget titleWidget, @NonNull TextView rearDualCameraItem, @NonNull TextView lightSensitivityItem, @NonNull TextView infraredItem, @NonNull TextView screenFingerprintItem) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.titleWidget = titleWidget;
    this.rearDualCameraItem = rearDualCameraItem;
    this.lightSensitivityItem = lightSensitivityItem;
    this.infraredItem = infraredItem;
    this.screenFingerprintItem = screenFingerprintItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HardwaredetectSelfDetectActivitylBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching; the root gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HardwaredetectSelfDetectActivitylBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that the inflated root itself can be returned. When a parent
    // is given, it only supplies layout params, and the manual addView needs it to be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.hardwaredetect_self_detect_activityl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HardwaredetectSelfDetectActivitylBinding bind(@NonNull View rootView) {
    // findViewById searches the whole tree under the root, so these views may sit at any depth,
    // not only as direct children.
    LinearLayout contentLayout = rootView.findViewById(R.id.content_layout);
    if (contentLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.content_layout));
    }
    SubTitleViewTabWidget titleWidget = rootView.findViewById(R.id.title_widget);
    if (titleWidget == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title_widget));
    }
    TextView rearDualCameraItem = rootView.findViewById(R.id.rear_dual_camera_item);
    if (rearDualCameraItem == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rear_dual_camera_item));
    }
    TextView lightSensitivityItem = rootView.findViewById(R.id.light_sensitivity_item);
    if (lightSensitivityItem == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.light_sensitivity_item));
    }
    TextView infraredItem = rootView.findViewById(R.id.infrared_item);
    if (infraredItem == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.infrared_item));
    }
    TextView screenFingerprintItem = rootView.findViewById(R.id.screen_fingerprint_item);
    if (screenFingerprintItem == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.screen_fingerprint_item));
    }
    // The argument order matches the constructor's; the root must be a LinearLayout or the cast
    // throws.
    return new HardwaredetectSelfDetectActivitylBinding((LinearLayout) rootView, contentLayout, titleWidget, rearDualCameraItem, lightSensitivityItem, infraredItem, screenFingerprintItem);
  }
}
