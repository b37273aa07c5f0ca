/*
 * Binds the creative-interaction section layout: a rounded-corner root holding a title include and
 * two recycler lists. bind looks up the bottom list, the title and the top list in that order,
 * hands the title's view to its own nested binding, and only then casts the root. The first id not
 * found is turned into its resource name and reported in a NullPointerException; otherwise every
 * field is set once and never changes.
 */
package com.vivo.website.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.website.core.widget.g2corner.WebsiteG2CornerLinearLayout;
import com.vivo.website.core.widget.recyclerview.BaseRecyclerView;
import com.vivo.website.module.main.R;

public final class MainViewCreativeInteractionBinding implements ViewBinding {
  @NonNull
  private final WebsiteG2CornerLinearLayout rootView;

  @NonNull
  public final BaseRecyclerView bottomList;

  @NonNull
  public final WebsiteG2CornerLinearLayout layout;

  /**
   * The included title is kept as its own binding, so its inner views are reached through title
   * rather than through this class.
   */
  @NonNull
  public final MainListItemHomeTitleBinding title;

  @NonNull
  public final BaseRecyclerView topList;

  private MainViewCreativeInteractionBinding(@NonNull WebsiteG2CornerLinearLayout rootView,
      @NonNull BaseRecyclerView bottomList, @NonNull WebsiteG2CornerLinearLayout layout,
      @NonNull MainListItemHomeTitleBinding title, @NonNull BaseRecyclerView topList) {
    this.rootView = rootView;
    this.bottomList = bottomList;
    this.layout = layout;
    this.title = title;
    this.topList = topList;
  }

  @Override
  @NonNull
  public WebsiteG2CornerLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainViewCreativeInteractionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachToParent true requires a non-null parent
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.main_view_creative_interaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainViewCreativeInteractionBinding bind(@NonNull View rootView) {
    // id holds the first required view id that could not be found.
    int id;
    missingId: {
      id = R.id.creative_interaction_bottom_list;
      BaseRecyclerView bottomList = ViewBindings.findChildViewById(rootView, id);
      if (bottomList == null) {
        break missingId;
      }

      id = R.id.creative_interaction_title;
      View titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      // Binding the include is handed to its own class, so any check of the title's inner views
      // happens there and not through missingId.
      MainListItemHomeTitleBinding title = MainListItemHomeTitleBinding.bind(titleView);

      id = R.id.creative_interaction_top_list;
      BaseRecyclerView topList = ViewBindings.findChildViewById(rootView, id);
      if (topList == null) {
        break missingId;
      }

      // Unlike the item bindings, the root cast comes after the child lookups, so with a missing
      // child the missing id is reported even if the root type is also wrong; layout and the root
      // field are the same object.
      WebsiteG2CornerLinearLayout layout = (WebsiteG2CornerLinearLayout) rootView;

      return new MainViewCreativeInteractionBinding((WebsiteG2CornerLinearLayout) rootView,
          bottomList, layout, title, topList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
