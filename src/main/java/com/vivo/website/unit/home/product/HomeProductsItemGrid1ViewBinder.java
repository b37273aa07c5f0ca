/*
 * Binds a row model carrying up to two products, a left one and a right one, into a two-slot item
 * of a multitype RecyclerView list. onCreateViewHolder inflates the row layout. The holder's
 * initView looks up each slot's child views inside that slot's container, and bindData fills the
 * two slots independently from the bean. A tap on a filled slot goes through handleItemClick to
 * trackProductClick, which opens the product's detail link and reports the click with the slot's
 * position taken from the row bean. bindData dereferences the fields set in initView, so initView
 * must have run on the holder before any bind.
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

/**
 * 首页产品列表Grid1产品View
 */
public class HomeProductsItemGrid1ViewBinder extends ItemViewBinder<HomeProductsFloorGrid1Bean.HomeProductGrid1Bean, HomeProductsItemGrid1ViewBinder.Grid1RecyclerViewItemHolder> {
    /**
     * Delegates the whole row bean to the holder; this binder keeps no per-row state of its own.
     */
    @Override
    protected void onBindViewHolder(@NonNull Grid1RecyclerViewItemHolder holder, @NonNull HomeProductsFloorGrid1Bean.HomeProductGrid1Bean item) {
        holder.bind(item);
    }

