/*
 * Binds one item of type T to a row view, running initView only on the first bind of each holder
 * and bindData on every bind.
 */
package com.vivo.website.core.widget.recyclerview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder {
    protected Context context;
    private final View itemView;
    private T data;
    private boolean initialized = false;

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.context = itemView.getContext();
    }

    public void bind(T data) {
        this.data = data;
        // Recycled holders skip initView, so view lookups done there happen once per holder.
        if (!this.initialized) {
            this.initialized = true;
            this.initView(this.itemView);
        }

        this.bindData(data);
    }

    protected abstract void initView(View view);

    protected abstract void bindData(T data);
}
