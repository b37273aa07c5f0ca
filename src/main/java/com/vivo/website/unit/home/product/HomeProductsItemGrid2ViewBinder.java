/*
 * Binds a row model carrying up to two products, left and right, into a two-slot item of a
 * multitype RecyclerView list. onCreateViewHolder chooses between a normal and a big-font layout
 * from screen density times font scale. The holder's initView finds each slot's views inside that
 * slot's container. bindData rounds each filled slot's corners, fills it from the bean, and hides
 * an empty slot according to the row's orientation. Taps go through handleItemClick to
 * trackProductClick, which opens the detail link and reports the click with the slot's position.
 * bindData relies on the fields set in initView, so initView must have run first.
 */
package com.vivo.website.unit.home.product;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vivo.website.core.utils.GlideUtils;
import com.vivo.website.core.utils.ImageInfo;
import com.vivo.website.core.utils.ResourcesUtil;
import com.vivo.website.core.widget.VivoTextView;
import com.vivo.website.core.widget.ViewUtils;
import com.vivo.website.core.widget.recyclerview.BaseRecyclerViewHolder;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.home.HomeBean;
import com.vivo.website.widget.AdaptiveOrientationLayout;
import com.vivo.website.widget.energylabel.EnergyLabelWidget;

import app.home.HomeLinkUtils;
import app.home.HomeProductsReportUtils;

import me.drakeet.multitype.ItemViewBinder;

import app.log.AnalyticsLogger;

import shape.AdaptiveDimensionHelper;

/**
 * 首页产品列表Grid2产品View
 */
public class HomeProductsItemGrid2ViewBinder extends ItemViewBinder<HomeProductsFloorGrid2Bean.HomeProductGrid2Bean, HomeProductsItemGrid2ViewBinder.Grid2RecyclerViewItemHolder> {
    /**
     * Delegates the row bean to the holder; the binder itself keeps no per-row state.
     */
    @Override
    protected void onBindViewHolder(@NonNull Grid2RecyclerViewItemHolder holder,
                                      @NonNull HomeProductsFloorGrid2Bean.HomeProductGrid2Bean item) {
        holder.bind(item);
    }

