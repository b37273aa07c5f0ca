/*
 * Shows one category page as a vertical list of components that a presenter fetches page by page,
 * and keeps all pages fetched so far in a serializable bean so that a recreated view can redraw
 * them without a new request. List scroll callbacks drive paging, which asks for the next page
 * once scrolling stops with the last item visible. They also drive exposure reporting for visible
 * trace holders. While a top-list item is the first visible row, a detached copy of its tab strip
 * is pinned in a header container. Maps keyed by adapter position cache that copy, its divider,
 * the selected tab index and the horizontal offset. All delayed item reports go through one
 * runnable on a main-looper handler.
 */
package com.vivo.website.unit.shop.recommend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.torviria.widget.components.divider.VDivider;
import com.torviria.widget.tabs.VTabLayout;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;
import com.vivo.website.core.mvp.base.MvpView;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.core.widget.LoadMoreHelper;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.shop.base.ClassifyRecyclerView;
import com.vivo.website.unit.shop.base.ClassifyStatisticsFragment;
import com.vivo.website.unit.shop.recommend.ClassifyPageComponentBean.ClassifyTopListBean;
import com.vivo.website.unit.shop.recommend.adapter.ClassifyPageAdapter;
import com.vivo.website.unit.shop.recommend.viewbinder.ClassifyPageTopListItemViewBinder.ClassifyPageTopListItemHolder;
import com.vivo.website.unit.shop.recommend.viewbinder.ClassifyPageTraceItemViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.stats.ReportFacade;
import listener.ClassifyEventListener;
import tab.TabInfo;

import presenter.ClassifyPagePresenter;

public class ClassifyPageFragment extends ClassifyStatisticsFragment<ClassifyPagePresenter> implements MvpView {

    private static final String TAG = "ClassifyPageFragment";
    /**
     * Bundle key for the saved page bean; it has the same text as TAG but is used only as a key.
     */
    private static final String PAGE_BEAN = "ClassifyPageFragment";

    private FragmentActivity activity;
    private View rootView;
    private ClassifyRecyclerView recyclerView;
    private LoadMoreHelper loadMoreHelper;
    private LinearLayoutManager layoutManager;
    protected ClassifyPageAdapter adapter;
    /**
     * Holds every component shown so far plus the paging fields; mPageNum and mHasNext decide the
     * next request, and onCreateView replaces this with a restored copy when one exists.
     */
    private ClassifyPageBean pageBean = new ClassifyPageBean();

    /**
     * Posts to the main looper, so delayed reports run on the UI thread that owns the
     * RecyclerView.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by onResume when no components exist yet; the next showData or showCachedData clears it
     * and schedules a report 300 ms later.
     */
    private boolean pendingReport = false;

    private LinearLayout tabHeaderContainer;
    private VTabLayout tabHeaderLayout;
    /**
     * Adapter position whose header strip is attached to the container; -1 means none has been
     * attached yet.
     */
    private int currentTabPosition = -1;
    /**
     * One header tab strip per top-list adapter position, built once by createTabHeader and reused
     * on later scrolls.
     */
    private final Map<Integer, VTabLayout> tabLayouts = new HashMap<>();
    private VDivider headerDivider;

    private final Map<Integer, VDivider> dividers = new HashMap<>();
    /**
     * Selected tab index per adapter position, written by the adapter callback; a missing entry is
     * treated as index 0 when styling tabs.
     */
    private final Map<Integer, Integer> selectedTabIndexes = new HashMap<>();
    /**
     * Horizontal scroll offset per adapter position, reapplied to the header strip on each scroll
     * event.
     */
    private final Map<Integer, Integer> scrollOffsets = new HashMap<>();
    /**
     * One selection listener per position, created only the first time that position's header is
     * built.
     */
    private Map<Integer, TabSelectionListener> tabSelectionListeners = new HashMap<>();

    Typeface boldTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
    Typeface regularTypeface = Typeface.create("roboto-regular", Typeface.NORMAL);


