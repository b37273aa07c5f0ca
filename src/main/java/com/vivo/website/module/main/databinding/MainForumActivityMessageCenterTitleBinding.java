/*
 * Binds the message-center title layout. inflate builds the view tree from its layout resource,
 * and bind then looks up four child views by ID and stores them as public final fields next to the
 * ConstraintLayout root. bind checks the views in a fixed order and stops at the first one it
 * cannot find, so the caller learns which ID the layout lacks.
 */
package com.vivo.website.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.website.module.main.R;

public final class MainForumActivityMessageCenterTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View emptyFooter;

  @NonNull
  public final View emptyHeader;

  @NonNull
  public final TextView redNumber;

  @NonNull
  public final TextView text;

  private MainForumActivityMessageCenterTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull View emptyFooter, @NonNull View emptyHeader, @NonNull TextView redNumber,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.emptyFooter = emptyFooter;
    this.emptyHeader = emptyHeader;
    this.redNumber = redNumber;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainForumActivityMessageCenterTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets the parent supply layout params; the root is
    // added to the parent only when attachToParent is true, and bind runs in both cases.
    View root =
        inflater.inflate(R.layout.main_forum_activity_message_center_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainForumActivityMessageCenterTitleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID before it searches, so breaking out of this labeled block leaves
    // the ID of the first view that was not found.
    missingId: {
      id = R.id.empty_footer;
      View emptyFooter = ViewBindings.findChildViewById(rootView, id);
      if (emptyFooter == null) {
        break missingId;
      }

      id = R.id.empty_header;
      View emptyHeader = ViewBindings.findChildViewById(rootView, id);
      if (emptyHeader == null) {
        break missingId;
      }

      id = R.id.red_number;
      TextView redNumber = ViewBindings.findChildViewById(rootView, id);
      if (redNumber == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new MainForumActivityMessageCenterTitleBinding((ConstraintLayout) rootView,
          emptyFooter, emptyHeader, redNumber, text);
    }
    // Turns the failing ID into its resource name for the message; for example, if red_number is
    // absent, empty_footer and empty_header were already found and the message names red_number's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
