/*
 * Shows a paged, pull-to-refresh list of promotions and reports which rows come into view. A
 * presenter loads pages and returns the results through refreshView, which replaces the list for
 * refresh type 1 and appends for type 2. The isDataRefreshing flag lets only one request run at a
 * time. Exposure tracking keeps the set of visible positions already reported and reports newly
 * visible ones when scrolling stops, when data arrives and on a return after onStop. onStop stops
 * the countdowns of all bound promotion cards and onResume restarts them.
 */
package com.vivo.website.unit.promotion;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.springkit.nestedScroll.nestedrefresh.NestedScrollRefreshLoadMoreLayout;
import com.vivo.springkit.nestedScroll.nestedrefresh.OnLoadMoreListener;
import com.vivo.springkit.nestedScroll.nestedrefresh.OnRefreshListener;
import com.vivo.website.core.mvp.base.BaseItemBean;
import com.vivo.website.core.ui.base.BaseActivity;
import com.vivo.website.core.utils.LogUtils;
import com.vivo.website.core.utils.StatusBarUtil;
import com.vivo.website.core.utils.WindowInsetUtils;
import com.vivo.website.core.widget.DefaultImageLayout;
import com.vivo.website.widget.SubTitleViewTabWidget;
import com.vivo.website.general.ui.widget.LoadStateController;
import com.vivo.website.core.widget.recyclerview.BaseRecyclerView;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.home.HomeBean;

import mvp.DataView;
import mvp.PromotionListPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import report.StatisticsReporter;

