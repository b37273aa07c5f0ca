/*
 * Shows one category's recommended products as a paged list of two-product rows below a header
 * row. Pages are requested through the presenter, arrive in showData, are merged into pageData and
 * appended to the adapter. pageData also survives recreation through the saved-state bundle and is
 * then redrawn from memory by showCachedData. When scrolling comes to rest, the fragment requests
 * the next page if the last row is visible and sends exposure reports, which exposedPositions
 * keeps from repeating while a position stays on screen.
 */
package com.vivo.website.unit.shop.recommend;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.website.core.mvp.base.BaseView;
import com.vivo.website.core.utils.LogUtils;
import com.vivo.website.general.ui.widget.LoadMoreFooter;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.shop.base.ClassifyStatisticsFragment;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import classify.CategoryProvider;
import classify.ClassifyHeaderHelper;

import presenter.ClassifyRecommendPresenter;

import report.StatisticsReporter;

public class ClassifyRecommendFragment extends ClassifyStatisticsFragment<ClassifyRecommendPresenter> implements BaseView {

    /**
     * Reads the category field each time it is asked, so click reports carry the current value
     * rather than the value at construction.
     */
    private final CategoryProvider categoryProvider = new CategoryProvider() {
        @Override
        public String getCategory() {
            return category;
        }
    };

    private LinearLayoutManager layoutManager;
    private LoadMoreFooter loadMoreHelper;
    protected ClassifyAdapter adapter;
    private ClassifyRecyclerView recyclerView;
    private ClassifyHeaderHelper dataHelper;

    private FragmentActivity activity;
    private View rootView;
    /**
     * Holds the loaded rows, the page number and hasNext; it is replaced by the saved copy in
     * onCreateView when one exists.
     */
    private ClassifyAdapterRecommendPageItem pageData = new ClassifyAdapterRecommendPageItem();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by onResume when no rows are loaded yet, so that the first data to arrive triggers a
     * delayed exposure report.
     */
    private boolean needRefreshOnShow = false;

    private final Runnable exposureRunnable = this::resetExposure;
    /**
     * Adapter positions already reported while continuously visible; position 0 is the header row.
     */
    private final HashSet<Integer> exposedPositions = new HashSet<>(30);

    /**
     * Reports each newly visible position once per stretch of visibility. Position 0 stands for
     * the header and reports only when a header image url is set; position i maps to
     * pageData.mList[i - 1]. For example, with first 0 and last 3 and positions 1 and 2 already
     * recorded, only 0 and 3 are new, giving a header report and reports for the products in
     * mList[2].
     */
    private void reportExposure() {
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        // Returns without changes while nothing is laid out.
        if ((firstItem == RecyclerView.NO_POSITION) || (lastItem == RecyclerView.NO_POSITION)) {
            return;
        }

        // Positions outside the current window are dropped first, so they report again when
        // scrolled back into view.
        Iterator<Integer> iterator = exposedPositions.iterator();
        while (iterator.hasNext()) {
            Integer i = iterator.next();
            if ((i < firstItem) || (i > lastItem)) {
                iterator.remove();
            }
        }
        for (int i = firstItem; i <= lastItem; i++) {
            if (exposedPositions.contains(i)) {
                continue;
            }

            exposedPositions.add(i);
            if (i == 0) {
                if (!TextUtils.isEmpty(headerImageUrl)) {
                    dataHelper.reportExposure();
                }
                continue;
            }

            int listItemPosition = i - 1;

            // Positions past the loaded rows are recorded but produce no report.
            if (listItemPosition < pageData.mList.size()) {
                ClassifyAdapterRecommendDoubleItem item = pageData.mList.get(listItemPosition);

                ClassifyAdapterRecommendDoubleItem.Bean leftBean = item.mLeftBean;
                if (leftBean != null) {
                    reportItemExposure(category, leftBean.mSkuId, leftBean.mCode, leftBean.mFrom);
                }

                ClassifyAdapterRecommendDoubleItem.Bean rightBean = item.mRightBean;
                if (rightBean != null) {
                    reportItemExposure(category, rightBean.mSkuId, rightBean.mCode, rightBean.mFrom);
                }
            }

        }
    }

