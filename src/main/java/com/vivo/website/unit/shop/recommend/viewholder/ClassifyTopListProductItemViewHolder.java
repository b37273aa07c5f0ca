/*
 * Binds one product record to a row in a ranked top-list section. The constructor looks up all
 * child views once and turns off automatic dark-mode recoloring. bind(position, bean, pageInfo,
 * hasRolling) then sets every area of the row again from scratch: picture, then either a rank
 * number or a corner badge, prices, name, selling point or activities, color dots, energy label
 * and click handler. The hasRolling flag from the caller switches the top-left tag between the
 * rank number and the product's badge image. A click sends an analytics event with the section's
 * tab data from pageInfo and opens the product's deep link.
 */
package com.vivo.website.unit.shop.recommend.viewholder;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.vivo.website.core.utils.AppLog;
import com.vivo.website.core.utils.GlideUtils;
import com.vivo.website.core.utils.ImageInfo;
import com.vivo.website.core.utils.NavigationUtils;
import com.vivo.website.core.utils.ScreenUtil;
import com.vivo.website.core.utils.StringUtils;
import com.vivo.website.core.widget.FlowView;
import com.vivo.website.core.widget.ViewUtils;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.shop.recommend.ClassifyPageComponentBean;
import com.vivo.website.unit.shop.recommend.viewbinder.ClassifyPageTopListItemViewBinder;
import com.vivo.website.unit.shop.recommend.viewbinder.ClassifyPageTraceItemViewHolder;
import com.vivo.website.widget.ClassifySelectableColorView;
import com.vivo.website.widget.energylabel.EnergyLabelWidget;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.stats.ReportFacade;

/**
 * The base class takes ClassifyPageComponentBean as its type argument; this class adds its own
 * bind method with the rank position, the top-list tab info and the rolling flag.
 */
public class ClassifyTopListProductItemViewHolder extends ClassifyPageTraceItemViewHolder<ClassifyPageComponentBean> {
    // View 根布局，产品列表的根布局
    private final ConstraintLayout listBackground;
    private final ConstraintLayout listRoot;

    // 角标容器
    private final FrameLayout tagContainer;
    // 角标标签图标
    private final ImageView sellTagImage;
    // 滚动榜单数字标签
    private final TextView orderTagText;
    // 图片
    private final ImageView picture;

    // 名称
    private final TextView nameText;

    // 卖点 活动信息组合控件
    private final ConstraintLayout sellerPointContainer;
    // 卖点控件
    private final TextView sellerPointText;
    // 活动信息1
    private final TextView activityInfo1Text;
    // 活动信息2
    private final TextView activityInfo2Text;

    // 主副价格信息、还有折扣信息组合控件
    private final FlowView priceContainer;
    // 主价格信息
    private final TextView salePriceText;
    // 原价及副信息信息
    private final TextView originalPriceText;
    // 主折扣信息
    private final TextView discountText;

    // 可选颜色的容器
    private final FlowView colorContainer;

    private final EnergyLabelWidget energyLabel;

    /**
     * Pixel size used for both width and height of each color dot created in bind.
     */
    private final int iconSizePx;

    public ClassifyTopListProductItemViewHolder(@NonNull View itemView) {
        super(itemView);

        // 可选颜色icon尺寸
        iconSizePx = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_12);

        listRoot = itemView.findViewById(R.id.classify_product_list_root);
        listBackground = itemView.findViewById(R.id.classify_product_list_bg);
        tagContainer = itemView.findViewById(R.id.classify_product_tag_container);
        sellTagImage = itemView.findViewById(R.id.classify_product_sell_tag_img);
        orderTagText = itemView.findViewById(R.id.classify_product_order_tag_tv);
        picture = itemView.findViewById(R.id.classify_product_picture);

        nameText = itemView.findViewById(R.id.classify_product_name);

