/*
 * Binds the search page: a LinearLayout root and ten views found by id. These are a top layout,
 * the search field, a recommend list, a result layout, filter tabs, a result container, a pull
 * result list, a default image layout, an association layout and an association list. inflate
 * creates the root detached and passes it to bind. bind tries the ids in a fixed order inside a
 * labeled block and returns the binding only if all ten are found. Otherwise the first missing one
 * breaks out to a shared throw naming that resource.
 */
package com.vivo.website.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.vivo.website.core.widget.DefaultImageLayout;
import com.vivo.website.core.widget.SearchEditText;
import com.vivo.website.core.widget.pullandpushrefresh.recycleview.PullRecyclerView;
import com.vivo.website.widget.FilterTabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.website.module.main.R;

/**
 * Typed views of main_activity_search. Every field is non-null once bind returns.
 */
public final class MainActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final SearchEditText searchEditText;

  @NonNull
  public final RecyclerView recommendRecyclerView;

  @NonNull
  public final LinearLayout resultLayout;

  @NonNull
  public final FilterTabLayout filterTabLayout;

  @NonNull
  public final FrameLayout resultContainer;

  @NonNull
  public final PullRecyclerView searchResultRecyclerView;

  @NonNull
  public final DefaultImageLayout defaultImageLayout;

  @NonNull
  public final FrameLayout associationLayout;

  @NonNull
  public final RecyclerView searchAssociationalRecyclerView;

  private MainActivitySearchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout topLayout,
      @NonNull SearchEditText searchEditText,
      @NonNull RecyclerView recommendRecyclerView,
      @NonNull LinearLayout resultLayout,
      @NonNull FilterTabLayout filterTabLayout,
      @NonNull FrameLayout resultContainer,
      @NonNull PullRecyclerView searchResultRecyclerView,
      @NonNull DefaultImageLayout defaultImageLayout,
      @NonNull FrameLayout associationLayout,
      @NonNull RecyclerView searchAssociationalRecyclerView) {
    this.rootView = rootView;
    this.topLayout = topLayout;
    this.searchEditText = searchEditText;
    this.recommendRecyclerView = recommendRecyclerView;
    this.resultLayout = resultLayout;
    this.filterTabLayout = filterTabLayout;
    this.resultContainer = resultContainer;
    this.searchResultRecyclerView = searchResultRecyclerView;
    this.defaultImageLayout = defaultImageLayout;
    this.associationLayout = associationLayout;
    this.searchAssociationalRecyclerView = searchAssociationalRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach false gives the root the parent's layout params while deferring
    // the add. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.main_activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivitySearchBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when the block is left it holds the id of the view that
    // failed.
    int id;
    // The labeled block lets every failing check share one error path: break missingId skips the
    // return and lands on the throw below.
    missingId: {
      id = R.id.top_layout;
      // findChildViewById searches only below rootView, never rootView itself.
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.search_edit_text;
      // Example: if search_edit_text is absent, id equals R.id.search_edit_text at the break. The
      // message names that resource, and the eight views after it are never looked up.
      SearchEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.recommend_recycler_view;
      RecyclerView recommendRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recommendRecyclerView == null) {
        break missingId;
      }

      id = R.id.result_layout;
      LinearLayout resultLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultLayout == null) {
        break missingId;
      }

      id = R.id.filter_tab_layout;
      FilterTabLayout filterTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterTabLayout == null) {
        break missingId;
      }

      id = R.id.result_container;
      FrameLayout resultContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultContainer == null) {
        break missingId;
      }

      id = R.id.search_result_recycler_view;
      PullRecyclerView searchResultRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchResultRecyclerView == null) {
        break missingId;
      }

      id = R.id.default_image_layout;
      DefaultImageLayout defaultImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (defaultImageLayout == null) {
        break missingId;
      }

      id = R.id.association_layout;
      FrameLayout associationLayout = ViewBindings.findChildViewById(rootView, id);
      if (associationLayout == null) {
        break missingId;
      }

      id = R.id.search_associational_recycler_view;
      RecyclerView searchAssociationalRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchAssociationalRecyclerView == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new MainActivitySearchBinding((LinearLayout) rootView, topLayout, searchEditText, recommendRecyclerView, resultLayout, filterTabLayout, resultContainer, searchResultRecyclerView, defaultImageLayout, associationLayout, searchAssociationalRecyclerView);
    }
    // getResourceName turns the int id into its package:type/entry name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
