/*
 * Holds typed views of the manual language select page. These are a RelativeLayout root, a title
 * bar, a state view, a nested scroll layout and a recycler view. There is no bind method: inflate
 * creates the root, and the constructor finds each child once with findViewById. findViewById
 * searches the whole subtree, so nesting depth does not matter.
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

public final class ManualLanguageSelectActivityBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final SubTitleViewTabWidget titleBar;

  @NonNull
  public final DefaultImageLayout stateView;

  @NonNull
  public final NestedScrollLayout nestedLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private ManualLanguageSelectActivityBinding(@NonNull RelativeLayout rootLayout) {
    this.rootLayout = rootLayout;
    titleBar = rootLayout.findViewById(R.id.manual_language_title_view);
    stateView = rootLayout.findViewById(R.id.manual_language_default_layout);
    nestedLayout = rootLayout.findViewById(R.id.manual_language_scroll_layout);
    recyclerView = rootLayout.findViewById(R.id.manual_language_recyclerview);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ManualLanguageSelectActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's own layout_ attributes get no parent to apply to, so the
    // caller, such as setContentView, supplies the container.
    View root = inflater.inflate(R.layout.manual_language_select_activity, null, false);
    // Throws ClassCastException if the layout root is not a RelativeLayout.
    return new ManualLanguageSelectActivityBinding((RelativeLayout) root);
  }
}
