/*
 * Binds the contact us page: a RelativeLayout root, a title bar, a refresh layout, a recycler view
 * and a default image view. Both inflate overloads end in bind, which only casts the root and
 * passes it to the constructor. The constructor does the id lookups with findViewById and keeps
 * the root itself as activityContactUsContainer, the value getRoot returns.
 */
package com.vivo.website.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.vivo.springkit.nestedScroll.nestedrefresh.NestedScrollRefreshLoadMoreLayout;
import com.vivo.website.core.widget.DefaultImageLayout;
import com.vivo.website.module.main.R;
import com.vivo.website.widget.SubTitleViewTabWidget;

/** Binding for main_activity_contact_us_content: the contact-us page. */
public final class MainActivityContactUsContentBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout activityContactUsContainer;
    @NonNull
    public final SubTitleViewTabWidget activityContactUsTitle;
    @NonNull
    public final NestedScrollRefreshLoadMoreLayout activityContactUsRefreshLayout;
    @NonNull
    public final RecyclerView activityContactUsRecycleview;
    @NonNull
    public final DefaultImageLayout activityContactUsDefaultImage;

    /**
     * findViewById searches the whole subtree of root, so a view nested at any depth is found by
     * its id.
     */
    private MainActivityContactUsContentBinding(@NonNull RelativeLayout root) {
        activityContactUsContainer = root;
        activityContactUsTitle = root.findViewById(R.id.activity_contact_us_title);
        activityContactUsRefreshLayout = root.findViewById(R.id.activity_contact_us_refresh_layout);
        activityContactUsRecycleview = root.findViewById(R.id.activity_contact_us_recycleview);
        activityContactUsDefaultImage = root.findViewById(R.id.activity_contact_us_default_image);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return activityContactUsContainer;
    }

    @NonNull
    public static MainActivityContactUsContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainActivityContactUsContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false applies the parent's layout params while deferring the
        // add. A true attachToParent needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.main_activity_contact_us_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainActivityContactUsContentBinding bind(@NonNull View rootView) {
        // Throws ClassCastException when rootView is not a RelativeLayout.
        return new MainActivityContactUsContentBinding((RelativeLayout) rootView);
    }
}
