/*
 * Feeds the page's mixed component list into a RecyclerView through MultiTypeAdapter, which
 * chooses the view binder by each item's class. The constructor registers five component bean
 * classes. updateComponents appends to or replaces the backing list and refreshes the whole view,
 * and getComponentCount and getComponent read that list with bounds checks.
 */
package com.vivo.website.unit.shop.recommend.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.website.unit.shop.recommend.ClassifyPageComponentBean;
import com.vivo.website.unit.shop.recommend.viewbinder.ClassifyPageBannerItemViewBinder;
import com.vivo.website.unit.shop.recommend.viewbinder.ClassifyPageNavigationItemViewBinder;
import com.vivo.website.unit.shop.recommend.viewbinder.ClassifyPageProductItemViewBinder;
import com.vivo.website.unit.shop.recommend.viewbinder.ClassifyPageSellerPointItemViewBinder;
import com.vivo.website.unit.shop.recommend.viewbinder.ClassifyPageTopListItemViewBinder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import listener.ClassifyEventListener;
import tab.TabInfo;

public class ClassifyPageAdapter extends MultiTypeAdapter {
    /**
     * The list handed to setItems on every update; the adapter's items are this instance.
     */
    private final ArrayList<ClassifyPageComponentBean> components = new ArrayList<>();

    /**
     * A bean class not registered here has no binder in this adapter. The TabInfo goes to every
     * binder, while the event listener goes only to the top-list binder.
     */
    public ClassifyPageAdapter(RecyclerView rv, TabInfo tabInfo, ClassifyEventListener config) {
        super();
        register(ClassifyPageComponentBean.ClassifyPageBannerBean.class, new ClassifyPageBannerItemViewBinder(tabInfo));
        register(ClassifyPageComponentBean.ClassifyPageNavigationBean.class, new ClassifyPageNavigationItemViewBinder(tabInfo));
        register(ClassifyPageComponentBean.ClassifyPageTopListBean.class, new ClassifyPageTopListItemViewBinder(tabInfo, config));
        register(ClassifyPageComponentBean.ClassifyPageSellerPointBean.class, new ClassifyPageSellerPointItemViewBinder(tabInfo));
        register(ClassifyPageComponentBean.ClassifyPageProductBean.class, new ClassifyPageProductItemViewBinder(tabInfo));
    }

    public int getComponentCount() {
        return components == null ? 0 : components.size();
    }

    /**
     * Returns null for a position outside the list instead of throwing.
     */
    public ClassifyPageComponentBean getComponent(int position) {
        if (components != null && position >= 0 && position < components.size()) {
            return components.get(position);
        }

        return null;
    }
    /**
     * A null or empty list is ignored entirely, even when isClear is true, so the old components
     * stay shown. Example: with 3 components, (false, 2 items) gives 5 and (true, 2 items) gives
     * 2.
     */
    public void updateComponents(Boolean isClear, List<ClassifyPageComponentBean> list) {
        if (list != null && !list.isEmpty()) {
            if (isClear) {
                components.clear();
            }
            components.addAll(list);
            setItems(components);
            // No changed ranges are computed, so every row is rebound.
            notifyDataSetChanged();
        }
    }

}
