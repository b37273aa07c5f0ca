/*
 * Binds one flash-sale product entry to a recycler row. onCreateViewHolder inflates the row layout
 * and wraps it in a holder that looks up its child views once. onBindViewHolder passes each bean,
 * together with the listener given at construction and shared by every row, to bindData. bindData
 * sets the sold-out badge, image, title, minimum title lines, prices, right spacer and energy
 * label from the bean's fields and flags. A tap on the row builds a tagged link, jumps to it,
 * notifies the listener and reports a click event.
 */
package com.vivo.website.unit.home.flashsale;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.RoundRectDrawable;
import com.vivo.website.core.utils.DeeplinkUtils;
import com.vivo.website.core.utils.GlideUtils;
import com.vivo.website.core.utils.ImageInfo;
import com.vivo.website.core.utils.ResourcesUtil;
import com.vivo.website.core.utils.StringUtils;
import com.vivo.website.core.widget.ViewUtils;
import com.vivo.website.module.main.R;
import com.vivo.website.widget.energylabel.EnergyLabelWidget;

import java.util.HashMap;

import app.stats.ReportFacade;
import app.stats.UtmUrlBuilder;

import me.drakeet.multitype.ItemViewBinder;

import app.log.AnalyticsLogger;

import shape.AdaptiveDimensionHelper;

/**
 * 首页限时抢购-ViewBinder
 */
public class HomeFlashSaleItemViewBinder extends ItemViewBinder<FlashSaleFloorBean.FlashSaleItemBean, HomeFlashSaleItemViewBinder.HomeFlashSaleItemViewHolder> {

    /**
     * May be null; onItemClick checks it before calling back.
     */
    private final FlashSaleClickListener listener;

    public HomeFlashSaleItemViewBinder(FlashSaleClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onBindViewHolder(@NonNull HomeFlashSaleItemViewHolder holder, @NonNull FlashSaleFloorBean.FlashSaleItemBean bean) {
        holder.bindData(bean, listener);
    }

    @NonNull
    @Override
    protected HomeFlashSaleItemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches item views itself; the parent is
        // passed only so the layout params resolve.
        View itemView = inflater.inflate(R.layout.main_home_flash_sale_recyclerview_item, parent, false);
        return new HomeFlashSaleItemViewHolder(itemView);
    }

    /**
     * A holder is reused for many beans as rows recycle, so bindData sets each view's visibility
     * in both branches rather than only showing views, otherwise state from an earlier item would
     * leak into this one.
     */
    public static class HomeFlashSaleItemViewHolder extends RecyclerView.ViewHolder {
        // 上下文
        private final Context context;
        // 每一项的布局
        private final ConstraintLayout layout;
        // 内容区域标题
        private final TextView title;
        // 占位标题，用于控制标题的最少行数
        private final TextView spaceTitle;
        // 现价
        private final TextView newPrice;
        // 原价
        private final TextView oldPrice;
        // 商品图片
        private final ImageView image;
        // 售罄文本
        private final TextView soldOutView;
        // 右侧留白空View
        private final View emptyView;
        // 能效标签
        private final EnergyLabelWidget energyLabel;

        public HomeFlashSaleItemViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            layout = itemView.findViewById(R.id.cl_flash_sale_item_layout);
            title = itemView.findViewById(R.id.flash_sale_item_title);
            spaceTitle = itemView.findViewById(R.id.flash_sale_item_space_title);
            newPrice = itemView.findViewById(R.id.flash_sale_item_new_price);
            oldPrice = itemView.findViewById(R.id.flash_sale_item_old_price);
            image = itemView.findViewById(R.id.flash_sale_item_img);
            // Skipped in the layout editor preview. setFlags replaces the paint's flags, so the
            // old price is drawn struck through and anti-aliased.
            if (!itemView.isInEditMode()) {
                oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
            soldOutView = itemView.findViewById(R.id.flash_sale_sold_out);
            // The size is applied in raw pixels, because the helper is given a pixel dimension and
            // a factor of 2.0F and its result is passed with COMPLEX_UNIT_PX.
            soldOutView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesUtil.getMinScaledSize(context, context.getResources().getDimensionPixelSize(R.dimen.sp_px_12), 2.0F));
            emptyView = itemView.findViewById(R.id.empty_view);
            energyLabel = itemView.findViewById(R.id.flash_sale_item_energy);
        }

