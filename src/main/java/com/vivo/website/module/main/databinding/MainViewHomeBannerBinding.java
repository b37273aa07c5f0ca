/*
 * Binds layout main_view_home_banner. inflate builds the tree and adds it to a parent by hand if
 * asked, and bind finds the banner view and its count indicator below the root, throwing with the
 * resource name of the first one missing. Unlike the other bindings, this one has no one-argument
 * inflate, so callers always state a parent or null and whether to attach.
 */
package com.vivo.website.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.rxui.view.banner.Banners;
import com.vivo.website.core.widget.BBKCountIndicator;
import com.vivo.website.module.main.R;

public final class MainViewHomeBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BBKCountIndicator bannerIndicator;

  @NonNull
  public final Banners banners;

  private MainViewHomeBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull BBKCountIndicator bannerIndicator, @NonNull Banners banners) {
    this.rootView = rootView;
    this.bannerIndicator = bannerIndicator;
    this.banners = banners;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainViewHomeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.main_view_home_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainViewHomeBannerBinding bind(@NonNull View rootView) {
    int id;
    // The indicator is checked before the banner, so if both are missing the error names
    // banner_indicator.
    missingId: {
      id = R.id.banner_indicator;
      BBKCountIndicator bannerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bannerIndicator == null) {
        break missingId;
      }

      id = R.id.v_banner;
      Banners banners = ViewBindings.findChildViewById(rootView, id);
      if (banners == null) {
        break missingId;
      }

      return new MainViewHomeBannerBinding((RelativeLayout) rootView, bannerIndicator, banners);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
