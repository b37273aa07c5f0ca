/*
 * Binds main_search_associational_word_list, a LinearLayout whose one required child is the
 * RecyclerView for the word list. inflate creates the tree and delegates to bind. bind uses the
 * labelled-block pattern with a single id: it finds the view, breaks out if it is absent, and
 * otherwise constructs the binding.
 */
package com.vivo.website.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.website.module.main.R;

/**
 * Typed views of main_search_associational_word_list. Every field is non-null once bind returns.
 */
public final class MainSearchAssociationalWordListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvWordList;

  private MainSearchAssociationalWordListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvWordList) {
    this.rootView = rootView;
    this.rvWordList = rvWordList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainSearchAssociationalWordListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the inflated view as the return value. Attaching is done separately below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.main_search_associational_word_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSearchAssociationalWordListBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so the throw below can name it. Here it can only be
    // rv_word_list.
    int id;
    missingId: {
      id = R.id.rv_word_list;
      // findChildViewById searches only below the root, so the RecyclerView cannot be the root
      // itself.
      RecyclerView rvWordList = ViewBindings.findChildViewById(rootView, id);
      if (rvWordList == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new MainSearchAssociationalWordListBinding((LinearLayout) rootView, rvWordList);
    }
    // Reached only when the RecyclerView was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
