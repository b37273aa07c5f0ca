/*
 * Lists the products of one top list in a RecyclerView. It uses the same item layout as the plain
 * product adapter but binds through ClassifyTopListProductItemViewHolder. The showRank flag given
 * at construction is passed unchanged to every bind, together with the position and the top-list
 * tab info.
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
import com.vivo.website.unit.shop.recommend.viewholder.ClassifyTopListProductItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ClassifyPageTopListProductAdapter extends RecyclerView.Adapter<ClassifyTopListProductItemViewHolder> {
    private final ClassifyPageTopListItemViewBinder.ClassifyPageTopListItemHolder.TopListTabInfo listener;
    private List<ClassifyPageComponentBean.ClassifyProductBean> products;
    private boolean showRank;

    /**
     * Holds the caller's list itself, so the caller must notify this adapter after changing it.
     * showRank is fixed for the adapter's life and applies to every row alike.
     */
    public ClassifyPageTopListProductAdapter(List<ClassifyPageComponentBean.ClassifyProductBean> products, ClassifyPageTopListItemViewBinder.ClassifyPageTopListItemHolder.TopListTabInfo listener, boolean showRank) {
        this.products = new ArrayList<>();
        this.products = products;
        this.listener = listener;
        this.showRank = showRank;
    }

    @Override
    public void onBindViewHolder(@NonNull ClassifyTopListProductItemViewHolder holder, int position) {
        // This holder's bind takes the position first and the rank flag last.
        holder.bind(position, products.get(position), listener, showRank);
    }

    @NonNull
    @Override
    public ClassifyTopListProductItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_list_item_classify_product_item, parent, false);
        return new ClassifyTopListProductItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }
}
