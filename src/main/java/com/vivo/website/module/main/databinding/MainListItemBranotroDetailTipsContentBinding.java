/*
 * Gives typed access to the two TextViews of main_list_item_branotro_detail_tips_content, which
 * sit inside a LinearLayout root. Both inflate overloads end in bind. bind looks each view up by
 * id and throws at the first one that is missing. Only when both are found does it build the
 * binding through the private constructor.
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

/** Binding for main_list_item_branotro_detail_tips_content: the views its page looks up. */
public final class MainListItemBranotroDetailTipsContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tipsContent;

  @NonNull
  public final TextView tipsContentAlt;

  private MainListItemBranotroDetailTipsContentBinding(@NonNull LinearLayout rootView, @NonNull TextView tipsContent, @NonNull TextView tipsContentAlt) {
    this.rootView = rootView;
    this.tipsContent = tipsContent;
    this.tipsContentAlt = tipsContentAlt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainListItemBranotroDetailTipsContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there are no container layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainListItemBranotroDetailTipsContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated view as the return value. Attaching is done separately below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.main_list_item_branotro_detail_tips_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainListItemBranotroDetailTipsContentBinding bind(@NonNull View rootView) {
    // View.findViewById also matches the root itself, not only its descendants.
    TextView tipsContent = rootView.findViewById(R.id.tips_content);
    if (tipsContent == null) {
      // The message gives the resource name of the missing id. tips_content is checked first, so
      // when both are absent only tips_content is reported.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tips_content));
    }
    // The field tipsContentAlt is filled from the id branotro_detail_tips_content.
    TextView tipsContentAlt = rootView.findViewById(R.id.branotro_detail_tips_content);
    if (tipsContentAlt == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.branotro_detail_tips_content));
    }
    // Reached only after both lookups succeed. The root must be a LinearLayout, or this cast
    // throws ClassCastException.
    return new MainListItemBranotroDetailTipsContentBinding((LinearLayout) rootView, tipsContent, tipsContentAlt);
  }
}
