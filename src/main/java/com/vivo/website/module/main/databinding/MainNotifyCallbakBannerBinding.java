/*
 * Binds main_notify_callbak_banner, a LinearLayout whose one required child is a TipsCard. inflate
 * creates the tree and delegates to bind. bind finds the card below the root and throws if it is
 * absent. Only after that does it call the private constructor.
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

import com.torviria.widget.tipscard.TipsCard;
import com.vivo.website.module.main.R;

/** Holds the views of main_notify_callbak_banner: its tips card. */
public final class MainNotifyCallbakBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TipsCard notifyTipsCard;

  private MainNotifyCallbakBannerBinding(@NonNull LinearLayout rootView, @NonNull TipsCard notifyTipsCard) {
    this.rootView = rootView;
    this.notifyTipsCard = notifyTipsCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainNotifyCallbakBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated view as the return value. Attaching is done separately below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.main_notify_callbak_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainNotifyCallbakBannerBinding bind(@NonNull View rootView) {
    // findChildViewById searches only the root's descendants, not the root itself, so the card
    // must sit below the LinearLayout.
    TipsCard notifyTipsCard = ViewBindings.findChildViewById(rootView, R.id.notify_tips_card);
    if (notifyTipsCard == null) {
      // The exception text gives the full resource name of notify_tips_card.
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.notify_tips_card));
    }
    // Reached only once the card is found. The root must be a LinearLayout, or this cast throws a
    // ClassCastException.
    return new MainNotifyCallbakBannerBinding((LinearLayout) rootView, notifyTipsCard);
  }
}
