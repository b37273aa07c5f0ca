/*
 * Shows the home-page tips section: a rounded card with a heading, a "see more" link and a
 * horizontal list of tips. The list's adapter is HomeTipsRecyclerViewAdapter. bindData hands the
 * bean's tip list to the adapter only when it holds at least four tips. The "see more" link and
 * the adapter's trailing more item both call openMorePage, which opens the tips list and reports.
 * reportExposure uses the shared exposedPositions set to send one exposure report per tip while it
 * stays on screen. It runs whenever scrolling stops, and it can also be called from outside.
 */
package com.vivo.website.unit.home.tips;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.website.core.mvp.base.BaseItemBean;
import com.vivo.website.core.widget.AccessAbilityUtils;
import com.vivo.website.core.widget.ViewUtils;
import com.vivo.website.core.widget.recyclerview.BaseRecyclerView;
import com.vivo.website.core.widget.recyclerview.BaseRecyclerViewHolder;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.home.HomeItemViewMoreViewBinder;

import app.util.IntentUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import app.stats.ReportFacade;

import me.drakeet.multitype.ItemViewBinder;

import shape.AdaptiveDimensionHelper;

/**
 * 首页的Tips楼层布局,内嵌了一个RcycerView
 */
public class HomeTipsFloorViewBinder extends ItemViewBinder<TipsListBean, HomeTipsFloorViewBinder.TipsRecyclerViewHolder> {
    @Override
    protected void onBindViewHolder(@NonNull TipsRecyclerViewHolder holder, @NonNull TipsListBean bean) {
        holder.bind(bean);
    }

    @NonNull
    @Override
    protected TipsRecyclerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.main_list_item_home_tips, parent, false);
        return new TipsRecyclerViewHolder(view);
    }

    public static class TipsRecyclerViewHolder extends BaseRecyclerViewHolder<TipsListBean> {
        private Context context;
        /**
         * Tips列表RecycleView
         */
        private BaseRecyclerView recyclerView;
        private LinearLayoutManager layoutManager;
        /**
         * 列表Adapter
         */
        private HomeTipsRecyclerViewAdapter adapter;

        /**
         * Holds the list positions already reported as exposed; the starting capacity is 30.
         */
        private final HashSet<Integer> exposedPositions = new HashSet<>(30);

        public TipsRecyclerViewHolder(View view) {
            super(view);
        }

        /**
         * 从楼层title的查看更多，跳转到列表
         */
        private void onSeeMoreClick(View v) {
            openMorePage();
        }

        /**
         * Opens the tips list and reports the event with module "6". The heading's "see more" and
         * the list's more item both lead here.
         */
        private void openMorePage() {
            IntentUtil.jumpToTips(context);

            HashMap<String, String> reportParams = new HashMap<>();
            reportParams.put("module", "6");
            ReportFacade.reportAsync("005|034|01|009", ReportFacade.sSecondStatus, reportParams);
        }

        /**
         * Returns false for positions beyond the adapter's count or with no bean, so those
         * positions are tried again later. Only TipsBean items send a report. Other item types,
         * such as the more item, still return true, so they are marked exposed without a report.
         */
        private boolean trackItemExposure(int position) {
            if (position >= adapter.countItems()) {
                return false;
            }

            BaseItemBean baseItemBean = adapter.getItemAt(position);
            if (null == baseItemBean) {
                return false;
            }

            if (baseItemBean instanceof TipsListBean.TipsBean) {
                TipsListBean.TipsBean tipsBean = (TipsListBean.TipsBean) baseItemBean;
                HashMap<String, String> report = new HashMap<>();
                report.put("title", tipsBean.mTipsTitle);
                report.put("position", String.valueOf(tipsBean.mPos));
                ReportFacade.reportAsync("005|019|02|009", ReportFacade.sFirstStatus, report);
            }

            return true;
        }

        @Override
        protected void initView(View view) {
            context = view.getContext();

            ConstraintLayout clHomeSpecials = (ConstraintLayout) view.findViewById(R.id.cl_home_tips_item);
            AdaptiveDimensionHelper.INSTANCE.applyCornerRadius(context, clHomeSpecials, R.dimen.qb_px_12);

            // 标题
            TextView titleView = view.findViewById(R.id.home_floor_title);
            titleView.setText(R.string.tips_title);

            // setAccessibilityHeading exists only from API 28 (P).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                titleView.setAccessibilityHeading(true);
            }
            // 查看更多
            LinearLayout seeMoreLayout = (LinearLayout) view.findViewById(R.id.home_floor_title_see_more_wrapper);
            TextView seeMore = view.findViewById(R.id.home_floor_title_see_more);
            seeMoreLayout.setVisibility(View.VISIBLE);
            ViewUtils.setTouchFeedback(seeMoreLayout);
            seeMoreLayout.setOnClickListener(this::onSeeMoreClick);
            AccessAbilityUtils.INSTANCE.setHeadingLabel(seeMoreLayout, seeMore.getText());

            // Tips列表
            recyclerView = view.findViewById(R.id.home_tips_recyclerView);

            layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);

            // The adapter's more item gets a listener that routes to the same more page as the
            // heading link.
            adapter = new HomeTipsRecyclerViewAdapter(recyclerView, new HomeItemViewMoreViewBinder.ClickListener() {
                @Override
                public void onViewMoreClick() {
                    openMorePage();
                }
            });
            recyclerView.setAdapter(adapter);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

            // Scrolling coming to rest triggers an exposure pass that keeps positions still in
            // view.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        reportExposure(true);
                    }
                }
            });
        }

        /**
         * With scroll true, positions that left the visible range are dropped, so they count again
         * when they return. With scroll false the set is emptied and every visible item is
         * reported again. For example, with the set {0,1,2,3} and items 2 to 4 visible, the set
         * keeps {2,3} and only 4 is reported.
         */
        public void reportExposure(boolean scroll) {
            if (recyclerView == null || layoutManager == null || adapter == null) {
                return;
            }

            // With no visible item both calls return RecyclerView.NO_POSITION (-1). The loop then
            // tries -1 once, and getItemAt rejects it with null.
            int first = layoutManager.findFirstVisibleItemPosition();
            int last = layoutManager.findLastVisibleItemPosition();

            Iterator<Integer> iterator = exposedPositions.iterator();
            while (iterator.hasNext()) {
                Integer pos = iterator.next();
                if (scroll) {
                    if (pos < first || pos > last) {
                        iterator.remove();
                    }
                } else {
                    iterator.remove();
                }
            }

            for (int position = first; position <= last; position++) {
                if (!exposedPositions.contains(position)) {
                    // A position is recorded only after trackItemExposure accepts it.
                    if (trackItemExposure(position)) {
                        exposedPositions.add(position);
                    }
                }
            }
        }

        @Override
        protected void bindData(TipsListBean bean) {
            // A list of fewer than four tips leaves the adapter showing its previous items.
            if (recyclerView == null || bean == null || bean.mTipsBeanList.size() < 4) {
                return;
            }

            adapter.replaceItems(bean.mTipsBeanList);
        }
    }
}
