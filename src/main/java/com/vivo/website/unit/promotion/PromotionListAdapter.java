/*
 * Holds the cards in one list that the adapter shows directly. setData replaces the list and
 * addData appends a page, and both go through addItems. addItems shifts each item's mPos by the
 * number of cards already held and sets the blank-view flags.
 */
package com.vivo.website.unit.promotion;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.website.core.widget.recyclerview.BaseRecyclerView;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.home.HomeBean;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The promotion cards under a top spacer (the list's header, position 0). The last card gets a
 * bottom blank once no page follows.
 */
public class PromotionListAdapter extends MultiTypeAdapter {
    private final ArrayList<HomeBean.PromotionBean.PromotionItemBean> data = new ArrayList<>();

    public PromotionListAdapter(BaseRecyclerView recyclerView) {
        View header = new View(recyclerView.getContext());
        header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                recyclerView.getResources().getDimensionPixelSize(R.dimen.qb_px_12)));
        recyclerView.addHeaderView(header);
        register(HomeBean.PromotionBean.PromotionItemBean.class, new PromotionItemViewBinder());
        setItems(data);
    }

    public Object getItem(int position) {
        // A negative or too-large position returns null instead of throwing.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setData(List<HomeBean.PromotionBean.PromotionItemBean> list, boolean hasNext) {
        data.clear();
        addItems(list, hasNext);
        notifyDataSetChanged();
    }

    public void addData(List<HomeBean.PromotionBean.PromotionItemBean> list, boolean hasNext) {
        int start = data.size();
        if (start > 0) {
            // A page now follows the old last card, so it loses its bottom blank and is redrawn.
            data.get(start - 1).mShowBottomBlankView = false;
            notifyItemChanged(start - 1);
        }
        addItems(list, hasNext);
        notifyItemRangeInserted(start, list.size());
    }

    private void addItems(List<HomeBean.PromotionBean.PromotionItemBean> list, boolean hasNext) {
        int offset = data.size();
        for (HomeBean.PromotionBean.PromotionItemBean item : list) {
            // Shifted by the count already held. With 10 cards held, an incoming mPos of 0 becomes
            // 10.
            item.mPos = offset + item.mPos;
            // True only for the first card added to an empty list. Every later card, including
            // every card on later pages, gets false.
            item.mShowBlankView = data.isEmpty();
            data.add(item);
        }
        // An empty first page leaves no card to flag.
        if (!data.isEmpty()) {
            data.get(data.size() - 1).mShowBottomBlankView = !hasNext;
        }
    }

    /** The cards' countdowns restart through their holders (PromotionListActivity.refreshPromotionTimers). */
    public void onPageResume() {
        // Every card is rebound without any data change, so each holder's bind runs again.
        notifyItemRangeChanged(0, data.size());
    }
}
