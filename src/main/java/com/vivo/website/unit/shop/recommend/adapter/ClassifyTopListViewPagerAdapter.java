/*
 * Supplies one pager page per top list. It inflates the top-list pager item layout and hands each
 * ClassifyTopListBean, with the shared tab info, to the holder's bindTopList. The element type
 * matches the entries that parseTopList builds from a topList component's data array.
 */
package com.vivo.website.unit.shop.recommend.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.website.module.main.R;
import com.vivo.website.unit.shop.recommend.ClassifyPageComponentBean;
import com.vivo.website.unit.shop.recommend.viewbinder.ClassifyPageTopListItemViewBinder;
import com.vivo.website.unit.shop.recommend.viewholder.ClassifyTopListViewPagerAdapterItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ClassifyTopListViewPagerAdapter extends RecyclerView.Adapter<ClassifyTopListViewPagerAdapterItemViewHolder> {
    private final ClassifyPageTopListItemViewBinder.ClassifyPageTopListItemHolder.TopListTabInfo listener;
    private List<ClassifyPageComponentBean.ClassifyTopListBean> topLists = new ArrayList<>();

    /**
     * Uses the caller's list directly, and the page count is its size, so a change to that list
     * needs a notify call on this adapter.
     */
    public ClassifyTopListViewPagerAdapter(List<ClassifyPageComponentBean.ClassifyTopListBean> topLists, ClassifyPageTopListItemViewBinder.ClassifyPageTopListItemHolder.TopListTabInfo listener) {
        this.topLists = topLists;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ClassifyTopListViewPagerAdapterItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_list_item_classify_top_list_pager_item, parent, false);
        return new ClassifyTopListViewPagerAdapterItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ClassifyTopListViewPagerAdapterItemViewHolder holder, int position) {
        // Every page gets the same listener instance; only the top list differs by position.
        holder.bindTopList(topLists.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return topLists.size();
    }
}
