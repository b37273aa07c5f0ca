/*
 * Binds a LinearLayout root holding a title, a see-more text view and its wrapper, and exposes the
 * root itself as container. Only bind is provided, with no inflate, so callers inflate the layout
 * themselves and pass its root in.
 */
package com.vivo.website.module.main.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.website.module.main.R;

public final class MainListItemHomeTitleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView seeMore;

    @NonNull
    public final LinearLayout seeMoreWrapper;

    /**
     * Receives the root twice, as rootView and as container. Both are the same LinearLayout.
     */
    private MainListItemHomeTitleBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView title,
        @NonNull LinearLayout container,
        @NonNull TextView seeMore,
        @NonNull LinearLayout seeMoreWrapper
    ) {
        this.rootView = rootView;
        this.title = title;
        this.container = container;
        this.seeMore = seeMore;
        this.seeMoreWrapper = seeMoreWrapper;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainListItemHomeTitleBinding bind(@NonNull View rootView) {
        // Holds the ID being tried, and the exception reports it if that lookup comes back null.
        int id;
        id = R.id.home_floor_title;
        TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            // The cast occurs only after title is found, so a missing title is reported before a
            // wrong root type.
            LinearLayout container = (LinearLayout) rootView;
            id = R.id.home_floor_title_see_more;
            TextView seeMore = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (seeMore != null) {
                id = R.id.home_floor_title_see_more_wrapper;
                LinearLayout seeMoreWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (seeMoreWrapper != null) {
                    return new MainListItemHomeTitleBinding((LinearLayout) rootView, title, container, seeMore, seeMoreWrapper);
                }
            }
        }
        // Example: with title and seeMore present but the wrapper missing, id is left as
        // R.id.home_floor_title_see_more_wrapper for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
