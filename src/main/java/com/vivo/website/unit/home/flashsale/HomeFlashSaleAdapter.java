/*
 * Feeds the horizontal flash sale list with a private copy of its items. The constructor registers
 * a binder for flash sale entries and one for the trailing "more" entry. setItems fills the copy
 * and hands it to the multitype base class, and size and getItem read the same copy for exposure
 * tracking.
 */
package com.vivo.website.unit.home.flashsale;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.website.core.mvp.base.BaseItemBean;
import com.vivo.website.unit.home.HomeBean;
import com.vivo.website.unit.home.HomeItemViewMoreViewBinder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class HomeFlashSaleAdapter extends MultiTypeAdapter {
    private final List<BaseItemBean> items = new ArrayList<BaseItemBean>();

    public HomeFlashSaleAdapter(RecyclerView recyclerView,
                                HomeFlashSaleItemViewBinder.FlashSaleClickListener mListener,
                                HomeItemViewMoreViewBinder.ClickListener moreClickListener) {
        super();
        // Items of any class other than these two have no registered binder here.
        register(FlashSaleFloorBean.FlashSaleItemBean.class, new HomeFlashSaleItemViewBinder(mListener));
        register(HomeBean.MoreBean.class, new HomeItemViewMoreViewBinder(moreClickListener, false));
    }

    public int size() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * 获取子条目
     */
    public BaseItemBean getItem(int position) {
        // A position outside 0 to size-1, including -1, returns null instead of throwing.
        if (items != null && position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    /** Overrides multitype's setItems: the floor's own copy backs size() and getItem(). */
    @Override
    @SuppressWarnings("unchecked")
    public void setItems(List<?> newItems) {
        // Null or empty input is ignored, so the items already shown stay in place.
        if (newItems == null || newItems.isEmpty()) {
            return;
        }
        items.clear();
        items.addAll((List<BaseItemBean>) newItems);
        // The base class gets the private list itself, so the binders and getItem see the same
        // contents.
        super.setItems(items);
        notifyDataSetChanged();
    }

}
