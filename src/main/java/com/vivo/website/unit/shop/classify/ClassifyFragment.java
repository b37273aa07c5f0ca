/*
 * Shows the product category tab: a title bar with cart, message and optional search entry, a
 * vertical tab strip, and a vertical ViewPager2 whose pages are built from a ClassifyBean shared
 * with the pager adapter. onCreateView binds the views and asks the presenter to load data, and
 * updateData later copies results into that shared bean and re-attaches the adapter. A target
 * floor given to resumeExposure is applied at once when pages exist; otherwise it is parked in
 * preFloor until jumpFloorInDataFinish. Mouse wheel events on the pager either scroll the current
 * page or move to the adjacent category, and broadcast listeners registered in onCreateView and
 * removed in onDestroy keep the cart and message badges current.
 */
package com.vivo.website.unit.shop.classify;

import app.main.MessageCenterManager;
import app.main.RedCountManager;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.InputDevice;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.vivo.website.core.utils.ScreenUtil;
import com.vivo.website.core.utils.StatusBarUtil;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.core.utils.manager.LocalBroadcastHelper;
import com.vivo.website.core.widget.DefaultImageLayout;
import com.vivo.website.core.widget.LoadStateHelper;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.maintab.TabExposureFragment;
import com.vivo.website.unit.message.home.MessageCenterHomeActivity;
import com.vivo.website.unit.search.searchenter.SearchEnterView;
import com.vivo.website.unit.shop.base.ClassifyBaseFragment;
import com.vivo.website.unit.shop.base.ClassifyRecyclerView;
import com.vivo.website.unit.shop.base.ClassifyStatisticsFragment;
import com.vivo.website.unit.shop.recommend.ClassifyPageFragment;
import com.vivo.website.widget.TitleViewTabWithCartWidget;
import com.vivo.website.widget.VerticalPagerSlidingTabStrip;

import app.util.TalkbackText;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.ui.theme.ColorUtils2;

import app.stats.ReportFacade;

import app.settings.AppPreferences;

import presenter.ClassifyPresenter;

/**
 * 分类Fragment
 */
public class ClassifyFragment extends TabExposureFragment<ClassifyPresenter> {
    /**
     * Single instance for the fragment's whole life; the pager adapter holds a reference to it, so
     * updateData fills it in place rather than replacing it.
     */
    private final ClassifyBean classifyBean = new ClassifyBean();

    private FragmentActivity activity;
    private FragmentManager childFragmentManager;

    private final LoadStateHelper loadStateHelper = new LoadStateHelper();
    private ViewPager2 viewPager;
    private VerticalPagerSlidingTabStrip tabStrip;

    private TitleViewTabWithCartWidget titleWidget;
    private SearchEnterView searchEnterView;
    /**
     * Floor id kept when jumpFloor runs before pages can be shown; jumpFloorInDataFinish consumes
     * it and resets it to -1.
     */
    private int preFloor;
    private ClassifyFragmentStateAdapter pagerAdapter;
    /**
     * Page last reported by onPageSelected; the wheel handler and the neighbour preparation read
     * it rather than querying the pager.
     */
    private int currentPosition;
    /**
     * Last value of ScreenUtil.getScreenWidth, compared in onConfigurationChanged so the tab strip
     * is only resized when that value changes.
     */
    private int screenWidthDp;

    private final PageChangeListener pageChangeListener = new PageChangeListener();

    private final LocalBroadcastHelper.EventListener redCountListener = (name, data) -> onRedCountChange(name, data);

    private final LocalBroadcastHelper.EventListener supportStoreListener = (name, data) -> onSupportStoreChange(name, data);

    private final LocalBroadcastHelper.EventListener messageCenterListener = (name, data) -> onMessageCenterChange(name, data);