    /**
     * The adapter calls this, so it reads the current value of the inherited name field at call
     * time rather than a copy.
     */
    private final TabInfo titleProvider = new TabInfo() {
        @Override
        public String getName() {
            return name;
        }
    };
    /**
     * The adapter reports tab changes made inside top-list items; both maps are keyed by the
     * second argument, which the header code looks up as an adapter position.
     */
    private final ClassifyEventListener tabPositionCallback = new ClassifyEventListener() {
        @Override
        public void onTabScroll(int scrollPosition, int selectedPosition) {
            scrollOffsets.put(selectedPosition, scrollPosition);
        }

        @Override
        public void onTabSelect(int selectedIndex, int tabPosition) {
            // Example: onTabSelect(2, 5) records that tab 2 is selected in the top-list item at
            // adapter position 5.
            selectedTabIndexes.put(tabPosition, selectedIndex);
        }

    };

    @Override
    @NonNull
    public ClassifyPagePresenter createPresenter() {
        return new ClassifyPagePresenter();
    }

    @Override
    public void loadData() {
        // Always restarts from page 1, unlike the scroll and retry paths, which ask for mPageNum +
        // 1.
        presenter.requestPage(categoryId, name, 1, useNewData);
    }

    @Override
    public void initStatistics() {
        // Reports the tab click at once, then queues a visible-item report with no delay,
        // replacing any report already queued.
        reportTabClick(pos, name);
        scheduleReport(0);
    }

