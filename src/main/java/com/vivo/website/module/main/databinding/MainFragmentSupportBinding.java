/*
 * Binds the main_fragment_support layout. inflate creates it unattached and passes the root to
 * bind. bind treats that root as both rootView and contentLayout, then looks up the title widget,
 * the recycler list and the nested scroll layout in that order. The first lookup that returns null
 * ends the search with a NullPointerException naming that ID.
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

import com.vivo.springkit.nestedScroll.NestedScrollLayout;
import com.vivo.website.module.main.R;
import com.vivo.website.widget.ResolveConflictRecyclerView;
import com.vivo.website.widget.TitleViewTabWidget;

/**
 * 服务支持页
 */
public final class MainFragmentSupportBinding implements ViewBinding {
    /**
     * Same object as contentLayout; both come from the single root passed to bind.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final TitleViewTabWidget title;

    @NonNull
    public final ResolveConflictRecyclerView listView;

    @NonNull
    public final NestedScrollLayout scrollLayout;

    private MainFragmentSupportBinding(
        @NonNull RelativeLayout rootView,
        @NonNull RelativeLayout contentLayout,
        @NonNull TitleViewTabWidget title,
        @NonNull ResolveConflictRecyclerView listView,
        @NonNull NestedScrollLayout scrollLayout
    ) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.title = title;
        this.listView = listView;
        this.scrollLayout = scrollLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainFragmentSupportBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so the exception reports whichever ID was tried last.
        int id;
        // The cast runs before any lookup, so a root that is not a RelativeLayout fails with
        // ClassCastException rather than the missing-view message.
        RelativeLayout contentLayout = (RelativeLayout) rootView;
        id = R.id.suport_title;
        TitleViewTabWidget title = (TitleViewTabWidget) ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = R.id.support_fragement_listview;
            ResolveConflictRecyclerView listView = (ResolveConflictRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (listView != null) {
                id = R.id.support_scrolllayout;
                NestedScrollLayout scrollLayout = (NestedScrollLayout) ViewBindings.findChildViewById(rootView, id);
                if (scrollLayout != null) {
                    return new MainFragmentSupportBinding((RelativeLayout) rootView, contentLayout, title, listView,
                        scrollLayout);
                }
            }
        }
        // Example: if title and listView are found but support_scrolllayout is not, id ends as
        // R.id.support_scrolllayout and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static MainFragmentSupportBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps inflate returning the new root instead of parent. When attaching is
        // requested, the root is added by hand and parent must not be null.
        View root = inflater.inflate(R.layout.main_fragment_support, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
