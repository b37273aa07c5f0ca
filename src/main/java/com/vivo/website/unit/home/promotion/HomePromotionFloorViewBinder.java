/*
 * Binds a promotions floor to one list item. The holder finds its views once in initView and
 * builds a horizontal nested list there, using a MultiTypeAdapter that draws cards with
 * HomePromotionItemViewBinder. bindData then shows the floor name, gives the floor's item list to
 * that adapter and keeps the bean. reportExposure, called from outside, uses the kept bean to send
 * one analytics event for each promotion, or for each promotion on screen.
 */
package com.vivo.website.unit.home.promotion;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.HashMap;

import app.stats.ReportFacade;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.website.core.widget.recyclerview.BaseRecyclerViewHolder;
import com.vivo.website.module.main.R;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The promotions floor: its name as the title over a horizontal row of promotion cards.
 */
public class HomePromotionFloorViewBinder extends ItemViewBinder<HomePromotionFloorBean, HomePromotionFloorViewBinder.PromotionRecyclerViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull PromotionRecyclerViewHolder holder, @NonNull HomePromotionFloorBean floorBean) {
        holder.bind(floorBean);
    }

    @NonNull
    @Override
    protected PromotionRecyclerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The false argument leaves attaching to the RecyclerView. The parent only supplies layout
        // params.
        return new PromotionRecyclerViewHolder(inflater.inflate(R.layout.main_list_item_home_promotion, parent, false));
    }

    public static class PromotionRecyclerViewHolder extends BaseRecyclerViewHolder<HomePromotionFloorBean> {
        private TextView title;
        private MultiTypeAdapter adapter;
        private RecyclerView list;
        private HomePromotionFloorBean floorBean;

        public PromotionRecyclerViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            title = itemView.findViewById(R.id.home_floor_title);
            // The floor has no see-more link, so both the wrapper and the link are hidden.
            itemView.findViewById(R.id.home_floor_title_see_more_wrapper).setVisibility(View.GONE);
            itemView.findViewById(R.id.home_floor_title_see_more).setVisibility(View.GONE);
            list = itemView.findViewById(R.id.promotion_recyclerview);
            list.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
            adapter = new MultiTypeAdapter();
            // PromotionItemBean is the only registered type. Any other item type in
            // mPromotionItemBeans has no binder here.
            adapter.register(HomePromotionFloorBean.PromotionItemBean.class, new HomePromotionItemViewBinder());
            list.setAdapter(adapter);
        }

        @Override
        protected void bindData(HomePromotionFloorBean floorBean) {
            this.floorBean = floorBean;
            // A null floor name shows as an empty title, so a recycled holder never keeps the
            // previous floor's text.
            title.setText(floorBean.mFloorName == null ? "" : floorBean.mFloorName);
            adapter.setItems(floorBean.mPromotionItemBeans);
            adapter.notifyDataSetChanged();
        }

        /**
         * The floor is on screen: each promotion's exposure (the click's parameters); with
         * {@code visibleOnly} only the cards laid out in the row.
         */
        public void reportExposure(boolean visibleOnly) {
            // Nothing is reported before the first bind, or when the floor's list is null.
            if (floorBean == null || floorBean.mPromotionItemBeans == null) {
                return;
            }
            for (int i = 0; i < floorBean.mPromotionItemBeans.size(); i++) {
                // findViewHolderForAdapterPosition returns null for cards that are not laid out.
                // For example, with five cards and only cards 0 to 2 in the row, cards 3 and 4 are
                // skipped when visibleOnly is true.
                if (visibleOnly && list.findViewHolderForAdapterPosition(i) == null) {
                    continue;
                }
                // The cast requires every item to be a PromotionItemBean. Any other type throws
                // ClassCastException here.
                HomePromotionFloorBean.PromotionItemBean bean = (HomePromotionFloorBean.PromotionItemBean) floorBean.mPromotionItemBeans.get(i);
                HashMap<String, String> reportParams = new HashMap<>();
                reportParams.put("activity_id", bean.mPromotionId);
                reportParams.put("title", bean.mPromotionTitle);
                reportParams.put("url", bean.mPromotionLinkUrl);
                // The bean's mPos is reported as the position, not the loop index i.
                reportParams.put("position", String.valueOf(bean.mPos));
                ReportFacade.reportAsync("005|018|02|009", ReportFacade.sFirstStatus, reportParams);
            }
        }
    }
}
