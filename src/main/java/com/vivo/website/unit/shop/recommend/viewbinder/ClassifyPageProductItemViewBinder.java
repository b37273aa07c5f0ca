/*
 * Shows a grid of product cards and an optional compare-models button as one row of the classify
 * page list. It reports the compare click and the exposures of both the button and the cards.
 * bindProduct sets the column count from ScreenUtil.getGridLevel, installs one spacing decoration
 * per holder and a ClassifyPageProductAdapter over the bean's products. It shows the compare
 * button only when its link is non-empty. onExpose checks the button and then each visible grid
 * child against a 30% visible-area threshold. The views collection makes each report once until
 * the view leaves the screen or onDetach clears it.
 */
package com.vivo.website.unit.shop.recommend.viewbinder;

import android.graphics.Rect;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.website.core.utils.DeeplinkUtils;
import com.vivo.website.core.utils.ScreenUtil;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.core.widget.AccessAbilityUtils;
import com.vivo.website.core.widget.ViewUtils;
import com.vivo.website.core.widget.g2corner.WebsiteG2CornerLinearLayout;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.shop.recommend.ClassifyPageComponentBean;
import com.vivo.website.unit.shop.recommend.adapter.ClassifyPageProductAdapter;
import com.vivo.website.widget.GridSideAndInnerSpacingDecoration;

import java.util.HashMap;
import java.util.List;

import app.stats.ReportFacade;

import me.drakeet.multitype.ItemViewBinder;

import tab.TabInfo;

public class ClassifyPageProductItemViewBinder extends ItemViewBinder<ClassifyPageComponentBean.ClassifyPageProductBean, ClassifyPageProductItemViewBinder.ClassifyPageProductItemHolder> {

    private final TabInfo tabInfo;

    public ClassifyPageProductItemViewBinder(TabInfo tabInfo) {
        this.tabInfo = tabInfo;
    }
    @Override
    protected void onBindViewHolder(@NonNull ClassifyPageProductItemViewBinder.ClassifyPageProductItemHolder holder, @NonNull ClassifyPageComponentBean.ClassifyPageProductBean productBean) {
        holder.bindProduct(productBean, tabInfo);
    }

