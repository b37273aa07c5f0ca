/*
 * Binds the default tips layout: a LinearLayout root with three TextViews, one default tip and two
 * phone tips. inflate creates the root detached and hands it to bind, or bind can be called on a
 * root inflated elsewhere. bind looks each view up by id and throws a NullPointerException naming
 * the resource of the first one absent. A returned binding therefore always holds all three views.
 */
package com.vivo.website.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.vivo.website.module.main.R;

/** Binding for main_activity_branotro_detail_default_tips: the views its page looks up. */
public final class MainActivityBranotroDetailDefaultTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView defaultTips;

  @NonNull
  public final TextView phoneTips;

  @NonNull
  public final TextView phoneTipsExtra;

  private MainActivityBranotroDetailDefaultTipsBinding(@NonNull LinearLayout rootView, @NonNull TextView defaultTips, @NonNull TextView phoneTips, @NonNull TextView phoneTipsExtra) {
    this.rootView = rootView;
    this.defaultTips = defaultTips;
    this.phoneTips = phoneTips;
    this.phoneTipsExtra = phoneTipsExtra;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBranotroDetailDefaultTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBranotroDetailDefaultTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives the root the parent's layout params but
    // defers the add. When attachToParent is true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.main_activity_branotro_detail_default_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBranotroDetailDefaultTipsBinding bind(@NonNull View rootView) {
    // Lookups run in field order, so when several ids are absent the message names default_tips
    // first, then branotro_default_tips1, and so on.
    TextView defaultTips = rootView.findViewById(R.id.default_tips);
    if (defaultTips == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.default_tips));
    }
    TextView phoneTips = rootView.findViewById(R.id.branotro_default_tips1);
    if (phoneTips == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.branotro_default_tips1));
    }
    TextView phoneTipsExtra = rootView.findViewById(R.id.branotro_default_tips2);
    if (phoneTipsExtra == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.branotro_default_tips2));
    }
    // The cast throws ClassCastException if the layout root is not a LinearLayout.
    return new MainActivityBranotroDetailDefaultTipsBinding((LinearLayout) rootView, defaultTips, phoneTips, phoneTipsExtra);
  }
}
