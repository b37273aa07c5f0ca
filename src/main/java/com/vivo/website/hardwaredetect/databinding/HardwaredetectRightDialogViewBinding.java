/*
 * Holds typed references to the views of the hardwaredetect_right_dialog_view layout, a
 * LinearLayout containing two checkbox rows with labels, a spacer and two text views. The inflate
 * overloads create that layout and pass its root to bind. bind looks up each required child by id,
 * in a fixed order, and builds the binding only when all nine are present. Otherwise it throws a
 * NullPointerException naming the first missing id. The fields are final and set once in the
 * private constructor, so callers read them but cannot replace them.
 */
package com.vivo.website.hardwaredetect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.website.hardwaredetect.R;

public final class HardwaredetectRightDialogViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The two CheckBox fields are paired with a RelativeLayout row and a TextView label: data_net_*
   * for one row, wifi_* for the other.
   */
  @NonNull
  public final CheckBox dataNetCheckbox;

  @NonNull
  public final RelativeLayout dataNetCheckboxLayout;

  @NonNull
  public final TextView dataNetCheckboxText;

  @NonNull
  public final View intervalView;

  @NonNull
  public final TextView rightMatter;

  @NonNull
  public final TextView rightMessage;

  @NonNull
  public final CheckBox wifiCheckbox;

  @NonNull
  public final RelativeLayout wifiCheckboxLayout;

  @NonNull
  public final TextView wifiCheckboxText;

  /**
   * Private, so a binding is only created through bind, after every view has been found.
   */
  private HardwaredetectRightDialogViewBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox dataNetCheckbox, @NonNull RelativeLayout dataNetCheckboxLayout,
      @NonNull TextView dataNetCheckboxText, @NonNull View intervalView,
      @NonNull TextView rightMatter, @NonNull TextView rightMessage, @NonNull CheckBox wifiCheckbox,
      @NonNull RelativeLayout wifiCheckboxLayout, @NonNull TextView wifiCheckboxText) {
    this.rootView = rootView;
    this.dataNetCheckbox = dataNetCheckbox;
    this.dataNetCheckboxLayout = dataNetCheckboxLayout;
    this.dataNetCheckboxText = dataNetCheckboxText;
    this.intervalView = intervalView;
    this.rightMatter = rightMatter;
    this.rightMessage = rightMessage;
    this.wifiCheckbox = wifiCheckbox;
    this.wifiCheckboxLayout = wifiCheckboxLayout;
    this.wifiCheckboxText = wifiCheckboxText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add getRoot() to a hierarchy,
   * for example as a dialog's content view.
   */
  @NonNull
  public static HardwaredetectRightDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HardwaredetectRightDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps attachment under this method's control.
    // When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.hardwaredetect_right_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HardwaredetectRightDialogViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups follow field order, which decides which id is reported. For example, if
    // right_matter and wifi_checkbox are both absent, the error names right_matter, because it is
    // checked first.
    missingId: {
      id = R.id.data_net_checkbox;
      CheckBox dataNetCheckbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (dataNetCheckbox == null) {
        break missingId;
      }

      id = R.id.data_net_checkbox_layout;
      RelativeLayout dataNetCheckboxLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (dataNetCheckboxLayout == null) {
        break missingId;
      }

      id = R.id.data_net_checkbox_text;
      TextView dataNetCheckboxText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dataNetCheckboxText == null) {
        break missingId;
      }

      id = R.id.interval_view;
      View intervalView = ViewBindings.findChildViewById(rootView, id);
      if (intervalView == null) {
        break missingId;
      }

      id = R.id.right_matter;
      TextView rightMatter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rightMatter == null) {
        break missingId;
      }

      id = R.id.right_message;
      TextView rightMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rightMessage == null) {
        break missingId;
      }

      id = R.id.wifi_checkbox;
      CheckBox wifiCheckbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (wifiCheckbox == null) {
        break missingId;
      }

      id = R.id.wifi_checkbox_layout;
      RelativeLayout wifiCheckboxLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (wifiCheckboxLayout == null) {
        break missingId;
      }

      id = R.id.wifi_checkbox_text;
      TextView wifiCheckboxText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (wifiCheckboxText == null) {
        break missingId;
      }

      return new HardwaredetectRightDialogViewBinding((LinearLayout) rootView, dataNetCheckbox,
          dataNetCheckboxLayout, dataNetCheckboxText, intervalView, rightMatter, rightMessage,
          wifiCheckbox, wifiCheckboxLayout, wifiCheckboxText);
    }
    // getResourceName returns the full package:type/entry form, so the message identifies the
    // exact missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
