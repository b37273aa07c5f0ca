/*
 * Multitype RecyclerView adapter for the branotro detail screen, which binds five item bean
 * classes to their view binders. It keeps its own item list. setItems and clearItems change that
 * list and then pass the same list to the superclass and redraw every row. getSize and getItem
 * read this list, and a position outside its range returns null from getItem.
 */
package com.vivo.website.unit.support.branotro.detail;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.website.core.mvp.base.BaseItemBean;
import com.vivo.website.unit.support.branotro.detail.tips.BranotroTipsListBean;
import com.vivo.website.unit.support.branotro.detail.tips.BranotroTipsViewVinder;
import com.vivo.website.unit.support.branotro.detail.tips.EwarrrantyDefaultTipsViewBinder;
import com.vivo.website.unit.support.interests.InterestsItemBean;
import com.vivo.website.unit.support.interests.InterestsItemViewBinder;
import com.vivo.website.unit.support.interests.InterestsTipsViewBinder;
import com.vivo.website.widget.EmptyViewBinder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public final class BranotroDetailAdapter extends MultiTypeAdapter {
    /**
     * Adapter-owned copy; the same instance is always handed to multitype.
     */
    private final List<BaseItemBean> items = new ArrayList<>();

    /**
     * Every item must be an instance of one of these registered classes for multitype to find a
     * binder; only the interests item binder receives the action listener.
     */
    public BranotroDetailAdapter(RecyclerView recyclerView, InterestsItemViewBinder.OnItemActionListener onItemActionListener) {
        super();
        register(BranotroTipsListBean.BranotroTipsBean.class, new BranotroTipsViewVinder());
        register(EwarrrantyDefaultTipsViewBinder.EwarrrantyDefaultTipsBean.class, new EwarrrantyDefaultTipsViewBinder());
        register(InterestsTipsViewBinder.InterestsTipsBean.class, new InterestsTipsViewBinder());
        register(InterestsItemBean.class, new InterestsItemViewBinder(onItemActionListener));
        register(EmptyViewBinder.EmptyBean.class, new EmptyViewBinder());
    }

    private static final void clearItemsOnUi(BranotroDetailAdapter branotroDetailAdapter) {
        branotroDetailAdapter.items.clear();
        branotroDetailAdapter.show();
    }

    /**
     * The caller's list is copied into the adapter's own list, so later changes to it don't reach
     * the adapter until the next setItems.
     */
    private static final void replaceItemsOnUi(BranotroDetailAdapter branotroDetailAdapter, List list) {
        branotroDetailAdapter.items.clear();
        branotroDetailAdapter.items.addAll(list);
        branotroDetailAdapter.show();
    }

    /** Hands the adapter's own list to multitype and redraws. */
    private void show() {
        // notifyDataSetChanged redraws all rows at once, with no per-item diff or animation.
        super.setItems(items);
        notifyDataSetChanged();
    }

    public final void clearItems() {
        clearItemsOnUi(this);
    }

    public final int getSize() {
        return this.items.size();
    }

    public final BaseItemBean getItem(int i) {
        // Example: with 3 items, positions -1 and 3 both return null instead of throwing.
        if (i < 0 || i >= this.items.size()) {
            return null;
        }
        return this.items.get(i);
    }

    /**
     * A null list is ignored and keeps the current items. An empty list clears them.
     */
    @Override
    public final void setItems(List<?> items) {
        if (items == null) {
            return;
        }
        replaceItemsOnUi(this, items);
    }
}