    @NonNull
    @Override
    protected Grid1RecyclerViewItemHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself; the
        // parent is passed only so the root's layout params are resolved against it.
        View view = inflater.inflate(R.layout.main_list_item_home_products_grid1_item,
                parent, false);
        return new Grid1RecyclerViewItemHolder(view);
    }


    /**
     * Holds the views for both slots of one row; the left and right field groups are filled by
     * mirrored code in bindData, so a change to one slot's binding has a twin in the other.
     */
    public static class Grid1RecyclerViewItemHolder extends BaseRecyclerViewHolder<HomeProductsFloorGrid1Bean.HomeProductGrid1Bean> {
        /**
         * Row container whose isVertical result decides whether an empty slot is removed or only
         * hidden.
         */
        private AdaptiveOrientationLayout adaptiveLayout;
        private View leftContent;
        private View rightContent;
        private ImageView leftImage;
        private ImageView rightImage;

        private TextView leftName;
        private TextView leftPrice;
        private TextView leftDescription;
        private TextView leftPriceLabelFront;
        private TextView leftPriceLabelBack;
        private ViewGroup leftPriceWrapper;
        private EnergyLabelWidget leftEnergyLabel;

        private VivoTextView rightName;
        private VivoTextView rightPrice;
        private VivoTextView rightDescription;
        private TextView rightPriceLabelFront;
        private TextView rightPriceLabelBack;
        private ViewGroup rightPriceWrapper;

        private EnergyLabelWidget rightEnergyLabel;

        public Grid1RecyclerViewItemHolder(View itemView) {
            super(itemView);
        }


        @Override
        protected void initView(View itemView) {
            adaptiveLayout = itemView.findViewById(R.id.ll_content);

            leftContent = itemView.findViewById(R.id.left_content);
            // Both slots reuse the same child ids (img, name, price and so on), so each lookup is
            // scoped to its slot container; searching from itemView would return one view for both
            // slots.
            leftImage = leftContent.findViewById(R.id.img);
            leftName = leftContent.findViewById(R.id.name);
            leftPrice = leftContent.findViewById(R.id.price);
            leftDescription = leftContent.findViewById(R.id.description);
            leftPriceLabelFront = leftContent.findViewById(R.id.price_label_front);
            leftPriceLabelBack = leftContent.findViewById(R.id.price_label_back);
            // Container toggled as a whole when the price is missing, which hides the price and
            // both labels together.
            leftPriceWrapper = leftContent.findViewById(R.id.price_wapper);
            leftEnergyLabel = leftContent.findViewById(R.id.products_grid24_energy_label);

            rightContent = itemView.findViewById(R.id.right_content);
            rightImage = rightContent.findViewById(R.id.img);
            rightName = rightContent.findViewById(R.id.name);
            rightPrice = rightContent.findViewById(R.id.price);
            rightDescription = rightContent.findViewById(R.id.description);
            rightPriceLabelFront = rightContent.findViewById(R.id.price_label_front);
            rightPriceLabelBack = rightContent.findViewById(R.id.price_label_back);
            rightPriceWrapper = rightContent.findViewById(R.id.price_wapper);
            rightEnergyLabel = rightContent.findViewById(R.id.products_grid24_energy_label);
        }

        /**
         * Fills the left slot, then the right slot, by the same rules; every branch sets
         * visibility explicitly because a recycled holder still carries the state of the row it
         * showed before.
         */
        @Override
        protected void bindData(final HomeProductsFloorGrid1Bean.HomeProductGrid1Bean bean) {
            // A null row returns early and leaves the views showing whatever was bound last.
            if (bean == null) {
                return;
            }

            final HomeBean.ProductItemBean leftProductItemBean = bean.mLeftProductItemBean;
            if (leftProductItemBean != null) {
                // Reset to VISIBLE because an earlier bind with no left product may have hidden
                // this slot.
                leftContent.setVisibility(View.VISIBLE);

                // The same drawable serves while loading and on failure, so a missing or broken
                // image URL still shows the framed placeholder.
                GlideUtils.getRequestManager(context).load(leftProductItemBean.mImageUrl)
                        .placeholder(R.drawable.main_home_image_with_stroke_loading_corner).error(R.drawable.main_home_image_with_stroke_loading_corner).into(leftImage);

                ViewUtils.applyTouchFeedback(leftContent);
                // The listener is replaced on every bind and captures this bind's bean and
                // product, so a recycled holder reports the current row rather than an old one.
                leftContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleItemClick(Grid1RecyclerViewItemHolder.this, bean, leftProductItemBean, bean.mPosLeft);
                    }
                });

                // An empty name uses INVISIBLE rather than GONE, so the view keeps its space and
                // the views below it do not shift up.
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

                // Without a price the whole wrapper collapses, taking the price and both labels
                // with it; the labels' own visibility stays as the last bind left it, and every
                // later bind with a price sets both labels again.
                if (TextUtils.isEmpty(leftProductItemBean.mPrice)) {
                    leftPriceWrapper.setVisibility(View.GONE);
                } else {
                    leftPriceWrapper.setVisibility(View.VISIBLE);
                    leftPrice.setText(leftProductItemBean.mPrice);

                    // A label needs both its text and a position; if either is empty, both labels
                    // hide.
                    if (TextUtils.isEmpty(leftProductItemBean.mStartPriceText) || TextUtils.isEmpty(leftProductItemBean.mStartPriceTextPosition)) {
                        leftPriceLabelFront.setVisibility(View.GONE);
                        leftPriceLabelBack.setVisibility(View.GONE);
                    } else {
                        // Only the exact string "front" puts the text before the price; any other
                        // non-empty position, such as "back" or "Front", shows it after the price.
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

                // The energy label shows only for a non-null bean whose isValid() is true, and is
                // bound with the floor item description colour resource; otherwise it collapses
                // and takes no space.
                EnergyLabelWidget.EnergyLabelBean energyLabelBean = leftProductItemBean.mEnergyLabelBean;
                if (energyLabelBean != null && energyLabelBean.isValid()) {
                    leftEnergyLabel.setVisibility(View.VISIBLE);
                    leftEnergyLabel.bind(energyLabelBean, R.color.main_home_product_floor_item_description);
                } else {
                    leftEnergyLabel.setVisibility(View.GONE);
                }

            } else {
                // An empty slot in a vertical layout is removed (GONE), so no blank gap remains;
                // in a horizontal layout it is only INVISIBLE, which keeps its width so the other
                // slot does not move into its place.
                if (adaptiveLayout.isVertical()) {
                    leftContent.setVisibility(View.GONE);
                } else {
                    leftContent.setVisibility(View.INVISIBLE);
                }
            }


            // The right slot follows the same rules as the left one and uses its own position,
            // mPosRight, for click reports.
            final HomeBean.ProductItemBean rightProductItemBean = bean.mRightProductItemBean;
            if (rightProductItemBean != null) {
                rightContent.setVisibility(View.VISIBLE);

                ViewUtils.applyTouchFeedback(rightContent);

                new ImageInfo(rightProductItemBean.mImageUrl, context, "Grid1ViewItemHolder");
                GlideUtils.getRequestManager(context).load(rightProductItemBean.mImageUrl)
                        .placeholder(R.drawable.main_home_image_with_stroke_loading_corner).error(R.drawable.main_home_image_with_stroke_loading_corner).into(rightImage);

                rightContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleItemClick(Grid1RecyclerViewItemHolder.this, bean, rightProductItemBean, bean.mPosRight);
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
                    rightPriceWrapper.setVisibility(View.GONE);
                } else {
                    rightPriceWrapper.setVisibility(View.VISIBLE);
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

                if (adaptiveLayout.isVertical()) {
                    rightContent.setVisibility(View.GONE);
                } else {
                    rightContent.setVisibility(View.INVISIBLE);
                }
            }
        }

        /**
         * Static entry point used by both slots' listeners; it takes the holder explicitly and
         * forwards to its trackProductClick.
         */
        static void handleItemClick(Grid1RecyclerViewItemHolder holder, HomeProductsFloorGrid1Bean.HomeProductGrid1Bean bean,
                                    HomeBean.ProductItemBean productItemBean, int pos) {
            //跳转产品页
            //点击上报
            holder.trackProductClick(bean, productItemBean, pos);
        }


        /**
         * Opening the link and reporting the click sit behind one check, so a click is reported
         * only when a link exists to open.
         */
        private void trackProductClick(HomeProductsFloorGrid1Bean.HomeProductGrid1Bean bean,
                                       HomeBean.ProductItemBean productItemBean, int pos) {
            // A product without a detail link does nothing on tap, neither navigating nor
            // reporting, although the slot still shows touch feedback.
            if (!TextUtils.isEmpty(productItemBean.mDetailLinkUrl)) {
                HomeLinkUtils.openReportedLink(context, bean.mFloorType, productItemBean.mDetailLinkUrl, productItemBean.mShortName);

                // Concatenating with "" turns the SKU id into its string form for the logger,
                // while reportClick receives the raw value.
                AnalyticsLogger.recordSkuId(productItemBean.mSkuId + "");
                // The second argument is the literal 1 here and 2 in the Grid2 binder; pos is the
                // row's mPosLeft or mPosRight, depending on which slot was tapped.
                HomeProductsReportUtils.reportClick(bean.mFloorType, 1, pos, productItemBean.mSkuId,
                        productItemBean.mShortName);
            }
        }
    }
}
