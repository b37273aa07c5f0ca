/*
 * Binds the detail page's self-detect item layout, a LinearLayout root with a parameter
 * description text and the text under the id detail_self_detect_show_dialog. Each inflate path
 * leads into bind. bind fetches both required views in turn and throws a NullPointerException that
 * carries the resource name of the first missing one.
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

/** Binding for hardwaredetect_detail_self_detect_item: the views its page looks up. */
public final class HardwaredetectDetailSelfDetectItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView parameterDesc;

  @NonNull
  public final TextView detailSelfDetectShowDialog;

  private HardwaredetectDetailSelfDetectItemBinding(@NonNull LinearLayout rootView, @NonNull TextView parameterDesc, @NonNull TextView detailSelfDetectShowDialog) {
    this.rootView = rootView;
    this.parameterDesc = parameterDesc;
    this.detailSelfDetectShowDialog = detailSelfDetectShowDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HardwaredetectDetailSelfDetectItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HardwaredetectDetailSelfDetectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater size the root with the
    // parent's layout params while the view stays detached. The view is added afterwards only when
    // attachToParent is true, and a null parent then throws.
    View root = inflater.inflate(R.layout.hardwaredetect_detail_self_detect_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HardwaredetectDetailSelfDetectItemBinding bind(@NonNull View rootView) {
    TextView parameterDesc = rootView.findViewById(R.id.parameter_desc);
    if (parameterDesc == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.parameter_desc));
    }
    // Checked after parameterDesc, so when both ids are missing the error names parameter_desc.
    TextView detailSelfDetectShowDialog = rootView.findViewById(R.id.detail_self_detect_show_dialog);
    if (detailSelfDetectShowDialog == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.detail_self_detect_show_dialog));
    }
    // The root is cast to LinearLayout without a check; a layout with another root type fails here
    // with a ClassCastException.
    return new HardwaredetectDetailSelfDetectItemBinding((LinearLayout) rootView, parameterDesc, detailSelfDetectShowDialog);
  }
}