    @Override
    public Context getContext() {
        // Returns the activity captured in onCreateView, so this is null before the view is first
        // created.
        return activity;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outBundle) {
        // The whole accumulated bean is saved, so a restored fragment can redraw every loaded page
        // without a request.
        outBundle.putSerializable(PAGE_BEAN, pageBean);
        super.onSaveInstanceState(outBundle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A restored bean is used only when one was saved; otherwise the fresh empty bean created
        // with the field stays in place.
        if (savedInstanceState != null) {
            ClassifyPageBean savedPageBean = (ClassifyPageBean) savedInstanceState.getSerializable(PAGE_BEAN);
            if (savedPageBean != null) {
                pageBean = savedPageBean;
            }
        }

        activity = getActivity();
        rootView = inflater.inflate(R.layout.main_fragment_classify, container, false);
        initRecyclerView(rootView);

        // Valid cached data is redrawn directly; otherwise page 1 is requested and the view fills
        // in later through showData.
        if (pageBean != null && pageBean.isShowDataValid()) {
            WebSiteLog.info(TAG,"onCreateView, has cache " + name);
            showCachedData();
        } else {
            WebSiteLog.info(TAG,"onCreateView, cache is null " + name);
            presenter.requestPage(categoryId, name, 1, useNewData);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With nothing loaded yet there are no items to report, so the report waits for the first
        // data to arrive.
        if (pageBean.mComponentList.size() <= 0) {
            pendingReport = true;
        } else {
            scheduleReport(0);
        }
        // Page exposure is posted after 0 ms, or after 200 ms when the inherited pos is negative.
        int delay = 0;
        if (pos < 0) {
            delay = 200;
        }
        handler.postDelayed(() -> reportPageExposure(), delay);
    }

    private void initRecyclerView(View rootView) {
        // mainView and recyclerView are looked up from the same view id, so both refer to the same
        // list.
        loadView = rootView.findViewById(R.id.loadview);
        mainView = rootView.findViewById(R.id.listview);
        recyclerView = rootView.findViewById(R.id.listview);
        tabHeaderContainer = rootView.findViewById(R.id.top_list_tab_header_container);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        loadMoreHelper = new LoadMoreHelper(activity, recyclerView);

        // The retry view on the load-more footer asks for the next page again through
        // onRetryClick.
        loadMoreHelper.setRetryListener(this::onRetryClick);
        adapter = new ClassifyPageAdapter(recyclerView, titleProvider, tabPositionCallback);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

                // 滑动停止的时候再进行资源加载
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !loadMoreHelper.isLoading() && isNeedLoadMore()) {
                    // startLoading runs before the request so that later idle events, which check
                    // isLoading, do not send a duplicate request; for example, with mPageNum 2
                    // this asks for page 3.
                    loadMoreHelper.startLoading();
                    presenter.requestPage(categoryId, name, pageBean.mPageNum + 1, useNewData);
                }

                // Visible items are exposed on every stop, whether or not another page was
                // requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    exposeVisibleItems();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (layoutManager == null) {
                    return;
                }
                // At the very top of the list the real top-list item is fully in view, so the
                // pinned copy is hidden.
                if (!recyclerView.canScrollVertically(-1)) {
                    tabHeaderContainer.setVisibility(View.GONE);
                    return;
                }
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItemPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // Pin a copy of the top-list tabs while a top-list item is the first visible item
                ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(firstVisibleItemPosition);
                // A top-list item at the top of the list gets its cached header strip, or a new
                // one is built the first time.
                if (viewHolder instanceof ClassifyPageTopListItemHolder) {
                    ClassifyPageTopListItemHolder topListItemHolder = (ClassifyPageTopListItemHolder) viewHolder;
                    tabHeaderContainer.setVisibility(View.VISIBLE);
                    tabHeaderLayout = tabLayouts.get(firstVisibleItemPosition);
                    headerDivider = dividers.get(firstVisibleItemPosition);
                    if (tabHeaderLayout == null) {
                        createTabHeader(topListItemHolder, firstVisibleItemPosition);
                    } else {
                        // A reused strip may be stale, because the adapter may have changed the
                        // selection while the strip was detached, so each tab's style is reapplied
                        // from selectedTabIndexes.
                        List<ClassifyTopListBean> topListBeans = topListItemHolder.getTabList();
                        Integer selectedIndex = selectedTabIndexes.get(firstVisibleItemPosition);
                        int selectedIndex2 = selectedIndex == null ? 0 : selectedIndex;
                        for (int i = 0; i < topListBeans.size(); i++) {
                            VTabLayoutInternal.Tab tab = tabHeaderLayout.getTabAt(i);
                            if (tab == null || tab.getCustomView() == null) {
                                continue;
                            }
                            View customView = tab.getCustomView();
                            if (customView instanceof TextView) {
                                TextView tabView = (TextView) customView;
                                if (i == selectedIndex2) {
                                    tabHeaderLayout.setSelectTab(i);
                                    tabView.setTypeface(boldTypeface);
                                    tabView.setTextColor(ContextCompat.getColor(activity, R.color.main_color_classify_tab_select));
                                } else {
                                    tabView.setTypeface(regularTypeface);
                                    tabView.setTextColor(ContextCompat.getColor(activity, R.color.main_color_classify_tab_unselect));
                                }
                            }
                        }
                    }

                    // Keeps the pinned strip at the same horizontal offset that the list item last
                    // reported.
                    Integer scrollOffset = scrollOffsets.get(firstVisibleItemPosition);
                    if (scrollOffset != null) {
                        tabHeaderLayout.scrollTo(scrollOffset, 0);
                    }

                    // The position's TabSelectionListener is added again on every scroll event.
                    VTabLayoutInternal.OnTabSelectedListener tabSelectionListener = tabSelectionListeners.get(firstVisibleItemPosition);
                    tabHeaderLayout.addOnTabSelectedListener(tabSelectionListener);

                    // Swaps strips only when the first visible top-list position changes: the
                    // previous position's strip and divider are removed, and this one's are added.
                    // The getParent checks matter because adding a view that already has a parent
                    // throws.
                    if(firstVisibleItemPosition != currentTabPosition) {
                        tabHeaderContainer.removeView(tabLayouts.get(currentTabPosition));
                        tabHeaderContainer.removeView(dividers.get(currentTabPosition));
                        if(tabHeaderLayout.getParent() == null) {
                            tabHeaderContainer.addView(tabHeaderLayout);
                        }
                        if(headerDivider != null && headerDivider.getParent() == null) {
                            tabHeaderContainer.addView(headerDivider);
                        }
                        currentTabPosition = firstVisibleItemPosition;
                    }
                } else {
                    // Any other first row hides the pinned header.
                    tabHeaderContainer.setVisibility(View.GONE);
                }
            }
        });
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // With no item animator, component updates from updateComponents appear without change
        // animations.
        recyclerView.setItemAnimator(null);
    }

    /**
     * 判断是否需要请求下一页资源
     */
    private boolean isNeedLoadMore() {
        WebSiteLog.info(TAG,"isNeedLoadMore, hasNext=" + pageBean.mHasNext);
        if (!pageBean.mHasNext) {
            return false;
        }
        // Index of the last component; for example, 10 components give 9, so load-more fires once
        // findLastVisibleItemPosition reaches 9 and mPageNum is not -1.
        int itemCount = adapter.getComponentCount() - 1;
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        // 判断是否滑动到了最后一条，并且页码不是初始值-1
        return itemCount <= lastVisibleItem && pageBean.mPageNum != -1;
    }

    private void onRetryClick(View view) {
        // Ignores taps while a request is already in flight, so one retry sends at most one
        // request.
        if (!loadMoreHelper.isLoading()) {
            loadMoreHelper.startLoading();
            presenter.requestPage(categoryId, name, pageBean.mPageNum + 1, useNewData);
        }
    }

    private void reportVisibleItems() {
        // Each visible trace holder first gets onDetach and then onExpose, so a report ends one
        // exposure before starting the next.
        traceVisibleItems();
        exposeVisibleItems();
    }

    private void reportPageExposure() {
        reportTabClick(pos, name);
    }

    private void reportTabClick(int position, String name) {
        // String.valueOf turns a null name into the text "null", so the map never holds a null
        // value.
        HashMap<String, String> tabClickMap = new HashMap<>();
        tabClickMap.put(POSITION, String.valueOf(position));
        tabClickMap.put(TAB_NAME, String.valueOf(name));
        // Sent asynchronously with this fixed event id and ReportFacade.sFirstStatus.
        ReportFacade.reportAsync("006|003|02|009", ReportFacade.sFirstStatus, tabClickMap);
    }

    private void traceVisibleItems() {

        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION) {
            return;
        }

        // The range is inclusive, so both the first and the last visible positions are visited.
        for (int i = first; i <= last; i++) {
            ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
            if (viewHolder instanceof ClassifyPageTraceItemViewHolder) {
                ClassifyPageTraceItemViewHolder traceViewHolder = (ClassifyPageTraceItemViewHolder) viewHolder;
                traceViewHolder.onDetach();
            }
        }
    }

    private void showCachedData() {
        WebSiteLog.info(TAG,"showDataFromMemoryCache, hasNext=" + pageBean.mHasNext);
        updateStatusView(17);
        // Passes the whole accumulated list; the first argument is true only when the saved page
        // number is 1.
        adapter.updateComponents(pageBean.mPageNum == 1, pageBean.mComponentList);

        // The footer mirrors mHasNext: a no-more footer on the last page, and a hidden error
        // otherwise.
        if (!pageBean.mHasNext) {
            loadMoreHelper.showNoMore(recyclerView);
        } else {
            loadMoreHelper.setErrorVisible(false);
        }

        if (pendingReport) {
            pendingReport = false;
            scheduleReport(300L);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void createTabHeader(ClassifyPageTopListItemHolder topListItemHolder, int position) {
        // Inflated without a parent, so the strip stays detached until the list scroll listener
        // adds it to the container.
        tabHeaderLayout = (VTabLayout) LayoutInflater.from(activity).inflate(R.layout.main_list_item_classify_top_list_header, null);
        tabHeaderLayout.setIndicatorHeight(0);
        tabHeaderLayout.setDividerHeight(0.0F);
        tabHeaderLayout.setBackgroundColorResId(R.color.transparent);
        // Hides the indicator and divider, makes the background transparent, and clears the tabs,
        // so only the strip's own tabs are shown.
        tabHeaderLayout.resetTabs();
        List<ClassifyTopListBean> topListBeans = topListItemHolder.getTabList();
        Integer selectedIndex = selectedTabIndexes.get(position);
        int selectedIndex2 = selectedIndex == null ? 0 : selectedIndex;
        // Adds one text tab per bean from the item holder and styles it with the same selected and
        // unselected rules used when a strip is reused.
        for (int i = 0; i < topListBeans.size(); i++) {
            tabHeaderLayout.addTextTab(topListBeans.get(i).getMName(), false);
            VTabLayoutInternal.Tab tab = tabHeaderLayout.getTabAt(i);
            if (tab == null || tab.getCustomView() == null) {
                continue;
            }
            View customView = tab.getCustomView();
            if (customView instanceof TextView) {
                TextView tabView = (TextView) customView;
                if (i == selectedIndex2) {
                    tabHeaderLayout.setSelectTab(i);
                    tabView.setTypeface(boldTypeface);
                    tabView.setTextColor(ContextCompat.getColor(activity, R.color.main_color_classify_tab_select));
                } else {
                    tabView.setTypeface(regularTypeface);
                    tabView.setTextColor(ContextCompat.getColor(activity, R.color.main_color_classify_tab_unselect));
                }

            }
        }
        tabHeaderLayout.setFollowSystemColor(false);
        tabLayouts.put(position, tabHeaderLayout);
        // Scrolling the pinned strip sideways copies its scrollX into the first visible top-list
        // item through scrollTabTo, so both strips line up.
        tabHeaderLayout.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItemPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(firstVisibleItemPosition);
                if (viewHolder instanceof ClassifyPageTopListItemHolder) {
                    ClassifyPageTopListItemHolder topListItemHolder = (ClassifyPageTopListItemHolder) viewHolder;
                    topListItemHolder.scrollTabTo(tabHeaderLayout.getScrollX());
                }
            }
        });

        // The listener is created once per position and kept; the list scroll listener registers
        // it on the strip.
        if (tabSelectionListeners.get(position) == null) {
            TabSelectionListener tabSelectionListener = new TabSelectionListener();
            tabSelectionListeners.put(position, tabSelectionListener);
        }
        // A divider is inflated for each new strip and cached under the same position, so the two
        // are swapped together.
        headerDivider = (VDivider) LayoutInflater.from(activity).inflate(R.layout.ui_common_horizontal_divider, null);
        dividers.put(position, headerDivider);
    }

    /**
     * Keeps tab styles in step with selection. onTabSelected sets the selected style and forwards
     * the tab's position to the first visible top-list item's selectTab, onTabUnselected sets the
     * unselected style, and onTabReselected does nothing.
     */
    class TabSelectionListener implements VTabLayoutInternal.OnTabSelectedListener {

        @Override
        public void onTabSelected(VTabLayoutInternal.Tab tab) {
            View customView = tab.getCustomView();
            if (customView instanceof TextView) {
                TextView tabView = (TextView) customView;
                tabView.setTypeface(boldTypeface);
                tabView.setTextColor(ContextCompat.getColor(activity, R.color.main_color_classify_tab_select));
            }

            // After styling, the selected tab's position is passed to the list item itself, so its
            // content follows the pinned header.
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            if (firstVisibleItemPosition == RecyclerView.NO_POSITION) {
                return;
            }
            ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(firstVisibleItemPosition);
            if (viewHolder instanceof ClassifyPageTopListItemHolder) {
                ClassifyPageTopListItemHolder topListItemHolder = (ClassifyPageTopListItemHolder) viewHolder;
                topListItemHolder.selectTab(tab.getPosition());
            }
        }

        @Override
        public void onTabUnselected(VTabLayoutInternal.Tab tab) {
            View customView = tab.getCustomView();
            if (customView instanceof TextView) {
                TextView tabView = (TextView) customView;
                tabView.setTypeface(regularTypeface);
                tabView.setTextColor(ContextCompat.getColor(activity, R.color.main_color_classify_tab_unselect));
            }
        }

        @Override
        public void onTabReselected(VTabLayoutInternal.Tab tab) {

        }
    }

    public void showData(ClassifyPageBean item) {
        WebSiteLog.info(TAG,"showData, hasNext=" + pageBean.mHasNext + "; pageNum=" + pageBean.mPageNum);
        // Null or invalid results are dropped, leaving the current list and footer unchanged.
        if (item == null || !item.isShowDataValid()) {
            return;
        }
        WebSiteLog.info(TAG,"showData, item.mPageNum=" + item.mPageNum + "; isShowDataValid=" + item.isShowDataValid());
        // Paging fields come from the result before the clear check, so a page-1 result replaces
        // the accumulated list instead of adding to it.
        pageBean.copyPageNumInfo(item);
        if (pageBean.mPageNum == 1) {
            pageBean.mComponentList.clear();
        }
        pageBean.mComponentList.addAll(item.mComponentList);
        // Only the new page's components go to the adapter; for example, a page-2 result with 5
        // components adds 5 to pageBean and calls updateComponents(false, those 5).
        adapter.updateComponents(pageBean.mPageNum == 1, item.mComponentList);

        if (!pageBean.mHasNext) {
            loadMoreHelper.showNoMore(recyclerView);
        } else {
            loadMoreHelper.setErrorVisible(false);
        }

        if (pendingReport) {
            pendingReport = false;
            scheduleReport(300L);
        }
    }

    public void showNextError() {
        WebSiteLog.info(TAG,"showNextErrorIfNeed, hasNext=" + pageBean.mHasNext);
        // The error footer appears only while more pages are expected; after the last page a
        // failure changes nothing.
        if (pageBean.mHasNext) {
            loadMoreHelper.setErrorVisible(true);
        }
    }

    private void exposeVisibleItems() {
        int firstVisibleIndex = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleIndex = layoutManager.findLastVisibleItemPosition();
        if (firstVisibleIndex == RecyclerView.NO_POSITION || lastVisibleIndex == RecyclerView.NO_POSITION) {
            return;
        }
        for (int i = firstVisibleIndex; i <= lastVisibleIndex; i++) {
            ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
            // Each visible trace holder receives the component at its adapter position plus the
            // title provider.
            ClassifyPageComponentBean component = adapter.getComponent(i);

            if (viewHolder instanceof ClassifyPageTraceItemViewHolder) {
                ClassifyPageTraceItemViewHolder traceViewHolder = (ClassifyPageTraceItemViewHolder) viewHolder;
                traceViewHolder.onExpose(component, titleProvider);
            }
        }
    }

    private void scheduleReport(long delayMillis) {
        // Removing first leaves at most one queued report; for example, scheduleReport(0) followed
        // by scheduleReport(300) runs a single report after 300 ms.
        handler.removeCallbacks(reportRunnable);
        handler.postDelayed(reportRunnable, delayMillis);
    }

    /**
     * A single bound instance is kept, so removeCallbacks in scheduleReport can find and cancel
     * the earlier post.
     */
    private final Runnable reportRunnable = this::reportVisibleItems;

    public boolean canScrollVertically2(int direction) {
        // Returns false until the view has been created.
        return recyclerView != null && recyclerView.canScrollVertically(direction);
    }

    public RecyclerView getListView() {
        return recyclerView;
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public void scrollByMouseWheel(int delta) {
        if (recyclerView == null) {
            WebSiteLog.error(TAG, "scrollContentByForMouseWheel null");
            return;
        }
        // Nested scrolling is turned off only for this scrollBy, so the wheel delta moves just
        // this list, and the previous setting is then restored.
        boolean isNestedScrollingEnabled = recyclerView.isNestedScrollingEnabled();
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.scrollBy(0, delta);
        recyclerView.setNestedScrollingEnabled(isNestedScrollingEnabled);
    }

    private static final String POSITION = "position";
    private static final String TAB_NAME = "tab_name";

    @Override
    public void onUserVisibilityChanged(boolean isVisibleToUser) {
        if (recyclerView != null) {
            // Becoming visible smooth-scrolls to item 0 with SNAP_TO_START, which aligns that
            // item's top with the list top; becoming hidden jumps to item 0 without animation.
            if (isVisibleToUser) {
                RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(activity) {
                    @Override
                    protected int getVerticalSnapPreference() {
                        return SNAP_TO_START;
                    }
                };
                smoothScroller.setTargetPosition(0);
                layoutManager.startSmoothScroll(smoothScroller);
            } else {
                recyclerView.scrollToPosition(0);
            }
        }
    }
}
