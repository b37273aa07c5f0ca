/*
 * Binds main_message_deatil_page, a RelativeLayout that holds a title widget, a refresh/load-more
 * container, a recycler list and a load-state layout. The inflate overloads create the view tree
 * and pass it to the private constructor. The constructor fetches the four children by id when it
 * runs. There is no bind method, so a binding can only come from inflating this layout.
 */
package com.vivo.website.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vivo.springkit.nestedScroll.nestedrefresh.NestedScrollRefreshLoadMoreLayout;
import com.vivo.website.core.widget.DefaultImageLayout;
import com.vivo.website.core.widget.recyclerview.BaseRecyclerView;
import com.vivo.website.module.main.R;
import com.vivo.website.widget.SubTitleViewTabWidget;

/** Binding for main_message_deatil_page: the messages of one type. */
public final class MainMessageDeatilPageBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final SubTitleViewTabWidget titleView;
    @NonNull
    public final NestedScrollRefreshLoadMoreLayout refreshLayout;
    @NonNull
    public final BaseRecyclerView recyclerView;
    @NonNull
    public final DefaultImageLayout loadLayout;

    private MainMessageDeatilPageBinding(@NonNull RelativeLayout root) {
        rootView = root;
        // Each child is looked up once here, and the fields keep those references for as long as
        // the binding lives.
        titleView = root.findViewById(R.id.message_detail_title_view);
        refreshLayout = root.findViewById(R.id.message_detail_scroll_layout);
        recyclerView = root.findViewById(R.id.message_detail_recyclerview);
        loadLayout = root.findViewById(R.id.message_detail_load_layout);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainMessageDeatilPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so there are no container layout params and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainMessageDeatilPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflated view as the return value. Attaching is done separately below
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.main_message_deatil_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root must be a RelativeLayout, or this cast throws a ClassCastException before any
        // lookup runs.
        return new MainMessageDeatilPageBinding((RelativeLayout) root);
    }
}