    /**
     * Retry from the load error view: reloads through the presenter with false, whereas the first
     * load in onCreateView passes true, and passes false to the search entry as well.
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.loadData(false);
            setSearchEnterShown(false);
        }
    };

    /**
     * Moves the pager, without animation, to the page whose floor id equals floor. Negative
     * values, such as the -1 the activity uses for no target, are ignored. If the fragment is not
     * added or no floor list is loaded yet, the id is stored in preFloor for
     * jumpFloorInDataFinish; if the list exists but no page matches, nothing changes and nothing
     * is stored.
     */
    private void jumpFloor(int floor) {
        WebSiteLog.info("ClassifyFragment", "jumpFloor, floor=" + floor);
        if (floor < 0) {
            return;
        }

        if (isAdded()) {
            WebSiteLog.info("ClassifyFragment", "jumpFloor, fragment is added, mClassifyBean is :" + classifyBean);
            if (classifyBean != null && classifyBean.mNormalClassifyList.size() > 0) {
                WebSiteLog.info("ClassifyFragment", "jumpFloor, has classify data");
                for (int i = 0; i < classifyBean.mNormalClassifyList.size(); i++) {
                    if (floor == classifyBean.mNormalClassifyList.get(i).mFloorId) {
                        viewPager.setCurrentItem(i, false);
                        break;
                    }
                }
            } else {
                WebSiteLog.info("ClassifyFragment", "jumpFloor, no classify data");
                preFloor = floor;
            }
        } else {
            WebSiteLog.info("ClassifyFragment", "jumpFloor, fragment is not added");
            preFloor = floor;
        }
    }

    /**
     * Acts only when the search entry is switched off, in which case it posts a visibility update
     * for the current page.
     */
    private void onRetryClick(View v) {
        if (!AppPreferences.isSearchEnterOpen()) {
            postTabVisible(viewPager.getCurrentItem(), true);
        }
    }

    /**
     * Only EVENT_RED_COUNT_CHANGE triggers a refresh here, while the store and message center
     * listeners below refresh on any event they receive.
     */
    private void onRedCountChange(String eventName, LocalBroadcastHelper.Event2 data) {
        if ("EVENT_RED_COUNT_CHANGE".equals(eventName)) {
            refreshRedCounts();
        }
    }

    private void onSupportStoreChange(String name, LocalBroadcastHelper.Event2 data) {
        refreshRedCounts();
    }

    private void onMessageCenterChange(String eventName, LocalBroadcastHelper.Event2 data) {
        refreshMsgRedCount();
    }

    /**
     * The page is looked up through the adapter's tag lookup; pages not yet created, or not of
     * ClassifyBaseFragment type, are skipped.
     */
    private void setChildVisible(int position, boolean visible) {
        Fragment fragment = pagerAdapter.findFragmentAt(position);
        if (fragment instanceof ClassifyBaseFragment) {
            ((ClassifyBaseFragment) fragment).onUserVisibilityChanged(visible);
        }
    }

