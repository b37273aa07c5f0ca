/*
 * Shows a fixed list of products in a nested RecyclerView. It inflates the classify product item
 * layout for each row and passes the product, its position and the tab info to
 * ClassifyProductItemViewHolder.bind.
 */
package com.vivo.website.unit.shop.recommend.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.website.module.main.R;
import com.vivo.website.unit.shop.recommend.ClassifyPageComponentBean;
import com.vivo.website.unit.shop.recommend.viewholder.ClassifyProductItemViewHolder;

import java.util.ArrayList;
import java.util.List;

import tab.TabInfo;

public class ClassifyPageProductAdapter extends RecyclerView.Adapter<ClassifyProductItemViewHolder>{
    private final TabInfo listener;
    private List<ClassifyPageComponentBean.ClassifyProductBean> products = new ArrayList<>();

    /**
     * Keeps the caller's list reference, not a copy, so after the caller changes that list this
     * adapter must be notified.
     */
    public ClassifyPageProductAdapter(List<ClassifyPageComponentBean.ClassifyProductBean> products, TabInfo listener) {
        this.products = products;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ClassifyProductItemViewHolder holder, int position) {
        holder.bind(products.get(position), position, listener);
    }

    @NonNull
    @Override
    public ClassifyProductItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_list_item_classify_product_item, parent, false);
        return new ClassifyProductItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }
}