        /**
         * A null bean returns early and leaves the row showing whatever the previous bind set.
         */
        protected void bindData(FlashSaleFloorBean.FlashSaleItemBean bean, FlashSaleClickListener listener) {
            if (bean == null) {
                return;
            }
            // 设置圆角背景
            RoundRectDrawable roundRectDrawable = AdaptiveDimensionHelper.INSTANCE.createRoundRectDrawable(context, R.dimen.qb_px_5, R.color.common_color_99000000);
            // A new rounded background is built on every bind and set on the sold-out badge.
            soldOutView.setBackground(roundRectDrawable);
            // 设置售罄文本状态
            if (bean.mIsSoldOut) {
                soldOutView.setVisibility(View.VISIBLE);
            } else {
                soldOutView.setVisibility(View.GONE);
            }
            // 加载图片
            new ImageInfo(bean.mFlashSalePicUrl, context, "HomeFlashSaleItemViewHolder");
            GlideUtils.getRequestManager(context)
                .load(bean.mFlashSalePicUrl)
                .placeholder(R.drawable.main_home_image_loading_corner)
                .error(R.drawable.main_home_image_loading_corner)
                .into(image);
            // 设置标题
            title.setText(bean.mFlashSaleTitle == null ? "" : bean.mFlashSaleTitle);
            // 设置标题的行数
            if (bean.mTitleLineCount > 0) {
                // For example, mTitleLineCount 2 makes the placeholder title reserve two lines; 0
                // or a negative count falls back to one line.
                spaceTitle.setMinLines(bean.mTitleLineCount);
            } else {
                spaceTitle.setMinLines(1);
            }
            // 设置现价、原价
            if (StringUtils.isEmpty(bean.mFlashSaleNewPrice) && StringUtils.isEmpty(bean.mFlashSaleOldPrice)) {
                newPrice.setVisibility(View.GONE);
                oldPrice.setVisibility(View.GONE);
            } else if (!StringUtils.isEmpty(bean.mFlashSaleNewPrice) && bean.mAllNoOldPrice) {
                newPrice.setVisibility(View.VISIBLE);
                newPrice.setText(bean.mFlashSaleNewPrice);
                oldPrice.setVisibility(View.GONE);
            } else {
                newPrice.setVisibility(View.VISIBLE);
                newPrice.setText(bean.mFlashSaleNewPrice);
                oldPrice.setVisibility(View.VISIBLE);
                oldPrice.setText(bean.mFlashSaleOldPrice);
            }
            // 设置右侧留白view的显示与隐藏
            emptyView.setVisibility(bean.mRightEmptyViewGone ? View.GONE : View.VISIBLE);
            // 监听
            ViewUtils.addPressEffect(layout);
            // The listener is replaced on each bind so the lambda captures the bean currently
            // shown, not the one from an earlier bind.
            layout.setOnClickListener(v -> onItemClick(bean, listener, v));
            // 设置能效标签
            EnergyLabelWidget.EnergyLabelBean energyLabelBean = bean.mEnergyLabelBean;
            // GONE removes the label's space when the flag is set. Otherwise a valid label is
            // shown, and if there is none the widget is INVISIBLE but still bound to
            // mOtherEnergyLabelBean, so it keeps its space in the row.
            if (bean.mAllNoEnergyLabel) {
                energyLabel.setVisibility(View.GONE);
            } else {
                if (energyLabelBean != null && energyLabelBean.isValid()) {
                    energyLabel.setVisibility(View.VISIBLE);
                    energyLabel.bind(energyLabelBean, R.color.main_home_product_floor_item_description);
                } else {
                    energyLabel.setVisibility(View.INVISIBLE);
                    energyLabel.bind(bean.mOtherEnergyLabelBean, R.color.main_home_product_floor_item_description);
                }
            }
        }

        private void onItemClick(FlashSaleFloorBean.FlashSaleItemBean bean, FlashSaleClickListener listener, View view) {
            // The link is tagged with the title, "homepage", "flashdeals" and the slot; for
            // example mPos 3 gives "slot3".
            String url = UtmUrlBuilder.buildCidUrlWithSource(bean.mFlashSaleLinkUrl, bean.mFlashSaleTitle, "homepage", "flashdeals", "slot" + bean.mPos);
            // 记录点击的skuId
            AnalyticsLogger.recordSkuId("" + bean.mSkuId);
            // 跳转
            DeeplinkUtils.jumpToDeepLink(context, url);
            // 通知外面
            if (listener != null) {
                // Called after the jump has been started, so the caller is told after navigation
                // begins.
                listener.onFlashSaleClick();
            }
            // The report runs last, once the jump and callback are done; the SKU id and position
            // are sent as strings.
            HashMap<String, String> params = new HashMap<>();
            params.put("title", bean.mFlashSaleTitle);
            params.put("commodityType", String.valueOf(bean.mCommodityType));
            params.put("position", String.valueOf(bean.mPos));
            params.put("sku_id", String.valueOf(bean.mSkuId));
            ReportFacade.reportAsync("005|022|01|009", ReportFacade.sSecondStatus, params);
        }
    }

    /**
     * Implemented by the host of the list; one instance is shared by every row through the binder.
     */
    public interface FlashSaleClickListener {
        // 首页限时抢购Item点击监听事件
        void onFlashSaleClick();
    }
}
