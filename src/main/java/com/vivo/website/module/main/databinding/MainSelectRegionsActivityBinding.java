/*
 * Wraps a screen whose RelativeLayout root, also exposed as container, holds a title widget, a
 * nested scroll layout with a recycler view, a default image layout, a confirm button, a divider
 * and an inner ConstraintLayout. The one-argument inflate forwards to the three-argument form with
 * no parent, which inflates the layout and passes it to bind. bind resolves each child by ID in a
 * fixed order and throws on the first missing one. The divider is found as a plain view and
 * wrapped in its own binding, so callers reach its children through that nested binding.
 */
package com.vivo.website.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torviria.widget.button.VButton;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;
import com.vivo.website.core.widget.DefaultImageLayout;
import com.vivo.website.widget.SubTitleViewTabWidget;
import com.vivo.website.core.widget.recyclerview.BaseRecyclerView;
import com.vivo.website.general.core.databinding.UiCommonHorizontalDividerBinding;
import com.vivo.website.module.main.R;

public final class MainSelectRegionsActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final VButton confirm;

  @NonNull
  public final DefaultImageLayout defaultLayout;

  @NonNull
  public final UiCommonHorizontalDividerBinding divider;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final BaseRecyclerView recyclerView;

  @NonNull
  public final NestedScrollLayout scrollLayout;

  @NonNull
  public final SubTitleViewTabWidget titleView;

  private MainSelectRegionsActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull VButton confirm,
      @NonNull DefaultImageLayout defaultLayout, @NonNull UiCommonHorizontalDividerBinding divider,
      @NonNull ConstraintLayout layout, @NonNull BaseRecyclerView recyclerView,
      @NonNull NestedScrollLayout scrollLayout, @NonNull SubTitleViewTabWidget titleView) {
    this.rootView = rootView;
    this.container = container;
    this.confirm = confirm;
    this.defaultLayout = defaultLayout;
    this.divider = divider;
    this.layout = layout;
    this.recyclerView = recyclerView;
    this.scrollLayout = scrollLayout;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainSelectRegionsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the inflater creates no parent-based layout params and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainSelectRegionsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_select_regions_activity, parent, false);
    // This only works with a caller-supplied parent, because passing true with a null parent fails
    // at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSelectRegionsActivityBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID of the lookup in progress, so a break leaves it naming the first missing
    // view.
    missingId: {
      // The cast comes first here, so a root that is not a RelativeLayout throws
      // ClassCastException before any child lookup.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.select_regions_confirm;
      VButton confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.select_regions_default_layout;
      DefaultImageLayout defaultLayout = ViewBindings.findChildViewById(rootView, id);
      if (defaultLayout == null) {
        break missingId;
      }

      id = R.id.select_regions_divider;
      // Looked up as a plain View because it is handed straight to the divider binding's own bind,
      // which resolves the divider's inner views.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      // This nested binding, not the raw view, is what gets stored in the divider field and passed
      // to the constructor.
      UiCommonHorizontalDividerBinding binding_divider = UiCommonHorizontalDividerBinding.bind(divider);

      id = R.id.select_regions_layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.select_regions_recyclerview;
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.select_regions_scroll_layout;
      NestedScrollLayout scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = R.id.select_regions_title_view;
      SubTitleViewTabWidget titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new MainSelectRegionsActivityBinding((RelativeLayout) rootView, container, confirm,
          defaultLayout, binding_divider, layout, recyclerView, scrollLayout, titleView);
    }
    // Resolves the numeric ID to a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
