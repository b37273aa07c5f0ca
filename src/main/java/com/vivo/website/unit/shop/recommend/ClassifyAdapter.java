/*
 * Keeps its own growing list of two-product rows and hands it to the multi-type base adapter,
 * whose single registered binder draws each row; callers add pages through appendItems and read
 * the row count through getListSize.
 */
package com.vivo.website.unit.shop.recommend;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import me.drakeet.multitype.MultiTypeAdapter;

import classify.CategoryProvider;

public class ClassifyAdapter extends MultiTypeAdapter {
    private ArrayList<ClassifyAdapterRecommendDoubleItem> items = new ArrayList<>();

    public ClassifyAdapter(RecyclerView recyclerView, CategoryProvider categoryProvider) {
        super(recyclerView);
        register(ClassifyAdapterRecommendDoubleItem.class, new ClassifyAdapterRecommendDoubleItemViewBinder(categoryProvider));
    }

    public int getListSize() {
        return items == null ? 0 : items.size();
    }

    /**
     * Null or empty input returns before the clear step, so even a clear request leaves the old
     * rows in place.
     */
    public void appendItems(Boolean clear, ArrayList<ClassifyAdapterRecommendDoubleItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        if (clear) {
            this.items.clear();
        }
        this.items.addAll(items);
        setItems(this.items);
        k();
    }
}
