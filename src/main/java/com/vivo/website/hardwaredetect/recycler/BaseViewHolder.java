/*
 * Base holder for recycler rows. The constructors either inflate a layout resource into the parent
 * without attaching it, or take a ready view. Both paths end in the last constructor, which stores
 * the optional bundle and root view and then calls initView once, before any bindItem call.
 * initView runs inside the superclass constructor, so field initializers in a subclass run after
 * it returns.
 */
package com.vivo.website.hardwaredetect.recycler;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.website.core.utils.WebSiteLog;

/**
 * 所有ViewHolder的基类
 *
 * @param <T> 数据的子类
 */
public abstract class BaseViewHolder<T extends SuperRecyclerItem> extends RecyclerView.ViewHolder {

    protected View rootView;
    @Nullable protected Bundle extraBundle;

    public abstract void initView(@NonNull View itemView);

    public abstract void bindItem(T t, int fakePosition);


    public BaseViewHolder(@NonNull ViewGroup viewGroup, @LayoutRes int viewTypeLayout) {
        this(viewGroup, viewTypeLayout, null);
    }

    /**
     * Passes attachToParent false because RecyclerView attaches item views itself; the parent is
     * still used to build the layout params.
     */
    public BaseViewHolder(@NonNull ViewGroup viewGroup, @LayoutRes int viewTypeLayout, @Nullable Bundle bundle) {
        this(
            LayoutInflater.from(viewGroup.getContext()).inflate(viewTypeLayout, viewGroup, false),
            bundle
        );
    }

    public BaseViewHolder(@NonNull View itemView) {
        this(itemView, null);
    }

    public BaseViewHolder(@NonNull View itemView, @Nullable Bundle bundle) {
        // extraBundle and rootView are set before initView so that initView can already read them.
        super(itemView);
        extraBundle = bundle;
        rootView = itemView;
        if (itemView != null) {
            initView(itemView);
        } else {
            WebSiteLog.error(BaseViewHolder.class.getSimpleName(), "itemView is null");
        }
    }

}
