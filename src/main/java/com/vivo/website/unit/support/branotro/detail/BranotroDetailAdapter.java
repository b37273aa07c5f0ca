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
     * Adapter-owned copy. It is changed only inside the callbacks passed to m, and the same
     * instance is always handed to r.
     */
    private final List<BaseItemBean> items = new ArrayList<>();

    public BranotroDetailAdapter(RecyclerView recyclerView, InterestsItemViewBinder.OnItemActionListener onItemActionListener) {
        super(recyclerView);
        p(BranotroTipsListBean.BranotroTipsBean.class, new BranotroTipsViewVinder());
        p(EwarrrantyDefaultTipsViewBinder.EwarrrantyDefaultTipsBean.class, new EwarrrantyDefaultTipsViewBinder());
        p(InterestsTipsViewBinder.InterestsTipsBean.class, new InterestsTipsViewBinder());
        p(InterestsItemBean.class, new InterestsItemViewBinder(onItemActionListener));
        p(EmptyViewBinder.EmptyBean.class, new EmptyViewBinder());
    }

    private static final void clearItemsOnUi(BranotroDetailAdapter branotroDetailAdapter) {
        branotroDetailAdapter.items.clear();
        branotroDetailAdapter.r(branotroDetailAdapter.items);
    }

    private static final void replaceItemsOnUi(BranotroDetailAdapter branotroDetailAdapter, List list) {
        // Clears before copying, so the contents fully replace the old items rather than appending
        // to them.
        branotroDetailAdapter.items.clear();
        branotroDetailAdapter.items.addAll(list);
        branotroDetailAdapter.r(branotroDetailAdapter.items);
    }

    public final void clearItems() {
        m(() -> {
            clearItemsOnUi(this);
        });
    }

    public final int getSize() {
        return this.items.size();
    }

    public final BaseItemBean getItem(int i) {
        // Out-of-range indexes return null instead of throwing.
        if (i < 0 || i >= this.items.size()) {
            return null;
        }
        return this.items.get(i);
    }

    /**
     * A null list is ignored and keeps the current items. An empty list clears them. The caller's
     * list is captured by reference and copied only when the callback runs.
     */
    public final void setItems(List<? extends BaseItemBean> items) {
        if (items == null) {
            return;
        }
        m(() -> {
            replaceItemsOnUi(this, items);
        });
    }
}