    @NonNull
    @Override
    protected Grid2RecyclerViewItemHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                @NonNull ViewGroup parent) {
        View view;
        // The product of density and font scale picks the layout: density 1.0 with font scale 1.1
        // gives 1.1 and the normal layout, while density 1.0 with scale 1.3, or density 2.0 with
        // any scale of 0.6 or more, reaches 1.2 and picks the big-font layout. Both layouts must
        // declare the same view ids, because the holder looks them up the same way.
        if (ResourcesUtil.getDensity(parent.getContext()) * ResourcesUtil.getFontScale(parent.getContext()) >= 1.2) {
            view = inflater.inflate(R.layout.main_list_item_home_products_grid2_item_bigfont, parent, false);
        } else {
            view = inflater.inflate(R.layout.main_list_item_home_products_grid2_item, parent, false);
        }
        return new Grid2RecyclerViewItemHolder(view);
    }



    /**
     * Holds parallel views for the left and right slots; there is no price wrapper here, so the
     * price and its labels are toggled one by one.
     */
    public static class Grid2RecyclerViewItemHolder extends BaseRecyclerViewHolder<HomeProductsFloorGrid2Bean.HomeProductGrid2Bean> {
        /**
         * Container whose isVertical result decides whether an empty slot is removed or only
         * hidden.
         */
        private AdaptiveOrientationLayout adaptiveLayout;
        private View leftContent;
        private View rightContent;

        private ImageView leftImage;
        private TextView leftName;
        private TextView leftPrice;
        private TextView leftPriceLabelFront;
        private TextView leftPriceLabelBack;
        private EnergyLabelWidget leftEnergyLabel;

        private TextView leftDescription;
        private ImageView rightImage;
        private VivoTextView rightName;
        private VivoTextView rightPrice;
        private VivoTextView rightDescription;
        private TextView rightPriceLabelFront;
        private TextView rightPriceLabelBack;
        private EnergyLabelWidget rightEnergyLabel;


        public Grid2RecyclerViewItemHolder(View itemView) {
            super(itemView);
        }


        @Override
        protected void initView(View itemView) {
            adaptiveLayout = itemView.findViewById(R.id.ll_content);

            leftContent = itemView.findViewById(R.id.left_content);
            // Both slots share child ids, so each lookup is scoped to its slot container rather
            // than to itemView, which would yield one view for both slots.
            leftImage = leftContent.findViewById(R.id.img);
            leftName = leftContent.findViewById(R.id.name);
            leftPrice = leftContent.findViewById(R.id.price);
            leftDescription = leftContent.findViewById(R.id.description);
            leftPriceLabelFront = leftContent.findViewById(R.id.price_label_front);
            leftPriceLabelBack = leftContent.findViewById(R.id.price_label_back);
            leftEnergyLabel = leftContent.findViewById(R.id.products_grid28_energy_label);

            rightContent = itemView.findViewById(R.id.right_content);
            rightImage = rightContent.findViewById(R.id.img);
            rightName = rightContent.findViewById(R.id.name);
            rightPrice = rightContent.findViewById(R.id.price);
            rightDescription = rightContent.findViewById(R.id.description);
            rightPriceLabelFront = rightContent.findViewById(R.id.price_label_front);
            rightPriceLabelBack = rightContent.findViewById(R.id.price_label_back);
            rightEnergyLabel = rightContent.findViewById(R.id.products_grid28_energy_label);
        }

        /**
         * Fills the left slot and then the right slot by mirrored rules; each branch sets
         * visibility explicitly because a recycled holder keeps the previous row's state.
         */
        @Override
        protected void bindData(final HomeProductsFloorGrid2Bean.HomeProductGrid2Bean bean) {
            // A null row returns early and leaves the previous row's content on screen.
            if (bean == null) {
                return;
            }

            final HomeBean.ProductItemBean leftProductItemBean = bean.mLeftProductItemBean;
            if (leftProductItemBean != null) {
                // Reset to VISIBLE because an earlier bind without a left product may have hidden
                // this slot.
                leftContent.setVisibility(View.VISIBLE);

                // Rounds the slot's corners using the qb_px_9 dimension; this is reapplied on
                // every bind of a filled slot.
                AdaptiveDimensionHelper.INSTANCE.applyCornerRadius(context, leftContent, R.dimen.qb_px_9);

                new ImageInfo(leftProductItemBean.mImageUrl, context, "Grid2ViewItemHolder");
                // The same drawable is used while loading and on error, so a bad or missing URL
                // still shows the framed placeholder.
                GlideUtils.getRequestManager(context).load(leftProductItemBean.mImageUrl)
                        .placeholder(R.drawable.main_home_image_with_stroke_loading_corner).error(R.drawable.main_home_image_with_stroke_loading_corner).into(leftImage);

                ViewUtils.applyTouchFeedback(leftContent);
                // The listener is replaced on each bind and captures this bind's bean and product,
                // so a recycled holder never reports a previous row.
                leftContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleItemClick(Grid2RecyclerViewItemHolder.this, bean, leftProductItemBean, bean.mPosLeft);
                    }
                });

                // INVISIBLE rather than GONE keeps an empty name's space, so the views below it do
                // not move up.
                if (TextUtils.isEmpty(leftProductItemBean.mShortName)) {
                    leftName.setVisibility(View.INVISIBLE);
                } else {
                    leftName.setVisibility(View.VISIBLE);
                    leftName.setText(leftProductItemBean.mShortName);
                }

                if (TextUtils.isEmpty(leftProductItemBean.mSellerPoint)) {
                    leftDescription.setVisibility(View.INVISIBLE);
                } else {
                    leftDescription.setVisibility(View.VISIBLE);
                    leftDescription.setText(leftProductItemBean.mSellerPoint);
                }

                // With no price, the price and both labels are hidden individually; with a price,
                // every branch below sets both labels again, so no stale label survives.
                if (TextUtils.isEmpty(leftProductItemBean.mPrice)) {
                    leftPriceLabelFront.setVisibility(View.GONE);
                    leftPriceLabelBack.setVisibility(View.GONE);
                    leftPrice.setVisibility(View.GONE);
                } else {
                    leftPrice.setVisibility(View.VISIBLE);
                    leftPrice.setText(leftProductItemBean.mPrice);

                    // Both the start-price text and its position must be non-empty; otherwise
                    // neither label shows.
                    if (TextUtils.isEmpty(leftProductItemBean.mStartPriceText) || TextUtils.isEmpty(leftProductItemBean.mStartPriceTextPosition)) {
                        leftPriceLabelFront.setVisibility(View.GONE);
                        leftPriceLabelBack.setVisibility(View.GONE);
                    } else {
                        // Only the exact string "front" places the label before the price; any
                        // other non-empty value, such as "back", places it after.
                        if ("front".equals(leftProductItemBean.mStartPriceTextPosition)) {
                            leftPriceLabelFront.setVisibility(View.VISIBLE);
                            leftPriceLabelBack.setVisibility(View.GONE);
                            leftPriceLabelFront.setText(leftProductItemBean.mStartPriceText);
                        } else {
                            leftPriceLabelFront.setVisibility(View.GONE);
                            leftPriceLabelBack.setVisibility(View.VISIBLE);
                            leftPriceLabelBack.setText(leftProductItemBean.mStartPriceText);
                        }
                    }
                }

                // Shown only for a non-null bean that reports isValid(); otherwise it collapses
                // and takes no space.
                EnergyLabelWidget.EnergyLabelBean energyLabelBean = leftProductItemBean.mEnergyLabelBean;
                if (energyLabelBean != null && energyLabelBean.isValid()) {
                    leftEnergyLabel.setVisibility(View.VISIBLE);
                    leftEnergyLabel.bind(energyLabelBean, R.color.main_home_product_floor_item_description);
                } else {
                    leftEnergyLabel.setVisibility(View.GONE);
                }

            } else {
                // In a vertical layout, GONE leaves no blank gap; in a horizontal layout,
                // INVISIBLE keeps the slot's width so the right slot does not slide into its
                // place.
                if (adaptiveLayout.isVertical()) {
                    leftContent.setVisibility(View.GONE);
                } else {
                    leftContent.setVisibility(View.INVISIBLE);
                }
            }


            // The right slot repeats the left-slot rules, including the corner radius, and reports
            // clicks with mPosRight.
            final HomeBean.ProductItemBean rightProductItemBean = bean.mRightProductItemBean;
            if (rightProductItemBean != null) {
                rightContent.setVisibility(View.VISIBLE);

                AdaptiveDimensionHelper.INSTANCE.applyCornerRadius(context, rightContent, R.dimen.qb_px_9);

                ViewUtils.applyTouchFeedback(rightContent);

                new ImageInfo(rightProductItemBean.mImageUrl, context, "Grid2ViewItemHolder");
                GlideUtils.getRequestManager(context).load(rightProductItemBean.mImageUrl)
                        .placeholder(R.drawable.main_home_image_with_stroke_loading_corner).error(R.drawable.main_home_image_with_stroke_loading_corner).into(rightImage);
                rightContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleItemClick(Grid2RecyclerViewItemHolder.this, bean, rightProductItemBean, bean.mPosRight);
                    }
                });

                if (TextUtils.isEmpty(rightProductItemBean.mShortName)) {
                    rightName.setVisibility(View.INVISIBLE);
                } else {
                    rightName.setVisibility(View.VISIBLE);
                    rightName.setText(rightProductItemBean.mShortName);
                }

                if (TextUtils.isEmpty(rightProductItemBean.mSellerPoint)) {
                    rightDescription.setVisibility(View.INVISIBLE);
                } else {
                    rightDescription.setVisibility(View.VISIBLE);
                    rightDescription.setText(rightProductItemBean.mSellerPoint);
                }

                if (TextUtils.isEmpty(rightProductItemBean.mPrice)) {
                    rightPriceLabelFront.setVisibility(View.GONE);
                    rightPriceLabelBack.setVisibility(View.GONE);
                    rightPrice.setVisibility(View.GONE);
                } else {
                    rightPrice.setVisibility(View.VISIBLE);
                    rightPrice.setText(rightProductItemBean.mPrice);

                    if (TextUtils.isEmpty(rightProductItemBean.mStartPriceText) || TextUtils.isEmpty(rightProductItemBean.mStartPriceTextPosition)) {
                        rightPriceLabelFront.setVisibility(View.GONE);
                        rightPriceLabelBack.setVisibility(View.GONE);
                    } else {
                        if ("front".equals(rightProductItemBean.mStartPriceTextPosition)) {
                            rightPriceLabelFront.setVisibility(View.VISIBLE);
                            rightPriceLabelBack.setVisibility(View.GONE);
                            rightPriceLabelFront.setText(rightProductItemBean.mStartPriceText);
                        } else {
                            rightPriceLabelFront.setVisibility(View.GONE);
                            rightPriceLabelBack.setVisibility(View.VISIBLE);
                            rightPriceLabelBack.setText(rightProductItemBean.mStartPriceText);
                        }
                    }
                }

                EnergyLabelWidget.EnergyLabelBean energyLabelBean = rightProductItemBean.mEnergyLabelBean;
                if (energyLabelBean != null && energyLabelBean.isValid()) {
                    rightEnergyLabel.setVisibility(View.VISIBLE);
                    rightEnergyLabel.bind(energyLabelBean, R.color.main_home_product_floor_item_description);
                } else {
                    rightEnergyLabel.setVisibility(View.GONE);
                }

            } else {

                // Same orientation rule as for the left slot: removed when vertical, space kept
                // when horizontal.
                if (adaptiveLayout.isVertical()) {
                    rightContent.setVisibility(View.GONE);
                } else {
                    rightContent.setVisibility(View.INVISIBLE);
                }
            }
        }

        /**
         * Static entry point shared by both listeners; it takes the holder explicitly and forwards
         * to its trackProductClick.
         */
        static void handleItemClick(Grid2RecyclerViewItemHolder holder, HomeProductsFloorGrid2Bean.HomeProductGrid2Bean bean,
                                    HomeBean.ProductItemBean productItemBean, int pos) {
            //跳转产品页
            //点击上报
            holder.trackProductClick(bean, productItemBean, pos);
        }


        /**
         * Navigation and reporting sit behind one check, so a product is reported only when it has
         * a link to open.
         */
        private void trackProductClick(HomeProductsFloorGrid2Bean.HomeProductGrid2Bean bean,
                                       HomeBean.ProductItemBean productItemBean, int pos) {
            // An empty or null detail link makes the tap do nothing, though the slot still shows
            // touch feedback.
            if (!TextUtils.isEmpty(productItemBean.mDetailLinkUrl)) {
                HomeLinkUtils.openReportedLink(context, bean.mFloorType, productItemBean.mDetailLinkUrl, productItemBean.mShortName);

                // Adding "" gives the logger the SKU id as a string; reportClick gets the raw
                // value.
                AnalyticsLogger.recordSkuId(productItemBean.mSkuId + "");
                // The literal 2 here takes the place of 1 in the Grid1 binder; pos is the tapped
                // slot's mPosLeft or mPosRight.
                HomeProductsReportUtils.reportClick(bean.mFloorType, 2, pos, productItemBean.mSkuId,
                        productItemBean.mShortName);
            }
        }
    }
}
