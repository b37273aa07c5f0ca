/*
 * Grid adapter for press entries. It registers HomePressItemViewBinder for PressItemBean and keeps
 * its own copy of the entries. It hands that copy to MultiTypeAdapter for display, and countItems
 * and getItem read the same list for exposure reporting.
 */
package com.vivo.website.unit.home.press;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.website.core.mvp.base.BaseItemBean;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class HomePressItemAdapter extends MultiTypeAdapter {

    private final List<HomePressFloorBean.PressItemBean> items = new ArrayList<>();

    public HomePressItemAdapter(RecyclerView listview) {
        super();
        register(HomePressFloorBean.PressItemBean.class,
                new HomePressItemViewBinder());
    }

    public int countItems() {
        return items == null ? 0 : items.size();
    }

    /**
     * Returns null for a negative or out-of-range position instead of throwing.
     */
    public BaseItemBean getItem(int position) {
        return items != null && position >= 0 && position < items.size() ?
                (BaseItemBean) items.get(position) : null;
    }

    /**
     * Ignores a null or empty list and keeps the previous entries. Otherwise it copies the entries
     * into the adapter's own list and redraws the whole grid.
     */
    public void updateItems(final List<HomePressFloorBean.PressItemBean> items) {
        if (null != items && !items.isEmpty()) {
            HomePressItemAdapter.this.items.clear();
            HomePressItemAdapter.this.items.addAll(items);
            setItems(HomePressItemAdapter.this.items);
            notifyDataSetChanged();
        }
    }
}
