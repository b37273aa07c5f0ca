/*
 * Draws a blank row whose height is a dimension resource id from its bean. The layout is inflated
 * once per holder, and its height is rewritten on each bind.
 */
package com.vivo.website.faq.unit.question;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.website.core.mvp.base.BaseBean;
import com.vivo.website.module.faq.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * An empty row whose height is a dimension resource.
 */
public class FaqItemSpaceViewBinder extends ItemViewBinder<FaqItemSpaceViewBinder.FaqItemSpaceViewBean, FaqItemSpaceViewBinder.SpaceHolder> {

    public static class FaqItemSpaceViewBean extends BaseBean {
        public int mHeight;

        public FaqItemSpaceViewBean(int height) {
            mHeight = height;
        }
    }

    @NonNull
    @Override
    protected SpaceHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated against parent without attaching, so the view gets layout params that the bind
        // step can change.
        return new SpaceHolder(inflater.inflate(R.layout.faq_feedback_listview_homepage_item_space, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull SpaceHolder holder, @NonNull FaqItemSpaceViewBean item) {
        // Set on every bind because a reused holder still has the previous row's height.
        holder.itemView.getLayoutParams().height = holder.itemView.getResources().getDimensionPixelSize(item.mHeight);
    }

    static class SpaceHolder extends RecyclerView.ViewHolder {
        SpaceHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
