/*
 * Base holder for classify page rows that take part in visibility reporting: it holds the bound
 * bean, the name provider and the event listener, and provides empty onExpose and onDetach hooks
 * for subclasses; the top-list holder overrides these and passes them on to its page holders.
 */
package com.vivo.website.unit.shop.recommend.viewbinder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.website.unit.shop.recommend.ClassifyPageComponentBean;

import java.util.HashSet;
import java.util.Set;

import listener.ClassifyEventListener;
import tab.TabInfo;

/**
 * 具备可见上报的抽象ItemHolder
 */
public abstract class ClassifyPageTraceItemViewHolder<T extends ClassifyPageComponentBean> extends RecyclerView.ViewHolder {

    protected Set<View> views = new HashSet<>();

    protected T bean;
    protected TabInfo nameProvider;
    protected ClassifyEventListener eventListener;

    public ClassifyPageTraceItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    protected void setData(T bean, TabInfo provider) {
        this.bean = bean;
        this.nameProvider = provider;
    }


    /**
     * Does nothing by default; subclasses override it to end exposure when the row leaves view.
     */
    public void onDetach() {

    }

    public void onExpose(T data, TabInfo provider) {

    }
}