    @NonNull
    @Override
    protected ClassifyPageProductItemViewBinder.ClassifyPageProductItemHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View v = layoutInflater.inflate(R.layout.main_list_item_classify_product, viewGroup, false);
        return new ClassifyPageProductItemHolder(v);
    }

    public static class ClassifyPageProductItemHolder extends ClassifyPageTraceItemViewHolder<ClassifyPageComponentBean.ClassifyPageProductBean> {

        // 控件声明
        private final RecyclerView productRecycler;
        private final WebsiteG2CornerLinearLayout compareLayout;
        private final TextView compareText;
        /**
         * Built once per holder so bindProduct can remove and re-add the same instance.
         */
        private final GridSideAndInnerSpacingDecoration spacingDecoration;

        public ClassifyPageProductItemHolder(@NonNull View itemView) {
            super(itemView);
            productRecycler = itemView.findViewById(R.id.classify_product_recycler_view);
            compareLayout = itemView.findViewById(R.id.classify_product_compare_linear_layout);
            compareText = itemView.findViewById(R.id.tv_compare_models);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                compareLayout.setForceDarkAllowed(false);
            }
            int innerSpacing = itemView.getResources().getDimensionPixelSize(R.dimen.qb_px_10);
            spacingDecoration = new GridSideAndInnerSpacingDecoration(0, 0, innerSpacing);
        }

        @Override
        public void onDetach() {
            super.onDetach();
            views.clear();
        }

        protected void bindProduct(ClassifyPageComponentBean.ClassifyPageProductBean productBean, TabInfo tabInfo) {
            super.setData(productBean, tabInfo);
            if (productBean == null) {
                WebSiteLog.info("ClassifyPageProductItemHolder", "bind productBean is null");
                return;
            }
            WebSiteLog.info("ClassifyPageProductItemHolder", "bind productBean is :" + productBean);

            // 初始化适配器
            int level = ScreenUtil.getGridLevel(itemView.getContext());
            // The column count is recomputed from the current grid level on every bind, so a
            // holder bound after a screen size change gets the new count.
            GridLayoutManager divisionalGridLayoutManager = new GridLayoutManager(itemView.getContext(), level);
            productRecycler.setLayoutManager(divisionalGridLayoutManager);
            // Removing before adding keeps a rebound holder from carrying the same decoration
            // twice, since RecyclerView adds up the offsets of all its decorations.
            productRecycler.removeItemDecoration(spacingDecoration);
            productRecycler.addItemDecoration(spacingDecoration);
            productRecycler.setAdapter(new ClassifyPageProductAdapter(productBean.getMProducts(), tabInfo));

            // 初始化对比组件
            ViewUtils.initView(compareLayout);
            // An empty compare link hides the button. The listener below is still attached, but a
            // gone view cannot be tapped.
            compareLayout.setVisibility(productBean.getMCompareLinkUrl().isEmpty() ? View.GONE : View.VISIBLE);
            compareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 对比上报
                    ReportFacade.reportAsync("006|004|01|009", ReportFacade.sSecondStatus, null);
                    DeeplinkUtils.jumpToDeepLink(itemView.getContext(), productBean.getMCompareLinkUrl());
                }
            });

            // The description is copied from the button's label as the label stands at bind time.
            AccessAbilityUtils.Companion.setContentDescription(compareLayout, compareText.getText());
        }

        @Override
        public void onExpose(ClassifyPageComponentBean.ClassifyPageProductBean productBean, TabInfo tabInfo) {

            // The compare button is checked before the null-bean return, so its exposure is
            // reported even without product data.
            Rect rect = new Rect();

            // 上报对比组件的曝光
            if (compareLayout.getGlobalVisibleRect(rect)) {
                // Example: a 300x100 button with 300x20 visible gives 0.2 and is not reported,
                // while 300x40 visible gives 0.4 and is.
                float exposureArea = rect.width() * rect.height();
                float totalArea = compareLayout.getWidth() * compareLayout.getHeight();

                double ratio = exposureArea / totalArea;

                if (ratio >= 0.3) {
                    if (!views.contains(compareLayout)) {
                        views.add(compareLayout);
                        ReportFacade.reportAsync("006|004|02|009", ReportFacade.sFirstStatus, null);
                    }
                }
            } else {
                // 如果compared not visible, 从 日志容器views中移除compare View
                views.remove(compareLayout);
            }

            if (productBean == null) {
                return;
            }

            List<ClassifyPageComponentBean.ClassifyProductBean> items = productBean.getMProducts();
            for (int i = 0; i < productRecycler.getChildCount(); i++) {
                Rect itemRect = new Rect();
                View exposeView = productRecycler.getChildAt(i);
                if (null == exposeView) {
                    continue;
                }

                // Cards that scrolled out of view are dropped from views, so they are reported
                // again when they return.
                if (!exposeView.getGlobalVisibleRect(itemRect)) {
                    // 如果item not visible, 从 日志容器views中移除他
                    views.remove(exposeView);
                    continue;
                }

                if (views.contains(exposeView)) {
                    continue;
                }

                float exposureArea = itemRect.width() * itemRect.height();
                float totalArea = exposeView.getWidth() * exposeView.getHeight();

                double ratio = exposureArea / totalArea;

                if (ratio < 0.3f) {
                    continue;
                }
                // The card is recorded as seen before its bean is read, so a null entry is passed
                // over without being checked again while it stays visible.
                views.add(exposeView);
                ClassifyPageComponentBean.ClassifyProductBean itemBean = items.get(i);
                if (itemBean == null) {
                    continue;
                }
                HashMap<String, String> map = new HashMap<>();

                final String tabName = (tabInfo == null ? "" : tabInfo.getName());
                map.put("tab_name", tabName);
                // isno_promotion is 1 when the card has a non-empty promotion price and 0
                // otherwise.
                map.put("isno_promotion", itemBean.getMPromotionPrice().isEmpty() ? "0" : "1");
                // The position reported is the child's index among the grid's current children.
                map.put("position", String.valueOf(i));
                map.put("spu_id", itemBean.getMSpuId());
                map.put("from", String.valueOf(itemBean.getMFrom()));
                ReportFacade.reportAsync("006|005|02|009", ReportFacade.sFirstStatus, map);
            }
        }
    }
}