public class PromotionListActivity extends BaseActivity implements DataView<PromotionListBean> {
    private LoadStateController loadStateController = new LoadStateController();
    /**
     * Reset to 1 by a pull-down refresh and incremented for each appended page.
     */
    public int pageNumber;
    private PromotionListAdapter adapter;
    private BaseRecyclerView recyclerView;
    private NestedScrollRefreshLoadMoreLayout refreshLayout;
    private LinearLayoutManager layoutManager;
    private PromotionListPresenter dataLoader;
    /**
     * Set after the first reply of any kind, so the full-page loading and empty states apply only
     * to the first load.
     */
    private boolean hasLoaded;
    /**
     * Set when a request is sent and cleared at the start of refreshView.
     */
    private boolean isDataRefreshing;
    /**
     * Set in onStop, so onResume only runs an extra exposure pass after the page was stopped, not
     * on the first resume.
     */
    private boolean timerPaused = false;
    /**
     * Positions already reported during the current visibility of each row.
     */
    private HashSet<Integer> exposedPositions = new HashSet(30);
    /**
     * Created while the activity is constructed, so it posts to that thread's looper.
     */
    private Handler handler = new Handler();
    private Runnable exposureTask = new Runnable() {
        @Override
        public void run() {
            // Clearing first makes every visible row report again as a fresh exposure.
            PromotionListActivity.this.clearExposedPositions();
            PromotionListActivity.this.updateExposure();
        }
    };
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // Exposure is checked only once scrolling settles.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                PromotionListActivity.this.updateExposure();
            }

        }
    };

    private void clearExposedPositions() {
        exposedPositions.clear();
    }

    private void updateExposure() {
        int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
        Iterator iterator = exposedPositions.iterator();

        // Positions that left the viewport are dropped, so they report again when they return.
        while (iterator.hasNext()) {
            Integer pos = (Integer) iterator.next();
            if (pos < firstVisiblePos || pos > lastVisiblePos) {
                iterator.remove();
            }
        }

        int pos = firstVisiblePos;

        // For example, with rows 2 to 5 visible and {1, 2, 3} stored, 1 is dropped and only 4 and
        // 5 are reported and added.
        while (pos <= lastVisiblePos) {
            // A position is stored only when reporting returns true, so a row whose item could not
            // be read is tried again on the next pass.
            if (!exposedPositions.contains(pos) && reportItemExposure(pos)) {
                exposedPositions.add(pos);
            }
            ++pos;
        }

    }


    private void initTitleBar() {
        SubTitleViewTabWidget widget = (SubTitleViewTabWidget) this.findViewById(R.id.promotion_title_bar);
        widget.setTitleText(R.string.main_promotion_titile);

        widget.setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PromotionListActivity.this.onBackPressed();
            }
        });
    }

    private boolean isFirstLoading() {
        return !hasLoaded;
    }

    // Position 0 is the list header; item positions are shifted by one
    private boolean reportItemExposure(int position) {
        // The header returns true without an event, so it is still marked as handled.
        if (position == 0) {
            return true;
        } else {
            --position;
            // For example, list position 3 maps to adapter item 2; positions past the items return
            // false.
            if (position >= adapter.getItemCount()) {
                return false;
            } else {
                BaseItemBean item = (BaseItemBean) adapter.getItem(position);
                if (item == null) {
                    return false;
                } else {
                    // Items that are not promotions count as exposed without an event.
                    if (item instanceof HomeBean.PromotionBean.PromotionItemBean) {
                        reportPromotionExposure((HomeBean.PromotionBean.PromotionItemBean) item, position);
                    }

                    return true;
                }
            }
        }
    }

    private void refreshData(int refreshType) {
        // A request made while one is in flight is dropped, not queued.
        if (isDataRefreshing) {
            LogUtils.info("PromotionListActivity", "refresh IsDataRefreshing");

        } else {
            isDataRefreshing = true;
            // The full-page loading state is shown only before any data has arrived.
            if (isFirstLoading()) {
                LogUtils.info("PromotionListActivity", "refresh isFirstLoading");
                loadStateController.setState(1);
            }

            dataLoader.loadData(refreshType);
        }
    }

    private void refreshPromotionTimers(boolean isStop) {
        if (recyclerView != null && layoutManager != null) {
            LogUtils.info("PromotionListActivity", "refreshPromotionTimer, isStop=" + isStop);

            for (int i = 0; i < layoutManager.getItemCount(); ++i) {
                // Only holders currently laid out are found; cards bound later get their timers
                // through the binder's attach callback.
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                if (holder instanceof PromotionItemViewBinder.PromotionItemHolder) {
                    ((PromotionItemViewBinder.PromotionItemHolder) holder).refreshTimer(isStop);
                }
            }

        }
    }

    private void reportPromotionExposure(HomeBean.PromotionBean.PromotionItemBean item, int pos) {
        HashMap<String, String> map = new HashMap();
        map.put("title", item.mPromotionTitle);
        map.put("position", String.valueOf(pos));
        // The reported position is the adapter index after the header shift.
        StatisticsReporter.reportEvent("027|001|02|009", StatisticsReporter.TYPE_EXPOSURE, map);
    }

    private void initView() {
        WindowInsetUtils.applyWindowInsets(this.findViewById(R.id.rl_promotion_list_page));
        DefaultImageLayout mCommonLoadViewLyt = (DefaultImageLayout) this.findViewById(R.id.common_loadview);
        refreshLayout = (NestedScrollRefreshLoadMoreLayout) this.findViewById(R.id.promotion_scroll_layout);
        refreshLayout.X(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData(1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                (new Handler(PromotionListActivity.this.getMainLooper())).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshData(2);
                    }
                }, 500L);
            }
        });
        recyclerView = (BaseRecyclerView) this.findViewById(R.id.promotion_recycle_list);
        loadStateController.bindViews(mCommonLoadViewLyt, refreshLayout, null);
        adapter = new PromotionListAdapter(recyclerView);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public Context getContext() {
        return this;
    }

    protected void postExposureCheck(long delay) {
        if (handler != null) {
            // Removing any pending check first means only the most recently scheduled pass runs.
            handler.removeCallbacks(exposureTask);
            handler.postDelayed(exposureTask, delay);
        }

    }

    @Override
    public void refreshView(PromotionListBean data) {
        LogUtils.info("PromotionListActivity", "refreshView start");
        isDataRefreshing = false;
        // A null or empty list is handled as "no data".
        if (data != null && data.mList != null && data.mList.size() > 0) {
            LogUtils.info("PromotionListActivity", "refreshView, has data");
            loadStateController.setState(17);
            ArrayList<HomeBean.PromotionBean.PromotionItemBean> list = data.mList;
            if (data.mRefreshType == 1) {
                LogUtils.info("PromotionListActivity", "refreshView, has data, REFRESH_TYPE_PULL_DOWN");
                // A pull-down replaces the list, resets paging and stops the refresh indicator. It
                // schedules a full exposure pass 1 s later, which clears the reported set so rows
                // that stayed in place report again.
                pageNumber = 1;
                adapter.setData(list, data.mHasNext);
                refreshLayout.setRefreshing(false);
                postExposureCheck(1000L);
                refreshLayout.S(data.mHasNext);
            } else {
                LogUtils.info("PromotionListActivity", "refreshView, has data, REFRESH_TYPE_PULL_UP");
                // An appended page runs an immediate incremental pass, so only newly visible rows
                // report.
                ++pageNumber;
                adapter.addData(list, data.mHasNext);
                refreshLayout.finishLoadMore(false, 0);
                updateExposure();
            }
        } else if (isFirstLoading()) {
            LogUtils.info("PromotionListActivity", "refreshView, no data, isFirstLoading");
            loadStateController.setState(2);
        } else {
            // With no data on a later load, both indicators are stopped and the load-more footer
            // is hidden while keeping its space.
            LogUtils.info("PromotionListActivity", "refreshView, no data");
            refreshLayout.setRefreshing(false);
            refreshLayout.finishLoadMore(false, 2);
            View v = refreshLayout.findViewById(R.id.swipe_load_more_footer);
            if (v != null) {
                // The footer is hidden but keeps its space.
                v.setVisibility(View.INVISIBLE);
            }
        }

        // Set after every reply, whether it carried data or not.
        hasLoaded = true;
    }

    @Override
    public boolean isActive() {
        // Counts as active until the activity is finishing.
        return !this.isFinishing();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.main_activity_promotion_list);
        StatusBarUtil.initStatusBar(this);
        initTitleBar();
        initView();
        // The presenter must exist before refreshData, which calls it.
        dataLoader = new PromotionListPresenter(this);
        // The first load uses refresh type 1, so it takes the replace path in refreshView.
        refreshData(1);
        StatisticsReporter.reportEvent("027|000|28|009", StatisticsReporter.TYPE_EXPOSURE, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.onPageResume();
        // Every bound promotion card works out its status again on resume, so the countdowns
        // account for time spent stopped.
        refreshPromotionTimers(false);
        if (timerPaused) {
            postExposureCheck(0L);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Countdowns are cancelled while the page is not visible, and the flag makes the next
        // resume run an exposure pass.
        refreshPromotionTimers(true);
        timerPaused = true;
    }
}
