/*
 * Binds the manual home layout under its RelativeLayout root. The constructor looks up the title
 * bar, the empty layout, the nested scroll layout and the list. findViewById returns null for an
 * id the layout lacks, and the constructor stores each result as it is.
 */
package com.vivo.website.manual.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.vivo.springkit.nestedScroll.NestedScrollLayout;
import com.vivo.website.core.widget.DefaultImageLayout;
import com.vivo.website.widget.SubTitleViewTabWidget;
import com.vivo.website.manual.R;

public final class ManualHomeActivityBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final SubTitleViewTabWidget titleView;

  @NonNull
  public final DefaultImageLayout emptyLayout;

  @NonNull
  public final NestedScrollLayout nestedScrollLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private ManualHomeActivityBinding(@NonNull RelativeLayout rootLayout) {
    this.rootLayout = rootLayout;
    // All four lookups run once, at construction, against the root's whole view tree.
    titleView = rootLayout.findViewById(R.id.manual_home_title_view);
    emptyLayout = rootLayout.findViewById(R.id.manual_home_default_layout);
    nestedScrollLayout = rootLayout.findViewById(R.id.manual_home_scroll_layout);
    recyclerView = rootLayout.findViewById(R.id.manual_home_recyclerview);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ManualHomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Only a parentless overload exists: the root is inflated with no parent, so it takes no
    // layout params from one, and it must be a RelativeLayout for the cast.
    View root = inflater.inflate(R.layout.manual_home_activity, null, false);
    return new ManualHomeActivityBinding((RelativeLayout) root);
  }
}
