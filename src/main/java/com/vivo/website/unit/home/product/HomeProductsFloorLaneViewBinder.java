/*
 * Draws a products floor as a title row over one horizontal list of product cards. The floor
 * holder reuses the grid 1 holder's title, more link and row adapter, switches the list to
 * horizontal and keeps the lane bean so reportExposure can report the floor and then each card.
 * Each card holder shows a product's picture, name, selling point and price, and on tap opens its
 * link and records the click.
 */
package com.vivo.website.unit.home.product;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.website.core.utils.GlideUtils;
import com.vivo.website.core.widget.ViewUtils;
import com.vivo.website.core.widget.recyclerview.BaseRecyclerViewHolder;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.home.HomeBean;

import app.home.HomeLinkUtils;
import app.home.HomeProductsReportUtils;
import app.log.AnalyticsLogger;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * A products floor in a lane (layout 3): the grid 1 floor's title row and "more" link over one
 * row of product cards that scrolls sideways.
 */
public class HomeProductsFloorLaneViewBinder extends ItemViewBinder<HomeProductsFloorLaneBean, HomeProductsFloorLaneViewBinder.ProductsLaneRecyclerViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull ProductsLaneRecyclerViewHolder holder, @NonNull HomeProductsFloorLaneBean floorBean) {
        holder.bind(floorBean);
    }

    @NonNull
    @Override
    protected ProductsLaneRecyclerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        // Each floor holder gets its own adapter, so cards of two lanes are never mixed.
        adapter.register(HomeProductsFloorLaneBean.HomeProductLaneBean.class, new LaneItemViewBinder());
        return new ProductsLaneRecyclerViewHolder(inflater.inflate(R.layout.main_list_item_home_products_lane, parent, false), adapter);
    }

    /** The lane floor's holder: the grid 1 floor's title row over one sideways row of cards. */
    public static class ProductsLaneRecyclerViewHolder extends HomeProductsFloorGrid1ViewBinder.Grid1RecyclerViewHolder {
        private RecyclerView list;
        private HomeProductsFloorLaneBean floorBean;

        public ProductsLaneRecyclerViewHolder(View itemView, MultiTypeAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View itemView) {
            // super.initView sets the adapter and a vertical layout manager first; the manager set
            // here replaces it with a horizontal one.
            super.initView(itemView);
            list = itemView.findViewById(R.id.products_recyclerview);
            list.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
        }

        @Override
        protected void bindData(HomeProductsFloorBean floorBean) {
            // The cast throws for any other floor type, so only lane beans may reach this holder;
            // the bean is kept here for reportExposure(boolean) because the parent's copy is
            // private.
            this.floorBean = (HomeProductsFloorLaneBean) floorBean;
            super.bindData(floorBean);
        }

        /**
         * The floor is on screen: its module exposure, then each card's; with {@code visibleOnly}
         * only the cards laid out in the row.
         */
        public void reportExposure(boolean visibleOnly) {
            if (floorBean == null) {
                return;
            }
            // Reports the floor's module exposure through the grid 1 holder before any card.
            reportExposure();
            for (int i = 0; i < floorBean.mProductBeansList.size(); i++) {
                // findViewHolderForAdapterPosition returns null for a card the list has not laid
                // out, so with visibleOnly those cards are skipped; without it every card in the
                // list is reported.
                if (visibleOnly && list.findViewHolderForAdapterPosition(i) == null) {
                    continue;
                }
                // Items of another class are passed over.
                if (floorBean.mProductBeansList.get(i) instanceof HomeProductsFloorLaneBean.HomeProductLaneBean) {
                    HomeProductsFloorLaneBean.HomeProductLaneBean card = (HomeProductsFloorLaneBean.HomeProductLaneBean) floorBean.mProductBeansList.get(i);
                    // The 3 is the lane layout number from HomeProductsFloorBean's layout types: a
                    // card at mPos 2 in floor type 1 is reported as floor 1, layout 3, place 2.
                    HomeProductsReportUtils.reportExposure(card.mFloorType, 3, card.mPos,
                            card.mProductItemBean.mSkuId, card.mProductItemBean.mShortName);
                }
            }
        }
    }

    /** One product card of the lane: picture, name, selling point and price; a tap opens the product. */
    static class LaneItemViewBinder extends ItemViewBinder<HomeProductsFloorLaneBean.HomeProductLaneBean, LaneItemHolder> {
        @NonNull
        @Override
        protected LaneItemHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            // attachToRoot is false because the RecyclerView attaches each card itself.
            return new LaneItemHolder(inflater.inflate(R.layout.main_list_item_home_products_lane_item, parent, false));
        }

        @Override
        protected void onBindViewHolder(@NonNull LaneItemHolder holder, @NonNull HomeProductsFloorLaneBean.HomeProductLaneBean bean) {
            holder.bind(bean);
        }
    }

    /**
     * Holds one card's views; the whole card view is the click target.
     */
    static class LaneItemHolder extends BaseRecyclerViewHolder<HomeProductsFloorLaneBean.HomeProductLaneBean> {
        private ImageView image;
        private TextView name;
        private TextView description;
        private TextView price;
        private View card;

        LaneItemHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            card = itemView;
            image = itemView.findViewById(R.id.img);
            name = itemView.findViewById(R.id.name);
            description = itemView.findViewById(R.id.description);
            price = itemView.findViewById(R.id.price);
            // Touch feedback is set once per holder here rather than on every bind.
            ViewUtils.setTouchFeedback(itemView);
        }

        @Override
        protected void bindData(HomeProductsFloorLaneBean.HomeProductLaneBean bean) {
            HomeBean.ProductItemBean product = bean.mProductItemBean;
            GlideUtils.getRequestManager(context).load(product.mImageUrl)
                    .placeholder(R.drawable.main_home_image_loading_corner)
                    .error(R.drawable.main_home_image_loading_corner)
                    .into(image);
            name.setText(product.mShortName);
            // At least one title line: a count of 0 gives 1 line, 2 gives 2.
            name.setMaxLines(Math.max(1, bean.mTitleLineCount));
            description.setText(product.mSellerPoint);
            // The price text is set even when hidden, so mNeedPrice alone decides whether it
            // shows.
            price.setVisibility(bean.mNeedPrice ? View.VISIBLE : View.GONE);
            price.setText(product.mPrice);
            card.setOnClickListener(v -> {
                // A card without a detail link ignores taps: nothing opens and nothing is
                // recorded.
                if (!TextUtils.isEmpty(product.mDetailLinkUrl)) {
                    HomeLinkUtils.openReportedLink(v.getContext(), bean.mFloorType, product.mDetailLinkUrl, product.mShortName);
                    // The SKU is logged as its decimal string, so 1234 becomes "1234".
                    AnalyticsLogger.recordSkuId(product.mSkuId + "");
                    HomeProductsReportUtils.reportClick(bean.mFloorType, 3, bean.mPos, product.mSkuId, product.mShortName);
                }
            });
        }
    }
}
