package com.vivo.website.general.ui.widget.recyclerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list item's view holder over its item view. The views are found once, just before the first
 * bind (so the subclass's own fields are ready), then each bind hands the item on. The pages name
 * the set-up and bind hooks in several ways; each hook hands on to the next, so a subclass
 * overrides the one it uses.
 */
public abstract class BaseViewBinder<T> extends RecyclerView.ViewHolder {
    private boolean initialised;

    public BaseViewBinder(@NonNull View itemView) {
        super(itemView);
    }

    /** Sets the item's views up on the first call, then binds {@code item}. */
    public final void bind(T item) {
        if (!initialised) {
            initialised = true;
            onInitView(itemView);
        }
        bindData(item);
    }

    protected void bindData(T item) {
        onBind(item);
    }

    protected void onBind(T item) {
    }

    protected void onInitView(View itemView) {
        initViews(itemView);
    }

    protected void initViews(View itemView) {
        initView(itemView);
    }

    protected void initView(View itemView) {
    }
}
