/*
 * Binds the support footer layout, whose LinearLayout root carries a creative-interaction view and
 * a service-center view. The one-argument inflate forwards to the three-argument form with no
 * parent; that form inflates, optionally attaches and then calls bind. bind looks up the
 * creative-interaction view before the service-center view. The first missing one ends the
 * labelled block and is reported by resource name in a NullPointerException, and the root is cast
 * only once both are found.
 */
package com.vivo.website.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.website.module.main.R;
import com.vivo.website.unit.support.creativeinteraction.CreativeInteractionView;
import com.vivo.website.unit.support.servicecenter.ServiceCenterView;

public final class MainViewFooterSupportNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CreativeInteractionView creativeInteractionView;

  @NonNull
  public final ServiceCenterView serviceCenterView;

  private MainViewFooterSupportNewBinding(@NonNull LinearLayout rootView,
      @NonNull CreativeInteractionView creativeInteractionView,
      @NonNull ServiceCenterView serviceCenterView) {
    this.rootView = rootView;
    this.creativeInteractionView = creativeInteractionView;
    this.serviceCenterView = serviceCenterView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainViewFooterSupportNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, and false is required
    // because there is nothing to attach to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainViewFooterSupportNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_view_footer_support_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainViewFooterSupportNewBinding bind(@NonNull View rootView) {
    // id holds the first required view id that could not be found.
    int id;
    missingId: {
      id = R.id.fragment_support_creative_interaction_view;
      CreativeInteractionView creativeInteractionView = ViewBindings.findChildViewById(rootView, id);
      if (creativeInteractionView == null) {
        break missingId;
      }

      id = R.id.fragment_support_service_center_view;
      ServiceCenterView serviceCenterView = ViewBindings.findChildViewById(rootView, id);
      if (serviceCenterView == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after both lookups succeed, so a root of another type
      // surfaces here as a ClassCastException rather than as a missing-id error.
      return new MainViewFooterSupportNewBinding((LinearLayout) rootView,
          creativeInteractionView, serviceCenterView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
