/*
 * Binds the calibration dialog layout, a LinearLayout root that holds an edit text and an error
 * hint. Both inflate overloads end in bind. bind looks up each required view and throws with the
 * missing id's resource name, so a layout that loses one of them fails when it is bound rather
 * than when the view is used.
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
import com.torviria.widget.edittext.VEditText;
import com.vivo.website.hardwaredetect.R;

/** Binding for hardwaredetect_calibration_dialog_layout: the views its page looks up. */
public final class HardwaredetectCalibrationDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VEditText textEdit;

  @NonNull
  public final TextView errorHint;

  private HardwaredetectCalibrationDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull VEditText textEdit, @NonNull TextView errorHint) {
    this.rootView = rootView;
    this.textEdit = textEdit;
    this.errorHint = errorHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HardwaredetectCalibrationDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HardwaredetectCalibrationDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root take the parent's layout params
    // while the view can still be returned. The view is then added by hand only when
    // attachToParent is true, and in that case a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.hardwaredetect_calibration_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HardwaredetectCalibrationDialogLayoutBinding bind(@NonNull View rootView) {
    VEditText textEdit = rootView.findViewById(R.id.text_edit);
    if (textEdit == null) {
      // getResourceName turns the numeric id into its name, so the message shows which view the
      // layout lacks.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.text_edit));
    }
    TextView errorHint = rootView.findViewById(R.id.error_hint);
    if (errorHint == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.error_hint));
    }
    // The cast assumes the layout's root is a LinearLayout; a root of another type throws a
    // ClassCastException.
    return new HardwaredetectCalibrationDialogLayoutBinding((LinearLayout) rootView, textEdit, errorHint);
  }
}