        sellerPointContainer = itemView.findViewById(R.id.classify_product_seller_point_and_activities_container);
        sellerPointText = itemView.findViewById(R.id.classify_product_seller_point);
        activityInfo1Text = itemView.findViewById(R.id.classify_product_activity_info1);
        activityInfo2Text = itemView.findViewById(R.id.classify_product_activity_info2);

        priceContainer = itemView.findViewById(R.id.classify_product_price_container);
        salePriceText = itemView.findViewById(R.id.classify_product_sale_price);
        originalPriceText = itemView.findViewById(R.id.classify_product_original_price);
        discountText = itemView.findViewById(R.id.classify_product_discount);

        colorContainer = itemView.findViewById(R.id.classify_product_selectable_color_container);

        energyLabel = itemView.findViewById(R.id.classify_product_energy_label);

        // Dark mode is turned off on the root through the helper and on the background view
        // directly, so the row keeps its designed colors under a dark theme.
        ViewUtils.disableForceDark(listRoot);

        // View.setForceDarkAllowed exists only from API 29 (Q), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            listBackground.setForceDarkAllowed(false);
        }
    }

    public void bind(final int position, ClassifyPageComponentBean.ClassifyProductBean productBean,
                     ClassifyPageTopListItemViewBinder.ClassifyPageTopListItemHolder.TopListTabInfo pageInfo, boolean hasRolling) {
        ConstraintLayout.LayoutParams pictureLayoutParams = (ConstraintLayout.LayoutParams) picture.getLayoutParams();
        // Screen type 0 gets a 70-unit square picture; any other type gets 100. The params are
        // written back so the size change is applied.
        if (ScreenUtil.getScreenType(itemView.getContext()) == 0) {
            pictureLayoutParams.width = itemView.getResources().getDimensionPixelSize(R.dimen.qb_px_70);
            pictureLayoutParams.height = itemView.getResources().getDimensionPixelSize(R.dimen.qb_px_70);
        } else {
            pictureLayoutParams.width = itemView.getResources().getDimensionPixelSize(R.dimen.qb_px_100);
            pictureLayoutParams.height = itemView.getResources().getDimensionPixelSize(R.dimen.qb_px_100);
        }
        picture.setLayoutParams(pictureLayoutParams);
        // dontAnimate keeps a recycled row from fading the new picture in over the previous
        // product's image.
        GlideUtils.getRequestManager(itemView.getContext()).load(productBean.getMImageUrl()).dontAnimate().into(picture);

        /*
         * ++ 产品角标和序号的逻辑
         * 1、如果有滚动请求，显示序号角标，前三名使用单独的背景
         * 2、如果产品角标为空，隐藏产品角标和其父布局
         * 3、如果产品角标不为空，显示产品角标，并且其父布局需要显示
         */
        // 有滚动请求时显示序号，前三名使用单独的背景
        if (hasRolling) {
            tagContainer.setVisibility(View.VISIBLE);
            orderTagText.setVisibility(View.VISIBLE);
            // The rank shown is one-based: position 0 shows "1".
            orderTagText.setText(String.valueOf(position + 1));

            // Positions 0, 1 and 2 (ranks 1 to 3) get the top-three background and position 3
            // onward gets the normal one. For example, position 2 shows "3" on the top-three
            // background and position 3 shows "4" on the normal background.
            orderTagText.setBackground(ContextCompat.getDrawable(itemView.getContext(),
                    position > 2 ? R.drawable.main_classify_product_order_normal_bg : R.drawable.main_classify_product_order_trident_bg));

            // In rolling mode the badge image is always hidden and its accessibility text cleared,
            // even when the product has a corner URL.
            sellTagImage.setVisibility(View.GONE);
            sellTagImage.setContentDescription("");
        } else {
            // 无滚动请求,隐藏序号
            orderTagText.setVisibility(View.GONE);
            // 如果产品角标为空
            if (productBean.getMCornerPicUrl().isEmpty()) {
                // No badge URL and no rank: the whole tag container is hidden, and the
                // accessibility text is cleared so a recycled row does not read the old badge.
                tagContainer.setVisibility(View.GONE);
                sellTagImage.setVisibility(View.GONE);
                sellTagImage.setContentDescription("");
            } else {
                // The container must be made visible again, because an earlier bind may have
                // hidden it.
                tagContainer.setVisibility(View.VISIBLE);
                sellTagImage.setVisibility(View.VISIBLE);

                ImageInfo imageInfo = new ImageInfo(productBean.getMCornerPicUrl(), itemView.getContext(), "ClassifyTopListProductItemHolder");
                GlideUtils.getRequestManager(itemView.getContext()).load(productBean.getMCornerPicUrl()).dontAnimate().into(sellTagImage);
                sellTagImage.setContentDescription(productBean.getMCornerDescription());
            }
        }
        // ----- 产品角标和序号的逻辑

        // 如果没有任何价格信息，不显示价格区域
        if (productBean.getMSalePrice().isEmpty() && productBean.getMPromotionPrice().isEmpty() && productBean.getMDiscount().isEmpty()) {
            // The price row disappears only when sale price, promotion price and discount are all
            // empty.
            priceContainer.setVisibility(View.GONE);
        } else {
            priceContainer.setVisibility(View.VISIBLE);
        }

        // 如果促销价不为空，显示促销价
        if (!productBean.getMPromotionPrice().isEmpty()) {
            // A promotion price becomes the main price and the regular sale price is shown struck
            // through beside it. For example, sale "999" with promotion "899" shows "899" and a
            // struck "999".
            salePriceText.setText(productBean.getMPromotionPrice());

            // setFlags overwrites every paint flag with strike-through alone, so anti-aliasing is
            // set again on the next line.
            originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            originalPriceText.getPaint().setAntiAlias(true);
            originalPriceText.setText(productBean.getMSalePrice());
        } else {
            salePriceText.setText(productBean.getMSalePrice());
            // Without a promotion the secondary text is emptied rather than hidden.
            originalPriceText.setText("");
        }

        nameText.setText(productBean.getMName());
        discountText.setText(productBean.getMDiscount());

        // 如果卖点数据和活动信息都是空的，隐藏卖点和活动信息区域
        if (productBean.getMActivityInfos().isEmpty()) {
            // 如果卖点数据是空
            if (productBean.getMSellerPoint().isEmpty()) {
                sellerPointContainer.setVisibility(View.GONE);
            } else {
                // Reached only when there are no activities: the selling point is shown and both
                // activity lines are hidden.
                sellerPointContainer.setVisibility(View.VISIBLE);
                sellerPointText.setVisibility(View.VISIBLE);
                activityInfo1Text.setVisibility(View.GONE);
                activityInfo2Text.setVisibility(View.GONE);
                sellerPointText.setText(productBean.getMSellerPoint());
            }

        } else { // 活动信息不是空
            // When activities exist, the selling point stays hidden even if it has text.
            sellerPointContainer.setVisibility(View.VISIBLE);
            sellerPointText.setVisibility(View.GONE);
            // 如果搜索到一个活动信息
            if (productBean.getMActivityInfos().size() == 1) {
                activityInfo1Text.setVisibility(View.VISIBLE);
                activityInfo2Text.setVisibility(View.GONE);
                activityInfo1Text.setText(productBean.getMActivityInfos().get(0));
            } else {
                // Every size other than 1 lands here, so two or more activities show the first two
                // and drop the rest.
                activityInfo1Text.setVisibility(View.VISIBLE);
                activityInfo2Text.setVisibility(View.VISIBLE);
                activityInfo1Text.setText(productBean.getMActivityInfos().get(0));
                activityInfo2Text.setText(productBean.getMActivityInfos().get(1));
            }
        }

        // Exceptions while building the dots, such as an unparseable color, are logged and
        // swallowed; dots added before the failure stay, and the content description is left as
        // the previous bind set it.
        try {
            List<ClassifyPageComponentBean.ProductColorBean> colorBeanList = productBean.getMSelectableColorList();

            // Removing the old dots first is required because the row may have been recycled from
            // another product.
            colorContainer.removeAllViews();
            // 控件可见性
            colorContainer.setVisibility(colorBeanList.isEmpty() ? View.GONE : View.VISIBLE);

            StringBuilder sb = new StringBuilder();
            for (ClassifyPageComponentBean.ProductColorBean colorBean : colorBeanList) {
                String color = colorBean.getMColor();
                // A blank color adds no dot, but its description below still counts toward the
                // accessibility text.
                if (!color.trim().isEmpty()) {
                    ClassifySelectableColorView selectableColor = new ClassifySelectableColorView(itemView.getContext());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconSizePx, iconSizePx);
                    selectableColor.setLayoutParams(layoutParams);
                    // Color.parseColor takes strings such as "#RRGGBB" and throws
                    // IllegalArgumentException on other input, which the catch below handles.
                    selectableColor.setInnerCircleColor(Color.parseColor(color));
                    colorContainer.addView(selectableColor);
                }

                // color Description
                String description = colorBean.getMDescription();
                if (!StringUtils.isEmpty(description)) {
                    sb.append(description);
                    sb.append(" ");
                }
            }
            // The accessibility text is the localized optional-color label, a space, then each
            // description followed by a space. For example, "Black" and "Blue" give the label plus
            // " Black Blue ".
            if (sb.length() != 0) {
                // 设置 colorContainer 的contentDescription
                String selectableColorString = itemView.getContext().getString(R.string.main_classify_optional_color);
                selectableColorString += " " + sb;
                colorContainer.setContentDescription(selectableColorString);
            } else {
                // With no descriptions, an empty string replaces any earlier color description.
                colorContainer.setContentDescription("");
            }
        } catch (Exception e) {
            AppLog.error("ClassifyTopListProductItemHolder", "e is :" + e);
        }

        EnergyLabelWidget.EnergyLabelBean energyLabelBean = productBean.getMEnergyLabelBean();
        // The energy label is hidden when the bean is null or not valid; otherwise it is bound
        // with the promotion-ended label color.
        if (energyLabelBean == null || !energyLabelBean.isValid()) {
            energyLabel.setVisibility(View.GONE);
        } else {
            energyLabel.setVisibility(View.VISIBLE);
            energyLabel.bind(energyLabelBean, R.color.main_shape_promotion_ended_label_start);
        }

        // Each bind installs a new listener, replacing the old one. It captures position, bean and
        // pageInfo from this bind; the pageInfo getters are called at click time, so the report
        // carries whatever values pageInfo holds when the row is tapped.
        listRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 上报埋点
                HashMap<String, String> params = new HashMap<>();
                // The sub position, sub tab and tab name identify the ranked section, and position
                // is the product's zero-based index, unlike the one-based rank shown on screen.
                params.put("sub_position", String.valueOf(pageInfo.getSubPosition()));
                params.put("sub_tab", pageInfo.getSubTabName());
                params.put("tab_name", pageInfo.getTabName());
                params.put("spu_id", productBean.getMSpuId());
                params.put("position", String.valueOf(position));
                // "1" when a promotion price exists and "0" otherwise, the same test that chooses
                // the price layout above.
                params.put("isno_promotion", productBean.getMPromotionPrice().isEmpty() ? "0" : "1");
                // The event is queued asynchronously before navigation, so sending it does not
                // hold up the jump.
                ReportFacade.reportAsync("006|010|01|009", ReportFacade.sSecondStatus, params);

                NavigationUtils.jumpToDeepLink(itemView.getContext(), productBean.getMJumpUrl());
            }
        });
    }
}
