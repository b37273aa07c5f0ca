/*
 * Draws a products floor as a title row, an optional more link and a nested list of rows.
 * onCreateViewHolder gives each holder its own MultiTypeAdapter with the row binder registered;
 * bindData fills the title and more link and swaps the floor's rows into that adapter. The grid 2
 * and lane holders extend this holder, reusing its title, more-link and exposure logic.
 */
package com.vivo.website.unit.home.product;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.website.core.widget.recyclerview.BaseRecyclerViewHolder;
import com.vivo.website.module.main.R;

import app.home.HomeProductsReportUtils;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * A products floor in grid 1: its name, a "more" link when the floor has one, and its rows of two
 * products.
 */
public class HomeProductsFloorGrid1ViewBinder extends ItemViewBinder<HomeProductsFloorGrid1Bean, HomeProductsFloorGrid1ViewBinder.Grid1RecyclerViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull Grid1RecyclerViewHolder holder, @NonNull HomeProductsFloorGrid1Bean floorBean) {
        holder.bind(floorBean);
    }

    @NonNull
    @Override
    protected Grid1RecyclerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A new adapter per holder, so two floors on screen never share one row list.
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(HomeProductsFloorGrid1Bean.HomeProductGrid1Bean.class, new HomeProductsItemGrid1ViewBinder());
        return new Grid1RecyclerViewHolder(inflater.inflate(R.layout.main_list_item_home_products_grid1, parent, false), adapter);
    }

    /** The floor's title row and rows list; the rows' binder comes with the adapter. */
    public static class Grid1RecyclerViewHolder extends BaseRecyclerViewHolder<HomeProductsFloorBean> {
        private final MultiTypeAdapter adapter;
        private TextView title;
        private View seeMoreWrapper;
        private View seeMore;
        private HomeProductsFloorBean floorBean;

        public Grid1RecyclerViewHolder(View itemView, MultiTypeAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
        }

        @Override
        protected void initView(View itemView) {
            title = itemView.findViewById(R.id.home_floor_title);
            seeMoreWrapper = itemView.findViewById(R.id.home_floor_title_see_more_wrapper);
            seeMore = itemView.findViewById(R.id.home_floor_title_see_more);
            RecyclerView list = itemView.findViewById(R.id.products_recyclerview);
            // The default LinearLayoutManager stacks rows vertically; nested scrolling is off so
            // drags go to the outer home list instead of this inner one.
            list.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            list.setNestedScrollingEnabled(false);
            list.setAdapter(adapter);
        }

        @Override
        protected void bindData(HomeProductsFloorBean floorBean) {
            this.floorBean = floorBean;
            title.setText(floorBean.mFloorName == null ? "" : floorBean.mFloorName);
            boolean hasMore = floorBean.mMoreLink != null && !floorBean.mMoreLink.isEmpty();
            seeMoreWrapper.setVisibility(hasMore ? View.VISIBLE : View.GONE);
            seeMore.setVisibility(hasMore ? View.VISIBLE : View.GONE);
            // With no more link both listeners become null, which clears any listener left from a
            // floor this holder showed before.
            View.OnClickListener more = hasMore
                    ? v -> HomeProductsReportUtils.openMoreLink(v.getContext(), floorBean.mFloorType, floorBean.mMoreLink)
                    : null;
            seeMoreWrapper.setOnClickListener(more);
            seeMore.setOnClickListener(more);
            // Rows must be of the class registered with the adapter given to this holder; setItems
            // only swaps the list, so the notify is what redraws the rows.
            adapter.setItems(floorBean.mProductBeansList);
            adapter.notifyDataSetChanged();
        }

        /** The floor is on screen (the home page's exposure check): its module exposure. */
        public void reportExposure() {
            // Nothing is reported before the first bind, while floorBean is still null.
            if (floorBean != null) {
                HomeProductsReportUtils.reportModuleExposure(floorBean.mFloorType);
            }
        }
    }
}
