package com.vivo.website.unit.home.flashsale;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.website.core.mvp.base.BaseItemBean;
import com.vivo.website.unit.home.HomeBean;
import com.vivo.website.unit.home.HomeItemViewMoreViewBinder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Hosts the horizontal flash sale row. It accepts two item types: sale items and a trailing more
 * entry.
 */
public class HomeFlashSaleAdapter extends MultiTypeAdapter {
    private final List<BaseItemBean> items = new ArrayList<BaseItemBean>();

    public HomeFlashSaleAdapter(RecyclerView recyclerView,
                                HomeFlashSaleItemViewBinder.FlashSaleClickListener mListener,
                                HomeItemViewMoreViewBinder.ClickListener moreClickListener) {
        super(recyclerView);
        p(FlashSaleFloorBean.FlashSaleItemBean.class, new HomeFlashSaleItemViewBinder(mListener));
        p(HomeBean.MoreBean.class, new HomeItemViewMoreViewBinder(moreClickListener, false));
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
        // An out-of-range position returns null instead of throwing, and callers check for null.
        if (items != null && position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    public void setItems(List<BaseItemBean> newItems) {
        // A null or empty list is ignored, so the items shown before stay in place.
        if (newItems == null || newItems.isEmpty()) {
            return;
        }

        m(new e_2() {
            @Override
            public void a() {
                // The final list is refilled in place, and the elements are copied. Later changes
                // to the caller's list do not reach size() or getItem().
                items.clear();
                items.addAll(newItems);
                r(items);
            }
        });
    }

}