    /**
     * Returns true when the event is consumed. A wheel step first scrolls the current
     * ClassifyPageFragment's content, and only when that content cannot move further in the step's
     * direction does it switch to the previous or next page within 0 to itemCount - 1. At the
     * first or last page the event is still consumed.
     */
    private boolean onMouseWheel(View view, MotionEvent event) {
        // 只处理来自指针设备的滚动事件
        if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) == 0
                || event.getAction() != MotionEvent.ACTION_SCROLL) {
            return false;
        }
        float vScroll = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
        if (vScroll == 0) {
            return false;
        }

        // ViewPager2 正在滚动中，消费本次事件
        if (viewPager.getScrollState() != ViewPager2.SCROLL_STATE_IDLE) {
            return true;
        }

        // vScroll < 0 表示向下滚（显示下方内容 / 下一页），> 0 向上
        int direction = vScroll > 0 ? -1 : 1;
        Fragment current = pagerAdapter != null
                ? pagerAdapter.findFragmentAt(currentPosition)
                : null;

        if (current instanceof ClassifyPageFragment) {
            ClassifyPageFragment pageFragment = (ClassifyPageFragment) current;
            if (pageFragment.canScrollVertically2(direction)) {
                // 内容区域还能继续滚动，把鼠标滚轮的增量交给内容页处理
                int dy = (int) (-vScroll * ViewConfiguration.get(view.getContext()).getScaledVerticalScrollFactor());
                WebSiteLog.debug("ClassifyFragment", "setupMouseWheelScrollHandler forward to content dy=" + dy);
                pageFragment.scrollByMouseWheel(dy);
                return true;
            }
        }

        // 二级内容已到达边界，向上/向下切换顶级分类
        int newPos = viewPager.getCurrentItem() + direction;
        int itemCount = pagerAdapter != null ? pagerAdapter.getItemCount() : 0;
        if (newPos >= 0 && newPos < itemCount) {
            // Before animating, the next page is put at its top and the previous one at its
            // bottom, so whichever page slides in continues from the edge just left.
            prepareNextPage(currentPosition);
            preparePreviousPage(currentPosition);
            viewPager.setCurrentItem(newPos, true);
        }
        return true;
    }

    private void setSearchEnterShown(boolean isShow) {
        if (searchEnterView != null) {
            searchEnterView.loadSearchEnterRecommendData(isShow);
        }
    }

    /**
     * Scrolls the page after currentPosition to its first item; does nothing if that page fragment
     * does not exist yet.
     */
    private void prepareNextPage(int currentPosition) {
        if (childFragmentManager == null) {
            return;
        }
        int nextPosition = currentPosition + 1;
        ClassifyPageFragment fragment = findPageFragment(nextPosition);
        if (fragment == null) {
            return;
        }
        ClassifyRecyclerView rv = (ClassifyRecyclerView) fragment.getListView();
        RecyclerView.Adapter adapter = fragment.getAdapter();
        if (rv != null && adapter != null) {
            scrollToTop(rv, adapter);
        }
    }

    /**
     * Counterpart of prepareNextPage: scrolls the page before currentPosition to its last item.
     */
    private void preparePreviousPage(int currentPosition) {
        if (childFragmentManager == null) {
            return;
        }
        ClassifyPageFragment fg = findPageFragment(currentPosition - 1);
        if (fg != null) {
            ClassifyRecyclerView rv = (ClassifyRecyclerView) fg.getListView();
            RecyclerView.Adapter adapter = fg.getAdapter();
            if (rv != null && adapter != null) {
                scrollToBottom(rv, adapter);
            }
        }
    }

    /**
     * Reports a tab selection with its position and that floor's name; position indexes
     * mNormalClassifyList, so it must lie within that list.
     */
    private void reportFloorClick(int position) {
        ClassifyFloorItemBean classifyBean = this.classifyBean.mNormalClassifyList.get(position);
        HashMap<String, String> params = new HashMap<>();
        params.put("position", String.valueOf(position));
        params.put("tab_name", String.valueOf(classifyBean.mFloorName));
        ReportFacade.reportAsync("006|003|01|009", ReportFacade.sFirstStatus, params);
    }

    /**
     * A source of -1, the default when the intent carried none, is left out of the parameters
     * instead of being sent.
     */
    private void reportSourceExposure(int source) {
        HashMap<String, String> params = new HashMap<>();
        if (source != -1) {
            params.put("source", String.valueOf(source));
        }
        ReportFacade.reportAsync("006|001|28|009", ReportFacade.sFirstStatus, params);
    }

    private void startSearchEnter() {
        if (searchEnterView != null) {
            searchEnterView.restartSearchRecommendWordChange();
        }
    }

    /**
     * offset is the last item's height plus its bottom padding, minus the list height above its
     * bottom padding, plus 100. Example: a 300 px item, no paddings and a 200 px list give 300 -
     * 200 + 100 = 200, so the last item is placed with its top 200 px above the list's top. If the
     * item is not laid out or offset is not positive, it just scrolls to the last position.
     */
    private void scrollToBottom(ClassifyRecyclerView recyclerView, RecyclerView.Adapter adapter) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastPosition = adapter.getItemCount() - 1;
        View view = layoutManager.findViewByPosition(lastPosition);
        if (view != null) {
            int offset = view.getBottom() + view.getPaddingBottom() - view.getTop()
                    - (recyclerView.getHeight() - recyclerView.getPaddingBottom()) + 100;
            if (offset > 0) {
                layoutManager.scrollToPositionWithOffset(lastPosition, -offset);
            } else {
                layoutManager.scrollToPosition(lastPosition);
            }
        } else {
            layoutManager.scrollToPosition(lastPosition);
        }
    }

    /**
     * Delayed by 100 ms through the tab strip's message queue; position is captured now, so a
     * later page change does not alter which page is told.
     */
    private void postTabVisible(int position, boolean visible) {
        tabStrip.postDelayed(() -> setChildVisible(position, visible), 100);
    }

    /**
     * offset equals the first item's height plus its bottom padding; for a 120 px item it is 120
     * and the item is placed 120 px below the list's top. If the item is not laid out, it falls
     * back to scrolling to position 0.
     */
    private void scrollToTop(ClassifyRecyclerView recyclerView, RecyclerView.Adapter adapter) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        View view = layoutManager.findViewByPosition(0);
        if (view != null) {
            int offset = view.getBottom() + view.getPaddingBottom() - view.getTop();
            if (offset > 0) {
                layoutManager.scrollToPositionWithOffset(0, offset);
            } else {
                layoutManager.scrollToPosition(0);
            }
        } else {
            layoutManager.scrollToPosition(0);
        }
    }

    /**
     * 为分类页面配置鼠标滚轮滚动能力。
     *
     * ViewPager2 自身不会响应 ACTION_SCROLL 鼠标事件，需要单独监听并处理：
     * 1. 优先在当前分类页面的内容列表内滚动。
     * 2. 当当前分类页面已到达顶部/底部时，向上/向下切换顶级 Tab。
     *
     * ViewPager2 内部 RecyclerView 是私有字段，需通过反射获取。
     */
    private void setupMouseWheelScroll() {
        // mRecyclerView is a private ViewPager2 field; if the lookup or access fails, the
        // exception is logged and the pager gets no wheel handling.
        try {
            Field field = ViewPager2.class.getDeclaredField("mRecyclerView");
            field.setAccessible(true);
            RecyclerView internalRv = (RecyclerView) field.get(viewPager);
            if (internalRv == null) {
                WebSiteLog.error("ClassifyFragment", "setupMouseWheelScrollHandler internalRv is null");
                return;
            }
            internalRv.setOnGenericMotionListener((View v, MotionEvent event) -> onMouseWheel(v, event));
        } catch (Exception e) {
            WebSiteLog.error("ClassifyFragment", "setupMouseWheelScrollHandler failed", e);
        }
    }

    private void stopSearchEnter() {
        if (searchEnterView != null) {
            searchEnterView.stopSearchRecommendWordChange();
        }
    }

    /**
     * FragmentStateAdapter adds each page to the child manager under the tag f plus its item id,
     * which equals the position because the adapter keeps the default getItemId, so f3 is the page
     * at position 3. Returns null when no page exists there; a fragment of another type would fail
     * the cast.
     */
    private ClassifyPageFragment findPageFragment(int position) {
        if (childFragmentManager != null) {
            String fTag = String.format(Locale.ROOT, "f%d", position);
            Fragment fragment = childFragmentManager.findFragmentByTag(fTag);
            return (ClassifyPageFragment) fragment;
        }
        return null;
    }

    /**
     * Uses the search box only if the title widget provides one; each tap opens search and sends a
     * report.
     */
    private void initSearchEnter() {
        searchEnterView = titleWidget.getSearchEnterView();
        if (searchEnterView == null) {
            return;
        }
        titleWidget.showSearchEnterView();
        WebSiteLog.info("ClassifyFragment", "initSearchEnter show");
        searchEnterView.setSearchEnterClickListener(new SearchEnterView.OnSearchEnterClickListener() {
            @Override
            public void onClick() {
                WebSiteLog.info("ClassifyFragment", "initSearchEnter onSearchEnterClick");
                searchEnterView.jumpToSearch();
                ReportFacade.reportAsync("006|008|01|009", ReportFacade.sFirstStatus, null);
            }
        });
    }

    /**
     * Must run before initViewPager, which attaches a click listener to titleWidget, and before
     * refreshMsgRedCount, which uses titleWidget without a null check. The search entry replaces
     * the title text when enabled in preferences; the cart sits on the second button and the
     * message center on the first.
     */
    private void initTitle(View rootView) {
        titleWidget = rootView.findViewById(R.id.classify_title);
        titleWidget.bindCart("prolist", 1);
        //不显示第三个按钮
        titleWidget.setThirdButtonVisible(View.GONE);
        if (AppPreferences.isSearchEnterOpen()) {
            WebSiteLog.info("ClassifyFragment", "initTitle, show searchEnter");
            initSearchEnter();
        } else {
            WebSiteLog.info("ClassifyFragment", "initTitle, show titleText");
            titleWidget.setTitleText(R.string.products_title);
        }
        //购物车显示
        titleWidget.showSecondButton((getResources().getInteger(R.integer.SHOP_CART)),
                R.drawable.main_title_ic_shopcart_svg, 1.0F, ColorUtils2.getThemeColor(activity, 0x55, 0x55));
        titleWidget.setSecondButtonOnClickListener(titleWidget.cartClickListener);

        //  消息按钮初始化
        titleWidget.showFirstButton((getResources().getInteger(R.integer.MESSAGE)),
                R.drawable.main_title_ic_message_svg, 1.0F, ColorUtils2.getThemeColor(activity, 0x55, 0x55));
        titleWidget.setFirstButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), MessageCenterHomeActivity.class);
                ReportFacade.reportAsync("006|007|01|009", ReportFacade.sFirstStatus, null);
                startActivity(intent);
            }
        });
        titleWidget.setFirstButtonContentDescription(getString(R.string.main_msg_home_title));

        titleWidget.setLineVisibility(View.GONE);
        titleWidget.setStatusBarVisible(true);
    }

    /**
     * Tabs and pages read the shared classifyBean, which is still empty here, so both stay empty
     * until updateData runs.
     */
    private void initViewPager(View rootView) {
        viewPager = rootView.findViewById(R.id.vertical_pager);
        tabStrip = rootView.findViewById(R.id.vertical_tab_strip);

        pagerAdapter = new ClassifyFragmentStateAdapter(this, classifyBean);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager, classifyBean.mClassifyList);
        tabStrip.setCurrentItemListener(new VerticalPagerSlidingTabStrip.OnTabSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                postTabVisible(position, false);
                reportFloorClick(position);
            }
        });

        titleWidget.setOnClickListener(v -> onRetryClick(v));

        childFragmentManager = getChildFragmentManager();
        viewPager.registerOnPageChangeCallback(pageChangeListener);
        // Keeps two pages on each side of the current one alive, so the neighbours that
        // prepareNextPage and preparePreviousPage look up usually exist.
        viewPager.setOffscreenPageLimit(2);

        // 支持鼠标滚轮交互
        setupMouseWheelScroll();
    }

    /**
     * Applies the floor stored in preFloor by jumpFloor, without animation, once the fragment is
     * added and pages exist. preFloor is reset to -1 afterwards in every case, whether a page
     * matched, the fragment was not added or the list was empty.
     */
    public void jumpFloorInDataFinish() {
        WebSiteLog.info("ClassifyFragment", "jumpFloorInDataFinish, mPreFloor=" + preFloor);
        if (isAdded()) {
            WebSiteLog.info("ClassifyFragment", "jumpFloorInDataFinish, fragment is added mClassifyBean is :" + classifyBean);
            if (classifyBean != null && classifyBean.mNormalClassifyList.size() > 0) {
                WebSiteLog.info("ClassifyFragment", "jumpFloorInDataFinish, has classify data");
                int size = classifyBean.mNormalClassifyList.size();
                for (int i = 0; i < size; i++) {
                    ClassifyFloorItemBean floorsBean = this.classifyBean.mNormalClassifyList.get(i);
                    if (preFloor == floorsBean.mFloorId) {
                        viewPager.setCurrentItem(i, false);
                        break;
                    }
                }
            }
        }
        preFloor = -1;
    }

    /**
     * 更新购物车红点
     */
    public void refreshCart() {
        if (titleWidget != null) {
            titleWidget.refreshCartButton();
        }
    }

    /**
     * 更新消息中心红点
     */
    public void refreshMsgRedCount() {
        // When the message center is on, the first button shows a plain dot if the red point flag
        // is set, or the unread count otherwise, and its content description is changed to match
        // for accessibility services.
        boolean msgCenterOpen = MessageCenterManager.getInstance().isMessageCenterOpen();
        if (msgCenterOpen) {
            WebSiteLog.info("ClassifyFragment", "refreshMsgRedCount, messageCenter open");
            titleWidget.setFirstButtonVisible(View.VISIBLE);
            boolean showRedPoint = RedCountManager.getInstance().msgCenter.instanceHolder.get();
            if (showRedPoint) {
                WebSiteLog.info("ClassifyFragment", "refreshMsgRedCount, messageCenter show red point");
                titleWidget.setFirstButtonContentDescription(TalkbackText.INSTANCE.getHomeTitleNewMessagesHint(getResources()));
                titleWidget.setFirstRedPoint(0, true);
            } else {
                WebSiteLog.info("ClassifyFragment", "refreshMsgRedCount, messageCenter show number red point");
                int messageCount = RedCountManager.getInstance().getMessageCount();
                titleWidget.setFirstButtonContentDescription(TalkbackText.INSTANCE.getHomeTitleWithMessages(getResources(), messageCount));
                titleWidget.setFirstRedPoint(messageCount, false);
            }
        } else {
            WebSiteLog.info("ClassifyFragment", "refreshMsgRedCount, messageCenter close");
            // Hides the button; the open branch shows it again.
            titleWidget.setFirstButtonVisible(View.GONE);
        }
    }

    /**
     * 更新消息中心和购物车红点
     */
    public void refreshRedCounts() {
        refreshCart();
        refreshMsgRedCount();
    }

    /**
     * A null result leaves the current data in place. The lists are copied into the bean the
     * adapter already holds, then the same adapter is set again so the pager lays out from the new
     * contents; the tab strip gets the full classify list while pages use the normal list.
     */
    public void updateData(ClassifyBean beans) {
        if (beans != null) {
            classifyBean.mClassifyList.clear();
            classifyBean.mClassifyList.addAll(beans.mClassifyList);
            classifyBean.mNormalClassifyList.clear();
            classifyBean.mNormalClassifyList.addAll(beans.mNormalClassifyList);
            classifyBean.mUseNewData = beans.mUseNewData;
            viewPager.setAdapter(pagerAdapter);
            tabStrip.setViewPager(viewPager, classifyBean.mClassifyList);
        }
    }

    /**
     * Forwards the status to loadStateHelper, bound in onCreateView to the load layout, content
     * view and retry listener.
     */
    public void notifyLoadState(int status) {
        loadStateHelper.setState(status);
    }

    @Override
    protected void prepareExposureCheck() {
        // Only the current page is prepared, and only when it supports statistics.
        Fragment fragment = pagerAdapter.findFragmentAt(viewPager.getCurrentItem());
        if (fragment instanceof ClassifyStatisticsFragment) {
            ((ClassifyStatisticsFragment) fragment).initStatistics();
        }
    }

    @Override
    public void pauseExposure() {
        super.pauseExposure();
        WebSiteLog.info("ClassifyFragment", "onPauseOrFragmentHide");
        stopSearchEnter();
    }

    @Override
    public void resumeExposure(int jumpTargetSource, int jumpTargetFloor) {
        // The floor jump runs before the exposure report; a floor of -1 is skipped by jumpFloor
        // and a source of -1 is omitted from the report.
        super.resumeExposure(jumpTargetSource, jumpTargetFloor);
        WebSiteLog.info("ClassifyFragment", "onResumeOrFragmentShow source=" + jumpTargetSource + ";floor=" + jumpTargetFloor);
        jumpFloor(jumpTargetFloor);
        if (activity != null) {
            StatusBarUtil.setLightStatusBar(activity, false);
        }
        reportSourceExposure(jumpTargetSource);
        startSearchEnter();
    }

    @Override
    public Context getContext() {
        // Returns the activity captured in onCreateView, so this is null before the view is first
        // created.
        return activity;
    }

    @Override
    public void onUiModeChanged(int uiMode) {
        WebSiteLog.info("ClassifyFragment", "onAlreadyShowFragmentChecked");
        super.onUiModeChanged(uiMode);
        jumpFloor(uiMode);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int screenwidth = ScreenUtil.getScreenWidth();
        if (screenWidthDp != screenwidth) {
            screenWidthDp = screenwidth;
            int screenType = ScreenUtil.getScreenType(activity);
            if (screenType == 0) {
                tabStrip.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.qb_px_60);
            } else {
                tabStrip.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.qb_px_90);
            }
            tabStrip.requestLayout();
            List<Fragment> fragments = childFragmentManager.getFragments();
            for (Iterator<Fragment> iterator = fragments.iterator(); iterator.hasNext(); ) {
                Fragment fragment = iterator.next();
                if (fragment instanceof ClassifyPageFragment) {
                    ClassifyPageFragment pageFragment = (ClassifyPageFragment) fragment;
                    if (pageFragment != null) {
                        // 在这里处理子 Fragment 的逻辑
                        WebSiteLog.info("ClassifyFragment", "onConfigurationChanged, " + pageFragment);
                        ClassifyRecyclerView recyclerView = (ClassifyRecyclerView) pageFragment.getListView();
                        RecyclerView.Adapter adapter = pageFragment.getAdapter();
                        if (recyclerView != null && adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Captured here rather than in onCreate; getContext and the theme colours in initTitle
        // depend on it.
        activity = getActivity();
        screenWidthDp = ScreenUtil.getScreenWidth();
        StatusBarUtil.setLightStatusBar(activity, false);
        View rootView = inflater.inflate(R.layout.main_fragment_classify_tab, container, false);
        final DefaultImageLayout loadLayout = (DefaultImageLayout) rootView.findViewById(R.id.common_loadview);
        final View mContentView = rootView.findViewById(R.id.rl_content);
        // Bound before the presenter starts loading so load state updates have views to act on.
        loadStateHelper.bind(loadLayout, mContentView, retryClickListener);

        initTitle(rootView);
        initViewPager(rootView);
        rootView.setVisibility(View.VISIBLE);
        // Loading starts only after the title and pager exist, since updateData and the badge
        // refresh write into them.
        presenter.loadData(true);
        setSearchEnterShown(true);
        LocalBroadcastHelper.getInstance().registerReceiver2("EVENT_RED_COUNT_CHANGE", redCountListener);
        LocalBroadcastHelper.getInstance().registerReceiver2("com.vivo.website.KEY_MESSAGE_CENTER_OPEN", messageCenterListener);
        LocalBroadcastHelper.getInstance().registerReceiver2("com.vivo.website.KEY_IS_SUPPORT_STORE", supportStoreListener);
        // Sets the initial badge state, since the listeners only fire on later changes.
        refreshRedCounts();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.titleWidget != null) {
            this.titleWidget.unbindCart();
        }
        if (this.tabStrip != null) {
            tabStrip.detachViewPager();
        }
        // Listeners are removed in onDestroy, matching their registration in onCreateView.
        viewPager.unregisterOnPageChangeCallback(pageChangeListener);

        LocalBroadcastHelper.getInstance().unregisterReceiver2("EVENT_RED_COUNT_CHANGE", redCountListener);
        LocalBroadcastHelper.getInstance().unregisterReceiver2("com.vivo.website.KEY_IS_SUPPORT_STORE", supportStoreListener);
        LocalBroadcastHelper.getInstance().unregisterReceiver2("com.vivo.website.KEY_MESSAGE_CENTER_OPEN", messageCenterListener);
    }

    @Override
    @NonNull
    public ClassifyPresenter createPresenter() {
        return new ClassifyPresenter();
    }

    /**
     * Tracks the selected page in currentPosition and, when the user starts dragging, pre-scrolls
     * both neighbours so the incoming page starts from the matching edge.
     */
    private class PageChangeListener extends ViewPager2.OnPageChangeCallback {
        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                //拖动时预先调整相邻页面的滚动位置
                prepareNextPage(currentPosition);
                preparePreviousPage(currentPosition);
            }
        }
    }
}
