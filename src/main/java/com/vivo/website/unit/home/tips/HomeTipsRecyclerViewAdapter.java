/*
 * Adapter for the horizontal tips list, holding its own copy of the items. It registers one binder
 * for tip beans and one for the trailing more item, which calls the listener passed in. countItems
 * and getItemAt give bounds-checked access for exposure tracking. replaceItems swaps the contents
 * only when the new list is non-empty.
 */
package com.vivo.website.unit.home.tips;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.website.core.mvp.base.BaseItemBean;
import com.vivo.website.unit.home.HomeBean;
import com.vivo.website.unit.home.HomeItemViewMoreViewBinder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Tips列表适配器
 */
public class HomeTipsRecyclerViewAdapter extends MultiTypeAdapter {

    /**
     * 数据项
     */
    private List<BaseItemBean> items = new ArrayList<>();

    public HomeTipsRecyclerViewAdapter(RecyclerView recyclerView, HomeItemViewMoreViewBinder.ClickListener listener) {
        super();

        register(TipsListBean.TipsBean.class, new HomeTipsItemViewBinder());
        register(HomeBean.MoreBean.class, new HomeItemViewMoreViewBinder(listener, true));
    }

    public int countItems() {
        if (items == null) {
            return 0;
        }

        return items.size();
    }

    /**
     * Returns null for any position outside 0 to size-1, for example -1 or size.
     */
    public BaseItemBean getItemAt(int position) {
        if (items != null && position >= 0 && position < items.size()) {
            return items.get(position);
        }

        return null;
    }

    /**
     * A null or empty list is ignored, so the old items stay on screen. Otherwise the items are
     * copied into this adapter's own list, passed to setItems, and the whole list is redrawn.
     */
    public void replaceItems(List<BaseItemBean> newItems) {
        if (newItems != null && !newItems.isEmpty()) {
            items.clear();
            items.addAll(newItems);
            setItems(items);
            notifyDataSetChanged();
        }
    }
}