    /**
     * Cancels any pending run first, so several calls within the delay collapse into a single
     * reset-and-report.
     */
    private void postExposureDelayed(long delay) {
        mainHandler.removeCallbacks(exposureRunnable);
        mainHandler.postDelayed(exposureRunnable, delay);
    }

    /**
     * Reads rootView and activity, so it must run after both are set; loadingView and contentView
     * are fields of the base class.
     */
    private void initViews(View parent) {
        loadingView = rootView.findViewById(R.id.loadview);
        contentView = rootView.findViewById(R.id.listview);
        recyclerView = parent.findViewById(R.id.listview);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        dataHelper = new ClassifyHeaderHelper(activity, category, categoryType, recyclerView);
        dataHelper.setCategory(category);

        loadMoreHelper = new LoadMoreFooter(activity, recyclerView);
        loadMoreHelper.setOnFooterClickListener((View view) -> {
            onLoadMoreClick(view);
        });


        adapter = new ClassifyAdapter(recyclerView, categoryProvider);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Each time scrolling comes to rest, the next page is fetched if no load is in
                // flight and needLoadMore agrees, and then an exposure pass runs for what is now
                // on screen.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!loadMoreHelper.isLoading() && needLoadMore()) {
                        loadMoreHelper.showLoading();
                        presenter.loadRecommendList(categoryId, category, pageData.mPageNum + 1);
                    }
                }

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportExposure();
                }
            }
        });

        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        recyclerView.setItemAnimator(null);
    }

    /**
     * True only when more pages exist, the page number is not -1 and the last visible position has
     * reached the adapter's last row index. For example, 10 rows with last visible position 9
     * gives 9 <= 9, so page mPageNum + 1 is requested.
     */
    private boolean needLoadMore() {
        LogUtils.e("ClassifyRecommendFragment", "isNeedLoadMore, hasNext=" + pageData.mHasNext);
        if (!pageData.mHasNext) {
            return false;
        }
        return (adapter.getListSize() - 1 <= layoutManager.findLastVisibleItemPosition()) && pageData.mPageNum != -1;
    }

    /**
     * A footer tap requests the next page, and is ignored while a request is already in flight.
     */
    private void onLoadMoreClick(View v) {
        if (loadMoreHelper.isLoading()) {
            return;
        }
        loadMoreHelper.showLoading();
        presenter.loadRecommendList(categoryId, category, pageData.mPageNum + 1);
    }

    /**
     * Clearing first makes every currently visible position report again.
     */
    private void resetExposure() {
        exposedPositions.clear();
        reportExposure();
    }

    private void reportPageShow() {
        reportPagePosition(position, category);
    }

    private void reportPagePosition(int position, String category) {
        HashMap<String, String> map = new HashMap<>();
        map.put("position", String.valueOf(position));
        map.put("category", String.valueOf(category));
        StatisticsReporter.report("006|003|02|009", StatisticsReporter.TYPE_EXPOSURE, map);
    }

    private void reportItemExposure(String category, String skuId, String code, int from) {
        HashMap<String, String> map = new HashMap<>();
        map.put("category", String.valueOf(category));
        map.put("skuid", String.valueOf(skuId));
        map.put("code", String.valueOf(code));
        map.put("from", String.valueOf(from));
        StatisticsReporter.report("006|005|02|009", StatisticsReporter.TYPE_EXPOSURE, map);
    }

    /**
     * Puts the whole saved list into the new adapter at once: with page number 1 the call clears
     * first, otherwise it appends to the still-empty adapter. The footer then reflects hasNext.
     */
    private void showCachedData() {
        LogUtils.e("ClassifyRecommendFragment", "showDataFromMemoryCache, hasNext=" + pageData.mHasNext);
        showLoadState(17);
        adapter.appendItems(pageData.mPageNum == 1, pageData.mList);

        dataHelper.bindHeader(headerImageUrl, headerLinkUrl);

        if (!pageData.mHasNext) {
            loadMoreHelper.showNoMore(recyclerView);
        } else {
            loadMoreHelper.setLoadError(false);
        }
        if (needRefreshOnShow) {
            needRefreshOnShow = false;
            postExposureDelayed(300);
        }
    }

    @Override
    public void scrollToTop(boolean smooth) {
        // Does nothing before initViews has created the list.
        if (recyclerView != null) {
            if (smooth) {
                recyclerView.smoothScrollToPosition(0);
            } else {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    @Override
    public void loadFirstPage() {
        presenter.loadRecommendList(categoryId, category, 1);
    }

    @Override
    public void onPageShown() {
        reportPagePosition(position, category);
        postExposureDelayed(0);
    }

    @Override
    @NonNull
    public ClassifyRecommendPresenter createPresenter() {
        return new ClassifyRecommendPresenter();
    }


    /**
     * Drops null results, page number 0 and results that fail isShowDataValid. Page 1 replaces
     * both pageData.mList and the adapter rows and rebinds the header; later pages append, so page
     * 2 with 5 rows adds them after the existing ones. The footer shows no-more when hasNext is
     * false; otherwise its error state is cleared.
     */
    public void showData(ClassifyAdapterRecommendPageItem result) {
        LogUtils.e("ClassifyRecommendFragment", "showData, hasNext=" + pageData.mHasNext + "; pageNum=" + pageData.mPageNum);
        if (result == null || result.mPageNum == 0 || !result.isShowDataValid()) {
            return;
        }

        // Page info is copied before the page-1 check, so the check sees the incoming page number.
        pageData.copyPageNumInfo(result);
        if (pageData.mPageNum == 1) {
            pageData.mList.clear();
        }
        pageData.mList.addAll(result.mList);

        adapter.appendItems(pageData.mPageNum == 1, result.mList);
        if (pageData.mPageNum == 1) {
            dataHelper.bindHeader(headerImageUrl, headerLinkUrl);
        }
        if (!pageData.mHasNext) {
            loadMoreHelper.showNoMore(recyclerView);
        } else {
            loadMoreHelper.setLoadError(false);
        }

        if (needRefreshOnShow) {
            needRefreshOnShow = false;
            postExposureDelayed(300);
        }
    }

    /**
     * Shows a footer error only while more pages are expected; a failed load after the last page
     * leaves the footer unchanged.
     */
    public void showNextErrorIfNeed() {
        LogUtils.e("ClassifyRecommendFragment", "showNextErrorIfNeed, hasNext=" + pageData.mHasNext);
        if (pageData.mHasNext) {
            loadMoreHelper.setLoadError(true);
        }
    }

    @Override
    public Context getContext() {
        // The activity captured in onCreateView, so this returns null before that.
        return activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Restores pageData saved by onSaveInstanceState under the same key; a missing entry keeps
        // the fresh empty page item.
        if (savedInstanceState != null) {
            ClassifyAdapterRecommendPageItem cache = (ClassifyAdapterRecommendPageItem) savedInstanceState.getSerializable("ClassifyRecommendFragment");
            if (cache != null) {
                pageData = cache;
            }
        }
        activity = getActivity();
        rootView = inflater.inflate(R.layout.main_fragment_classify, container, false);
        initViews(rootView);
        // A valid cache is drawn without a request; otherwise page 1 is requested.
        if (pageData != null && pageData.isShowDataValid()) {
            LogUtils.e("ClassifyRecommendFragment", "onCreateView, has cache " + category);
            showCachedData();
        } else {
            LogUtils.e("ClassifyRecommendFragment", "onCreateView, cache is null " + category);
            presenter.loadRecommendList(categoryId, category, 1);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no rows yet, exposure waits for data through needRefreshOnShow; otherwise it is
        // posted right away.
        if (pageData.mList.size() <= 0) {
            needRefreshOnShow = true;
        } else {
            postExposureDelayed(0);
        }
        // With a negative position the page-show report waits 200 ms; otherwise it is posted with
        // no delay.
        long delay = (position >= 0) ? 0 : 200;
        mainHandler.postDelayed(() -> {
            reportPageShow();
        }, delay);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Stored under the key that onCreateView reads back.
        outState.putSerializable("ClassifyRecommendFragment", pageData);
        super.onSaveInstanceState(outState);
    }
}
