/*
 * Runs the home tab: the presenter loads floor and notice data and calls showData and
 * showHomePopup, which fill a RecyclerView through HomeAdapter and pass notices to a dialog
 * scheduler. Scrolling fades the title bar and broadcasts show or hide events for a back-to-top
 * indicator, and the exposure base class calls onItemExposed so each visible floor type is
 * reported. onCreateView builds the list, floating window and title before it requests data, and
 * it registers the listeners that onDestroy removes. Resume and pause start and stop timers and
 * search words, and resume also drives the privacy, notification-permission and in-app update
 * prompts.
 */
package com.vivo.website.unit.home;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VRomUtils;
import com.vivo.website.core.mvp.base.BaseItemBean;
import com.vivo.website.core.utils.MultiWindowUtils;
import com.vivo.website.core.utils.DimenUtils;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.core.utils.manager.DeviceTypeInfoManager;
import com.vivo.website.core.utils.manager.LocalBroadcastHelper;
import com.vivo.website.core.utils.ScreenUtil;
import com.vivo.website.core.utils.userlevel.UserModelImp;
import com.vivo.website.core.utils.StatusBarUtil;
import com.vivo.website.core.widget.DefaultImageLayout;
import com.vivo.website.core.widget.LoadStateHelper;
import com.vivo.website.core.widget.ToastUtils;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.home.aboutvivo.HomeAboutVivoFloorBean;
import com.vivo.website.unit.home.banner.HomeInterweaveBannerFloorViewBinder;
import com.vivo.website.unit.home.banner.InterweaveBannerBean;
import com.vivo.website.unit.home.flashsale.FlashSaleFloorBean;
import com.vivo.website.unit.home.flashsale.HomeFlashSaleFloorViewBinder;
import com.vivo.website.unit.home.flashsale.HomeFlashSaleItemViewBinder;
import com.vivo.website.unit.home.floating.HomeFloatingBean;
import com.vivo.website.unit.home.floating.HomeFloatingWindow;
import com.vivo.website.unit.home.floating.HomeFloatingWindowControl;
import com.vivo.website.unit.home.newArrival.HomeNewArrivalFloorBean;
import com.vivo.website.unit.home.newArrival.NewArrivalReporter;
import com.vivo.website.unit.home.popup.HomeDialogScheduler;
import com.vivo.website.unit.home.popup.model.HomePopBean;
import com.vivo.website.unit.home.press.HomePressFloorBean;
import com.vivo.website.unit.home.press.HomePressFloorViewBinder;
import com.vivo.website.unit.home.product.HomeProductsFloorGrid1Bean;
import com.vivo.website.unit.home.product.HomeProductsFloorGrid1ViewBinder;
import com.vivo.website.unit.home.product.HomeProductsFloorGrid2Bean;
import com.vivo.website.unit.home.product.HomeProductsFloorGrid2ViewBinder;
import com.vivo.website.unit.home.product.HomeProductsFloorLaneBean;
import com.vivo.website.unit.home.product.HomeProductsFloorLaneViewBinder;
import com.vivo.website.unit.home.promotion.HomePromotionFloorBean;
import com.vivo.website.unit.home.promotion.HomePromotionFloorViewBinder;
import com.vivo.website.unit.home.tips.HomeTipsFloorViewBinder;
import com.vivo.website.unit.home.tips.TipsListBean;
import com.vivo.website.unit.home.vajra.HomeVajraFloorViewBinder;
import com.vivo.website.unit.home.vajra.VajraPositionFloorBean;
import com.vivo.website.unit.main.MainActivity;
import com.vivo.website.unit.maintab.TabExposureFragment;
import com.vivo.website.unit.message.home.MessageCenterHomeActivity;
import com.vivo.website.unit.privacy.PrivacyUpdateActivity;
import com.vivo.website.unit.search.searchenter.SearchEnterView;
import com.vivo.website.unit.selectregions.SelectRegionsBean;
import com.vivo.website.widget.CountryTipsWindow;
import com.vivo.website.widget.CustomLinearLayoutManager;
import com.vivo.website.widget.HomeUnLoginWindow;
import com.vivo.website.widget.HomeWindowController;
import com.vivo.website.widget.ResolveConflictRecyclerView;
import com.vivo.website.widget.TitleViewTabWithCartWidget;
import com.vivo.website.widget.HomeWindowListener;

import app.update.FlexibleUpdateManager;

import app.util.NotifyUtils;
import app.util.TalkbackText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import preferences.PrefsHelper;

import app.home2.HomePresenter;

import usermodel.UserModelListener;
import usermodel.UserModelManager;

import popup2.FloatingListener;

import app.main.MessageCenterManager;
import app.main.RedCountManager;
import app.main.TabManager;
import app.dialog.CommonMaterialDialogBuilder;
import app.settings.AppPreferences;
import app.stats.ReportFacade;
import app.ui.theme.ColorUtils2;

/**
 * Implements HomeWindowListener so the window controller can report window changes, and
 * UpdateCallback so FlexibleUpdateManager reports update progress to the callbacks near the end of
 * the class.
 */
public class HomeFragment extends TabExposureFragment<HomePresenter> implements HomeWindowListener, FlexibleUpdateManager.UpdateCallback {
    private static final String TAG = "HomeFragment";
    /**
     * Captured from getActivity() in onCreateView and returned by the overridden getContext, so
     * both stay null until the view is created; most callbacks check it before they touch the UI.
     */
    private FragmentActivity activity;
    private View loadingImage;
    private CoordinatorLayout coordinatorLayout;
    private ResolveConflictRecyclerView recyclerView;
    private HomeAdapter adapter;
    private LinearLayoutManager layoutManager;
    private TitleViewTabWithCartWidget titleWidget;
    private SearchEnterView searchEnterView;
    /**
     * True while the back-to-top indicator has been broadcast as shown; it keeps the show and hide
     * broadcasts from repeating on every scroll frame, and handleOperate uses it to decide whether
     * a tab tap scrolls to the top.
     */
    private boolean toTopLottieShown;
    /**
     * Latch for the title bar: it is set while the list sits below toTopThreshold, so the click
     * listener is installed only once, when the offset first reaches the threshold again.
     */
    private boolean titleOpaqueMode = false;
    /**
     * Last regions passed to setSelectedRegions; userModelListener hands them to the window
     * controller again when the user model switches to FULL.
     */
    private SelectRegionsBean selectedRegions = null;
    private String statusBarWhiteKey = "isStatusBarWhite";
    private boolean statusBarWhite = true;
    /**
     * Shows or hides the floating entry; it is also added to the list as a scroll listener, so the
     * floating view reacts to list scrolling.
     */
    private HomeFloatingWindowControl floatingControl;
    /**
     * 公告窗口弹出管理
     */
    private HomeDialogScheduler floatingScheduler;

    /**
     * Scroll distance in pixels, read from a dimension resource in initRecyclerView, at which the
     * title bar becomes fully opaque; getScrollOffset never returns more than this value.
     */
    private int toTopThreshold;
    //首页
    private ArrayList<HomeBean.HomeBaseItemBean> homeItems = new ArrayList<>();
    //授时数据来源
    private int dataFrom = 1;

    /**
     * Pixel heights that addOrUpdateFirstItem adds up to size the blank first floor;
     * statusBarHeight arrives by broadcast and titleHeight is set in initTitle, and the spacer is
     * resized whenever either one changes.
     */
    int statusBarHeight = 0;
    int titleHeight = 0;

    /**
     * Set true in resumeExposure and false in pauseExposure; onDownloaded uses it to decide
     * whether the update snackbar can be shown now or has to wait for the next resume.
     */
    public boolean resumed = false;
    /**
     * Set only when the fragment is recreated from saved state; the next resumeExposure jumps the
     * list to position 0 and skips the automatic update check, then clears the flag.
     */
    private boolean needScrollToTop = false;

    private DefaultImageLayout loadView;
    /**
     * Switches between loadView and contentView for every status except the loading one;
     * onCreateView initialises it with seeMoreClickListener as the retry action.
     */
    private final LoadStateHelper loadStateHelper = new LoadStateHelper();
    private View contentView;
    private CountryTipsWindow countryTipsWindow;
    private HomeUnLoginWindow unLoginWindow;
    private HomeWindowController windowController;
    /**
     * Screen width at view creation; onConfigurationChanged compares against it so the list is
     * rebuilt only when the width actually changes.
     */
    private int lastScreenWidth;

    /**
     * Built on first use and kept, so later recalls show the same dialog instance again.
     */
    private Dialog recallDialog;

    /**
     * The flash sale click and the view-more click both ask the presenter for a flash-sale-only
     * reload, which ends in showData with isOnlyRefreshFlashSale true and so updates just that
     * floor.
     */
    private HomeFlashSaleItemViewBinder.FlashSaleClickListener flashSaleClickListener =
            new HomeFlashSaleItemViewBinder.FlashSaleClickListener() {
                @Override
                public void onFlashSaleClick() {
                    requestFlashSaleData();
                }
            };

    private HomeItemViewMoreViewBinder.ClickListener viewMoreClickListener = new HomeItemViewMoreViewBinder.ClickListener() {
        @Override
        public void onViewMoreClick() {
            requestFlashSaleData();
        }
    };

    /**
     * Maps a scroll offset to a 0..1 title background alpha as a plain ratio. Offsets of 10 px or
     * less count as not scrolled and give 0, and a zero threshold gives 0 instead of dividing by
     * zero. Example: offset 150 with threshold 300 gives 0.5, which onScrolled turns into alpha
     * 127; getScrollOffset caps the offset at the threshold, so the ratio does not go above 1
     * there.
     */
    public static float getScrollAlpha(int scrollOffset, int toTopThreshold) {
        if (scrollOffset <= 10) {
            return 0f;
        }
        if (toTopThreshold == 0) {
            return 0f;
        } else {
            return (float) scrollOffset / (float) toTopThreshold;
        }
    }

    /**
     * Measures how far the list has scrolled within its first item, capped at toTopThreshold. When
     * any later item is the first one visible, the list counts as fully scrolled. Otherwise the
     * result is the on-screen vertical gap between the list and its first child: list top at y=200
     * and child top at y=80 give 120, which stays 120 with a threshold of 300. It gives 0 when no
     * child is laid out or the list is not set up.
     */
    private int getScrollOffset() {
        if (recyclerView != null && layoutManager != null) {
            if (layoutManager.findFirstVisibleItemPosition() > 0) {
                return toTopThreshold;
            }
            View firstChild = recyclerView.getChildAt(0);
            if (null == firstChild) {
                return 0;
            }
            int[] viewGroupLocationOnScreenLocation = new int[2];
            // Both positions are taken in screen coordinates, so their difference does not depend
            // on where the list sits inside the window.
            recyclerView.getLocationOnScreen(viewGroupLocationOnScreenLocation);
            int[] viewLocationOnScreenLocation = new int[2];
            firstChild.getLocationOnScreen(viewLocationOnScreenLocation);
            return Math.min(Math.abs(viewLocationOnScreenLocation[1] - viewGroupLocationOnScreenLocation[1]), toTopThreshold);
        }
        return 0;
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            //IDLE 状态
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Exposure is reported only once scrolling stops, not on every scroll frame.
                reportVisibleExposure();
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The title fade runs before the item-count guard below, so it also applies to lists
            // of two items or fewer.
            int scrollOffset = getScrollOffset();

            if (scrollOffset < toTopThreshold) {
                //设置带透明度的title背景
                titleOpaqueMode = true;
                // Below the threshold the title must not take taps; setClickable(false) undoes the
                // clickable state that setOnClickListener turned on at the last crossing.
                titleWidget.setClickable(false);

                float scrollAlpha = getScrollAlpha(scrollOffset, toTopThreshold);
                // mutate() gives this view its own drawable state, so the alpha change does not
                // reach other views that share the background drawable; multiplying by 0xFF scales
                // the 0..1 ratio to the 0..255 alpha range.
                titleWidget.getBackground().mutate().setAlpha((int) (scrollAlpha * 0xFF));
                titleWidget.setLineAlpha(scrollAlpha);
            } else if (scrollOffset == toTopThreshold && titleOpaqueMode) {
                // Clearing the latch makes this branch run once per return to the threshold. The
                // new listener scrolls to the top on a title tap only when the search entry is
                // off, because with it on the title shows the search entry instead of the title
                // text.
                titleOpaqueMode = false;
                titleWidget.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!AppPreferences.isSearchEnterOpen()) {
                            scrollToTop();
                        }
                    }
                });

                // At the threshold getScrollAlpha returns 1 for any threshold above 10 px, so the
                // background becomes fully opaque.
                float scrollAlpha = getScrollAlpha(scrollOffset, toTopThreshold);
                titleWidget.getBackground().mutate().setAlpha((int) (scrollAlpha * 0xFF));
                titleWidget.setLineAlpha(scrollAlpha);
            }

            // With two items or fewer the back-to-top indicator is never shown or hidden.
            if (HomeFragment.this.recyclerView == null || layoutManager == null || layoutManager.getItemCount() <= 2) {
                return;
            }

            // Scrolling down while the last adapter item is visible shows the indicator once; the
            // flag stops repeated broadcasts.
            if (dy > 0 && layoutManager.findLastVisibleItemPosition() != RecyclerView.NO_POSITION &&
                    layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1 && !toTopLottieShown) {
                LocalBroadcastHelper.getInstance().sendString("TO_TOP_LOTTIE_START", "TO_TOP_SHOW");
                toTopLottieShown = true;
            }

            // The indicator is hidden when scrolling up moves the last item out of view, or
            // whenever the offset is back to 0, even if dy is 0.
            if (((dy < 0 && layoutManager.findLastVisibleItemPosition() != RecyclerView.NO_POSITION &&
                    layoutManager.findLastVisibleItemPosition() < adapter.getItemCount() - 1) || scrollOffset == 0) && toTopLottieShown) {
                LocalBroadcastHelper.getInstance().sendString("TO_TOP_LOTTIE_HIDE", "TO_TOP_HIDE");
                toTopLottieShown = false;
            }
        }
    };

    private void initTitle(View rootView) {
        // The title height depends on the OS version check, and the same value sizes the spacer in
        // addOrUpdateFirstItem, so this must run before any data is shown.
        titleHeight = VRomUtils.isOs6OrLater(activity) ? DimenUtils.getDp61Size(activity) : DimenUtils.getPx64Size(activity);
        titleWidget = (TitleViewTabWithCartWidget) rootView.findViewById(R.id.home_title);
        titleWidget.bindCart("homepage", 3);
        titleWidget.setThirdButtonVisible(View.GONE);
        // With the search entry enabled the title shows it instead of the title text; otherwise
        // searchEnterView stays null, which turns the search recommend helpers into no-ops.
        if (AppPreferences.isSearchEnterOpen()) {
            WebSiteLog.info(TAG, "initTitle, show searchEnter");
            initSearchEnter();
        } else {
            WebSiteLog.info(TAG, "initTitle, show titleText");
            titleWidget.setTitleText(R.string.home_title);
        }
        // The second button is the cart and uses the widget's own cart click handler; bindCart
        // above ties the widget to cart updates, and onDestroy unbinds it.
        titleWidget.showSecondButton(getResources().getInteger(R.integer.SHOP_CART),
                R.drawable.main_title_ic_shopcart_svg, 1, ColorUtils2.getThemeColor(activity,
                        85, 85));
        titleWidget.setSecondButtonOnClickListener(titleWidget.cartClickListener);

        // The first button opens the message center; refreshMsgRedCount later decides whether it
        // is visible at all.
        titleWidget.showFirstButton(getResources().getInteger(R.integer.MESSAGE),
                R.drawable.main_title_ic_message_svg, 1, ColorUtils2.getThemeColor(activity,
                        85, 85));
        titleWidget.setFirstButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), MessageCenterHomeActivity.class);
                ReportFacade.reportAsync("005|016|01|009", ReportFacade.sSecondStatus, null);
                startActivity(intent);
            }
        });

        titleWidget.setFirstButtonContentDescription(getString(R.string.main_msg_home_title));
        titleWidget.setStatusBarVisible(StatusBarUtil.isStatusBarVisible());
        titleWidget.setLineVisibility(View.VISIBLE);
    }

    /**
     * Retry action given to loadStateHelper: it reloads all floors (not a flash-sale-only
     * refresh), reloads search recommendations as a non-first load and checks the country tips
     * again.
     */
    private View.OnClickListener seeMoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.loadHomeData(false, false);
            loadSearchRecommend(false);
            checkCountryTips();
        }
    };

    /**
     * Returns early and leaves searchEnterView null when the widget has no search entry view; a
     * tap on the entry opens search and reports the click.
     */
    private void initSearchEnter() {
        searchEnterView = titleWidget.getSearchEnterView();
        if (null == searchEnterView) {
            return;
        }
        titleWidget.showSearchEnterView();
        WebSiteLog.info(TAG, "initSearchEnter show");
        searchEnterView.setSearchEnterClickListener(new SearchEnterView.OnSearchEnterClickListener() {
            @Override
            public void onClick() {
                WebSiteLog.info(TAG, "initSearchEnter onSearchEnterClick");
                searchEnterView.jumpToSearch();
                ReportFacade.reportAsync("005|023|01|009",
                        ReportFacade.sSecondStatus, new HashMap<>());
            }
        });
    }


    /**
     * Sets toTopThreshold before the scroll listener is attached, so getScrollOffset never
     * compares against an unset threshold once scrolling starts. A blank header sized by a
     * dimension resource goes ahead of the floors, and removing the item animator makes item
     * updates, such as a flash sale rebind, swap in place with no change animation.
     */
    private void initRecyclerView(View rootView) {
        toTopThreshold = activity.getResources().getDimensionPixelOffset(R.dimen.qb_px_100);
        recyclerView = rootView.findViewById(R.id.common_listview);
        layoutManager = new CustomLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        View headerView = new View(activity);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.qb_px_20)));
        recyclerView.addHeaderView(headerView);
        adapter = new HomeAdapter(recyclerView, getLifecycle(), flashSaleClickListener, viewMoreClickListener);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setItemAnimator(null);
    }

    /**
     * Must run after initRecyclerView, because the floating control is added as a scroll listener
     * only when the list already exists. The scheduler's showFloatingWindow callback shows the
     * bean only while the activity is not finishing and the fragment is active; a null bean or
     * show false hides the floating window.
     */
    private void initFloatingWindow(View rootView) {
        HomeFloatingWindow floatingWindow = rootView.findViewById(R.id.main_home_floating);
        floatingControl = new HomeFloatingWindowControl(getLifecycle(), floatingWindow);
        //View视图显示滑动切换
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(floatingControl);
        }
        //公告窗口初始化
        if (activity != null) {
            floatingScheduler = new HomeDialogScheduler();
            floatingScheduler.init(activity, new FloatingListener() {
                @Override
                public void hideFloatingWindow() {
                    WebSiteLog.info(TAG, "onShown showing");
                }

                @Override
                public void showFloatingWindow(boolean show, HomeFloatingBean floatingBean) {
                    WebSiteLog.info(TAG, "onShowFloatingWindow show =  " + show);
                    if (activity == null) {
                        WebSiteLog.info(TAG, "onShowFloatingWindow Activity is null");
                    } else if (activity.isFinishing() || !isActive()) {
                        WebSiteLog.info(TAG, "onShowFloatingWindow Activity is finish / HomeFragment is destroyed");
                    } else {
                        if (floatingBean == null || !show) {
                            WebSiteLog.info(TAG, "onShowFloatingWindow floatingBean is null");
                            floatingControl.hideFloatingWindow();
                            return;
                        }
                        floatingControl.showFloatingWindow(floatingBean);
                    }
                }

                @Override
                public void onDismiss() {
                    WebSiteLog.info(TAG, "onDismiss dismiss");
                }
            });
        }
    }

    /**
     * 更新购物车按钮和消息中心红点
     */
    public void refreshRedCounts() {
        refreshCartButton();
        refreshMsgRedCount();
    }
    /**
     * Uses titleWidget without a null check, so it must not run before initTitle; onCreateView
     * calls it only afterwards. With the message center off the button is hidden. With it on, a
     * set red point flag wins and shows a plain dot with count 0; otherwise the unread count is
     * shown as a number, and the accessibility description changes to match.
     */
    public void refreshMsgRedCount() {
        if (MessageCenterManager.getInstance().isMessageCenterOpen()) {
            WebSiteLog.info(TAG, "refreshMsgRedCount, messageCenter open");
            titleWidget.setFirstButtonVisible(View.VISIBLE);
            if (RedCountManager.getInstance().msgCenter.hasRedPoint.get()) {
                // 有未读消息，显示红点
                WebSiteLog.info(TAG, "refreshMsgRedCount, messageCenter show red point");
                titleWidget.setFirstButtonContentDescription(TalkbackText.INSTANCE.getHomeTitleNewMessagesHint(getResources()));
                titleWidget.setFirstRedPoint(0, true);
            } else {
                // 没有未读消息，显示红点数字
                WebSiteLog.info(TAG, "refreshMsgRedCount, messageCenter show number red point");
                int msgCount = RedCountManager.getInstance().getMessageCount();
                titleWidget.setFirstButtonContentDescription(TalkbackText.INSTANCE.getHomeTitleWithMessages(getResources(), msgCount));
                titleWidget.setFirstRedPoint(msgCount, false);
            }
        } else {
            WebSiteLog.info(TAG, "refreshMsgRedCount, messageCenter close");
            titleWidget.setFirstButtonVisible(View.GONE);
        }
    }

    /**
     * Safe to call before initTitle; it does nothing while the title widget is absent.
     */
    public void refreshCartButton() {
        if (null != titleWidget) {
            titleWidget.refreshCartButton();
        }
    }

    /**
     * Status 1 shows only the loading image and removes the title from the layout. Any other
     * status hides the loading image, brings the title back and leaves the choice between loadView
     * and contentView to loadStateHelper.
     */
    public void updateStatusView(int status) {
        WebSiteLog.info(TAG, "updateStatusView, state=" + status);
        if (status == 1) {
            loadingImage.setVisibility(View.VISIBLE);
            loadView.setVisibility(View.INVISIBLE);
            contentView.setVisibility(View.INVISIBLE);
            titleWidget.setVisibility(View.GONE);
        } else {
            loadingImage.setVisibility(View.INVISIBLE);
            titleWidget.setVisibility(View.VISIBLE);
            loadStateHelper.updateState(status);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        WebSiteLog.info(TAG, "onCreateView");
        activity = getActivity();
        lastScreenWidth = ScreenUtil.getScreenWidth();
        //设置状态栏主题和颜色
        StatusBarUtil.setStatusBarStyle(activity, false);
        WebSiteLog.info(TAG, "layout cache not hint");
        View rootView = inflater.inflate(R.layout.main_fragment_home_tab, container, false);
        loadView = rootView.findViewById(R.id.common_loadview);
        contentView = rootView.findViewById(R.id.rl_content);
        loadStateHelper.init(loadView, contentView, seeMoreClickListener);
        loadingImage = rootView.findViewById(R.id.home_loading_img);
        //国家选择
        countryTipsWindow = (CountryTipsWindow) rootView.findViewById(R.id.main_model_country_choose_window);
        //未登录窗口
        unLoginWindow = (HomeUnLoginWindow) rootView.findViewById(R.id.home_tab_un_login_window);
        // Even a null listener makes the view clickable, so taps on the window are taken by it and
        // do not fall through to the list below.
        unLoginWindow.setOnClickListener(null);
        //初始化recyclerView
        initRecyclerView(rootView);
        //初始化浮动窗口
        initFloatingWindow(rootView);
        //标题栏
        initTitle(rootView);
        //窗口管理器，用于协调各window的可见性
        windowController = new HomeWindowController(null, countryTipsWindow, unLoginWindow, this);
        //请求数据
        presenter.loadHomeData(true, false);
        // 加载公告接口
        presenter.loadHomePopupData();
        // Runs after initTitle, so searchEnterView and titleWidget are already set for these
        // calls; true marks this as the first load of search recommendations.
        loadSearchRecommend(true);
        refreshRedCounts();
        checkCountryTips();

        // onDestroy undoes each registration here with the same key and listener, so a new key has
        // to be added in both places.
        LocalBroadcastHelper.getInstance().registerReceiver2("EVENT_STATUS_BAR_HEIGHT_CHANGE", statusBarHeightListener);
        LocalBroadcastHelper.getInstance().registerReceiver2("EVENT_RED_COUNT_CHANGE", redCountListener);
        LocalBroadcastHelper.getInstance().registerReceiver2("com.vivo.website.KEY_IS_SUPPORT_STORE", supportStoreListener);
        LocalBroadcastHelper.getInstance().registerReceiver2("com.vivo.website.KEY_MESSAGE_CENTER_OPEN", messageCenterListener);
        LocalBroadcastHelper.getInstance().registerReceiver2("EVENT_PRIVACY_UPDATE_DIALOG_DISMISS", privacyDismissListener);
        UserModelManager.INSTANCE.registerListener(userModelListener);
        // On recreation the unlogin-close flag and the status bar flag saved in
        // onSaveInstanceState come back, and the list is marked to jump to the top on the next
        // resume.
        if (savedInstanceState != null) {
            boolean unLoginHasShowKey = savedInstanceState.getBoolean("unLoginHasShowKey", false);
            windowController.restoreCloseState(false, unLoginHasShowKey);
            statusBarWhite = savedInstanceState.getBoolean(statusBarWhiteKey, true);
            needScrollToTop = true;
        }
        //检测内部窗口关系
        windowController.onResume();

        // The coordinator layout hosts the update snackbar; the update manager is registered with
        // the result launcher created during construction.
        coordinatorLayout = rootView.findViewById(R.id.home_coordinatorLayout);
        updateManager = new FlexibleUpdateManager();
        updateManager.register(activity, this, updateResultLauncher);
        return rootView;
    }

    /**
     * Skipped entirely when DeviceTypeInfoManager's overseas-device check is true; otherwise
     * regions are loaded only when the preference reports that the country tips were shown.
     */
    private void checkCountryTips() {
        if (DeviceTypeInfoManager.getInstance().isVivoOverseasDevice()) {
            return;
        }
        //显示国家收货tips弹窗
        if (PrefsHelper.isCountryTipsShown()) {
            presenter.loadRegions();
        }
    }


    /**
     * Stores the new status bar height, carried in mLongArgs and narrowed to int, and resizes the
     * top spacer to match.
     */
    private LocalBroadcastHelper.EventListener statusBarHeightListener = new LocalBroadcastHelper.EventListener() {
        @Override
        public void onEvent(String key, @NonNull LocalBroadcastHelper.Event2 event) {
            if ("EVENT_STATUS_BAR_HEIGHT_CHANGE".equals(key)) {
                statusBarHeight = (int) event.mLongArgs;
                WebSiteLog.info(TAG, "onEvent,addOrUpdateFirstItem  mStatusBarHeight=" + statusBarHeight);
                addOrUpdateFirstItem();
            }
        }
    };

    private LocalBroadcastHelper.EventListener redCountListener = new LocalBroadcastHelper.EventListener() {
        @Override
        public void onEvent(String key, @NonNull LocalBroadcastHelper.Event2 event) {
            if ("EVENT_RED_COUNT_CHANGE".equals(key)) {
                refreshRedCounts();
            }
        }
    };

    /**
     * Reacts to any key it receives, unlike the listeners that compare the key first.
     */
    private LocalBroadcastHelper.EventListener supportStoreListener = new LocalBroadcastHelper.EventListener() {
        @Override
        public void onEvent(String key, @NonNull LocalBroadcastHelper.Event2 event) {
            refreshRedCounts();
        }
    };

    /**
     * Only the message button is refreshed here, not the cart.
     */
    private LocalBroadcastHelper.EventListener messageCenterListener = new LocalBroadcastHelper.EventListener() {
        @Override
        public void onEvent(String key, @NonNull LocalBroadcastHelper.Event2 event) {
            refreshMsgRedCount();
        }
    };

    /**
     * Lets the notification recall run after the privacy update screen is dismissed, because
     * checkPrivacyUpdate skips notifyRecall when it opens that screen.
     */
    private LocalBroadcastHelper.EventListener privacyDismissListener = new LocalBroadcastHelper.EventListener() {
        @Override
        public void onEvent(String key, @NonNull LocalBroadcastHelper.Event2 event) {
            if (key.equals("EVENT_PRIVACY_UPDATE_DIALOG_DISMISS")) {
                notifyRecall();
            }
        }
    };

    /**
     * Only a switch to the FULL strategy matters: the floors are reloaded as a first load, and the
     * unlogin window is checked again with the regions last stored by setSelectedRegions.
     */
    private UserModelListener userModelListener = new UserModelListener() {
        @Override
        public void onModelChanged(@NonNull UserModelImp.ModelStrategy strategy) {
            if (strategy == UserModelImp.ModelStrategy.FULL) {
                if (presenter != null) {
                    presenter.loadHomeData(true, false);
                }
                if (windowController != null) {
                    windowController.setSelectedRegions(selectedRegions);
                    windowController.handleUnLoginWindowShow(false, true);
                }
            }
        }
    };

    /**
     * Undoes what resumeExposure starts: flash sale timers stop (true means stop), videos get a
     * hide event and the search word rotation stops. tabHidden records whether the pause came from
     * switching to another tab; only then, and only for lists with more than two items, is the
     * back-to-top indicator told to hide.
     */
    @Override
    public void pauseExposure() {
        super.pauseExposure();
        WebSiteLog.info(TAG, "onPauseOrFragmentHide");
        resumed = false;
        //回收定时器
        refreshFlashSaleTimer(true);
        LocalBroadcastHelper.getInstance().sendString("VIDEO_EVENT", "FROM_FRAGMENT_HIDE");
        if (isCurrentHomeTab()) {
            tabHidden = false;
        } else {
            tabHidden = true;
            if (recyclerView != null && layoutManager != null && layoutManager.getItemCount() > 2) {
                LocalBroadcastHelper.getInstance().sendString("ON_HOME_FRAGMENT_HIDE", "TO_TOP_HIDE");
            }
        }
        stopSearchRecommend();
    }

    /**
     * Steps run in a fixed order: timers and the show report first, then the restored-state jump
     * to the top, then the privacy and update checks. checkPrivacyUpdate and the automatic update
     * check both read firstResume, so it and needScrollToTop are cleared only after them; clearing
     * them earlier would keep the privacy screen and the first update check from ever running.
     */
    @Override
    public void resumeExposure(int type, int showReason) {
        super.resumeExposure(type, showReason);
        WebSiteLog.info(TAG, "onResumeOrFragmentShow");
        resumed = true;
        //定时器
        refreshFlashSaleTimer(false);

        reportFragmentShow(type);

        if (recyclerView != null && layoutManager != null) {
            if (needScrollToTop) {
                recyclerView.scrollToPosition(0);
            }
            // Brings the back-to-top indicator back on return from another tab when it was shown
            // and the last item is still in view, since pauseExposure hid it on the tab switch.
            if (layoutManager.getItemCount() > 2 &&
                    layoutManager.findLastVisibleItemPosition() != RecyclerView.NO_POSITION &&
                    layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                if (toTopLottieShown && tabHidden) {
                    LocalBroadcastHelper.getInstance().sendString("TO_TOP_LOTTIE_START", "TO_TOP_SHOW");
                }
            }
        }
        LocalBroadcastHelper.getInstance().sendString("VIDEO_EVENT", "FROM_FRAGMENT_SHOW");
        restartSearchRecommend();
        if (windowController != null) {
            windowController.onWindowShown(windowController.getWindowType());
        }
        updatePrivacyInvalidOldVersion();
        checkPrivacyUpdate();

        if (firstResume && !needScrollToTop) {
            // The automatic update check runs only on the first resume of a fresh creation, not
            // after recreation from saved state.
            updateManager.checkForUpdateAutomatically();
        }

        firstResume = false;
        needScrollToTop = false;

        // Replays a download-finished signal that arrived while the fragment was not resumed;
        // onDownloaded set this flag instead of showing the snackbar at that time.
        if (pendingUpdateDownloaded) {
            if (updateManager != null) {
                updateManager.notifyUpdateDownloaded();
            }
        }
    }

    /**
     * Opens the privacy update screen only on the first resume, only for non-visitor users, and
     * only when the user agreement or main privacy status changed; every other case goes straight
     * to notifyRecall, so each call starts at most one of the two flows.
     */
    private void checkPrivacyUpdate() {
        boolean visitorModel = UserModelManager.INSTANCE.isVisitorModel();
        boolean isUserAgreementStatusUpdate = PrefsHelper.isUserAgreementUpdated();
        boolean isMainPrivacyStatusUpdate = PrefsHelper.isMainPrivacyStatusUpdate();
        WebSiteLog.info(TAG, "visitorModel:" + visitorModel + ", mIsFirstResume:"
                + firstResume + ", isUserAgreementStatusUpdate:" + isUserAgreementStatusUpdate + ", isMainPrivacyStatusUpdate:" + isMainPrivacyStatusUpdate);
        if (!visitorModel && firstResume && (isUserAgreementStatusUpdate || isMainPrivacyStatusUpdate)) {
            PrivacyUpdateActivity.start(activity);
        } else {
            notifyRecall();
        }
    }

    private boolean pendingUpdateDownloaded = false;
    private FlexibleUpdateManager updateManager;
    /**
     * Registered during construction, as registerForActivityResult must be called before the
     * fragment is created; the result code goes to updateManager, which exists by then because the
     * launcher is only handed to it in onCreateView.
     */
    private final ActivityResultLauncher<IntentSenderRequest> updateResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartIntentSenderForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    updateManager.onActivityResult(result.getResultCode());
                }
            }
    );

    /**
     * Active means the fragment is added and the stored activity is set; getContext here returns
     * that stored field.
     */
    @Override
    public boolean isActive() {
        if (getActivity() == null) {
            return false;
        }
        if (getContext() == null) {
            return false;
        }
        return isAdded();
    }

    /**
     * Returns the activity captured in onCreateView instead of the host context, so it is null
     * until the view is created.
     */
    @Override
    public Context getContext() {
        return activity;
    }


    /**
     * Removes every listener that onCreateView registered, with the same keys, unbinds the cart
     * and releases the update manager; the notice dialog is dismissed earlier, in onDestroyView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        WebSiteLog.info(TAG, "onDestroy");
        if (null != titleWidget) {
            titleWidget.unbindCart();
        }
        LocalBroadcastHelper.getInstance().unregisterReceiver2("EVENT_STATUS_BAR_HEIGHT_CHANGE", statusBarHeightListener);
        LocalBroadcastHelper.getInstance().unregisterReceiver2("EVENT_RED_COUNT_CHANGE", redCountListener);
        LocalBroadcastHelper.getInstance().unregisterReceiver2("com.vivo.website.KEY_IS_SUPPORT_STORE", supportStoreListener);
        LocalBroadcastHelper.getInstance().unregisterReceiver2("com.vivo.website.KEY_MESSAGE_CENTER_OPEN", messageCenterListener);
        LocalBroadcastHelper.getInstance().unregisterReceiver2("EVENT_PRIVACY_UPDATE_DIALOG_DISMISS", privacyDismissListener);
        UserModelManager.INSTANCE.unregisterListener(userModelListener);
        if (null != windowController) {
            windowController.unregisterLoginListener();
        }
        updateManager.release();
    }

    /**
     * Dismisses any notice dialog the scheduler is showing so it does not outlive the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (floatingScheduler != null) {
            floatingScheduler.dismissCurrent();
        }
    }

    /**
     * Only in full mode, passes the stored current and new version numbers of the main privacy
     * statement and the user agreement to PrefsHelper.
     */
    private void updatePrivacyInvalidOldVersion() {
        WebSiteLog.info(TAG, "updatePrivacyInvalidOldVersion");
        if (UserModelManager.INSTANCE.isFullModel()) {
            PrefsHelper.updatePrivacyInvalidOldVer(PrefsHelper.getStatementMainPrivacyStatusVer(), PrefsHelper.getStatementMainPrivacyStatusNewVer(),
                    PrefsHelper.getUserAgreementStatusVersion(), PrefsHelper.getUserAgreementStatusNewVersion());
        }
    }

    /**
     * The second argument true requests a flash-sale-only load, which showData routes to
     * refreshFlashSaleFloor; it does nothing while there is no presenter.
     */
    private void requestFlashSaleData() {
        if (presenter != null) {
            WebSiteLog.info(TAG, "requestFlashSaleData");
            presenter.loadHomeData(false, true);
        }
    }

    /**
     * The regions are stored only when windowController exists, so calls before onCreateView are
     * dropped; userModelListener reuses the stored value later.
     */
    public void setSelectedRegions(SelectRegionsBean selectedRegions) {
        if (null != windowController) {
            this.selectedRegions = selectedRegions;
            windowController.setSelectedRegions(selectedRegions);
        }
    }

    /**
     * 首页显示数据
     */
    public void showData(HomeBean bean, int dataFrom, boolean isOnlyRefreshFlashSale) {
        // A null bean is ignored. A full load replaces the adapter items, keeps the list and its
        // source for rebuilding on width changes, resizes the top spacer and schedules an exposure
        // check after 1000 ms, so the new floors are reported once they are laid out.
        if (null == bean) {
            return;
        }
        WebSiteLog.info(TAG, "showData, dataFrom=" + dataFrom + "; isOnlyRefreshFlashSale=" + isOnlyRefreshFlashSale);
        if (isOnlyRefreshFlashSale) {
            refreshFlashSaleFloor(bean, dataFrom);
        } else {
            homeItems = bean.mList;
            this.dataFrom = dataFrom;
            adapter.replaceItems(homeItems, dataFrom);
            addOrUpdateFirstItem();
            postExposureCheck(1000L);
        }
    }

    /**
     * Updates the flash sale floor in place instead of replacing the whole list. It needs the
     * first FlashSaleFloorBean in the new data, the first one among the adapter's current items
     * with its data index, and the bound view holder with its adapter position; both indexes go to
     * updateFlashSaleFloor. If any of these is missing the refresh is dropped, so a floor that is
     * not laid out at that moment keeps its old data.
     */
    private void refreshFlashSaleFloor(HomeBean bean, int dataFrom) {
        WebSiteLog.info(TAG, "refreshFlashSaleFloor");
        if (null == adapter || bean.mList == null) {
            return;
        }
        FlashSaleFloorBean newFlashSaleBean = null;
        for (int i = 0; i < bean.mList.size(); i++) {
            HomeBean.HomeBaseItemBean item = bean.mList.get(i);
            if (item instanceof FlashSaleFloorBean) {
                newFlashSaleBean = (FlashSaleFloorBean) item;
                break;
            }
        }
        if (newFlashSaleBean == null) {
            WebSiteLog.info(TAG, "refreshFlashSaleFloor， newFlashSaleBean == null");
            return;
        }
        List<HomeBean.HomeBaseItemBean> oldItems = adapter.getItems();
        if (null == oldItems) {
            return;
        }
        FlashSaleFloorBean oldFlashSaleBean = null;
        int oldFlashSaleDataIndex = -1;
        for (int i = 0; i < oldItems.size(); i++) {
            HomeBean.HomeBaseItemBean item = oldItems.get(i);
            if (item instanceof FlashSaleFloorBean) {
                oldFlashSaleBean = (FlashSaleFloorBean) item;
                oldFlashSaleDataIndex = i;
                break;
            }
        }
        if (oldFlashSaleBean == null || oldFlashSaleDataIndex == -1) {
            WebSiteLog.info(TAG, "refreshFlashSaleFloor， oldFlashSaleBean == null || oldFlashSaleDataIndex == -1");
            return;
        }
        HomeFlashSaleFloorViewBinder.HomeFlashSaleViewHolder homeFlashSaleViewHolder = null;

        int flashSaleFloorIndex = -1;
        if (null != recyclerView && null != layoutManager) {
            // findViewHolderForAdapterPosition returns null for positions that are not laid out,
            // so only a floor currently in the layout is found.
            for (int i = 0; i <= layoutManager.getItemCount(); i++) {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                if (holder instanceof HomeFlashSaleFloorViewBinder.HomeFlashSaleViewHolder) {
                    homeFlashSaleViewHolder = (HomeFlashSaleFloorViewBinder.HomeFlashSaleViewHolder) holder;
                    flashSaleFloorIndex = i;
                    break;
                }
            }
        }
        if (flashSaleFloorIndex == -1 || homeFlashSaleViewHolder == null) {
            WebSiteLog.info(TAG, "refreshFlashSaleFloor， flashSaleFloorIndex == -1 || homeFlashSaleViewHolder == null");
            return;
        }
        // When the data is the same, only the countdown on the existing holder is updated and no
        // rebind happens; different data rebinds the floor item.
        if (isSameFlashSaleData(newFlashSaleBean, oldFlashSaleBean)) {
            WebSiteLog.info(TAG, "isSameFlashSaleData");
            adapter.updateFlashSaleFloor(newFlashSaleBean, oldFlashSaleDataIndex, flashSaleFloorIndex, dataFrom, /*firRebindItem*/false);
            homeFlashSaleViewHolder.updateTimer(newFlashSaleBean);
        } else {
            WebSiteLog.info(TAG, "is not SameFlashSaleData");
            adapter.updateFlashSaleFloor(newFlashSaleBean, oldFlashSaleDataIndex, flashSaleFloorIndex, dataFrom, /*firRebindItem*/true);
        }
    }

    /**
     * Same data means equal more-link strings and item lists that isSameList counts as equal.
     */
    private boolean isSameFlashSaleData(FlashSaleFloorBean newFlashSaleData, FlashSaleFloorBean oldFlashSaleData) {
        WebSiteLog.info(TAG, "isSameFlashSaleData");
        String newMoreLink = newFlashSaleData.mMoreFlashSaleLink;
        String oldMoreLink = oldFlashSaleData.mMoreFlashSaleLink;
        ArrayList<BaseItemBean> newFlashSaleItems = newFlashSaleData.mFlashSaleItemBeans;
        ArrayList<BaseItemBean> oldFlashSaleItems = oldFlashSaleData.mFlashSaleItemBeans;
        if (newMoreLink.equals(oldMoreLink) && isSameList(newFlashSaleItems, oldFlashSaleItems)) {
            return true;
        }
        return false;
    }

    /**
     * Null on either side counts as different, which leads to a rebind, and so does a size
     * mismatch. Otherwise each position is compared with equals only when at least one side is a
     * FlashSaleItemBean, so entries of other types never make the lists differ. Example: two
     * three-entry lists whose first two FlashSaleItemBean entries are equal and whose third
     * entries are of another type count as the same.
     */
    private boolean isSameList(ArrayList<BaseItemBean> newFlashSaleItems, ArrayList<BaseItemBean> oldFlashSaleItems) {
        if (newFlashSaleItems != null && oldFlashSaleItems != null) {
            int newSize = newFlashSaleItems.size();
            int oldSize = oldFlashSaleItems.size();
            if (newSize != oldSize) {
                WebSiteLog.info(TAG, "isSameList, newSize != oldSize");
                return false;
            }
            for (int i = 0; i < newSize; i++) {
                if (newFlashSaleItems.get(i) instanceof FlashSaleFloorBean.FlashSaleItemBean ||
                        oldFlashSaleItems.get(i) instanceof FlashSaleFloorBean.FlashSaleItemBean) {
                    if (!newFlashSaleItems.get(i).equals(oldFlashSaleItems.get(i))) {
                        WebSiteLog.info(TAG, "isSameList, newFlashSaleItem is different from oldFlashSaleItem");
                        return false;
                    }
                }
            }
            WebSiteLog.info(TAG, "isSameList, newFlashSaleItem is same to oldFlashSaleItem");
            return true;
        } else {
            WebSiteLog.info(TAG, "isSameList, newFlashSaleItems == null || oldFlashSaleItems == null");
            return false;
        }
    }

    /**
     * 公告显示
     */
    public void showHomePopup(HomePopBean bean) {
        // Ignored when the fragment is not active, so a late presenter response cannot open a
        // dialog on a detached fragment; the scheduler's showIfNeeded decides whether the notice
        // appears.
        WebSiteLog.info(TAG, "showHomePopup");
        if (activity == null || !isActive()) {
            return;
        }
        if (floatingScheduler != null) {
            floatingScheduler.showIfNeeded(bean);
        }
    }

    /**
     * 判断列表是否可以向上滚动
     */
    public boolean canScrollUp() {
        // Direction -1 asks whether the list can still move toward its top; the result is false
        // while the list is not created.
        if (recyclerView != null) {
            return recyclerView.canScrollVertically(-1);
        }
        return false;
    }

    /**
     * The home item of the bottom navigation was tapped again (MainActivity asks the shown tab):
     * while the to-top animation shows, the list goes back to the top and the tap is used here.
     */
    public boolean handleOperate() {
        if (toTopLottieShown) {
            scrollToTop();
            return true;
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The keys written here must match the ones onCreateView reads back on recreation.
        super.onSaveInstanceState(outState);
        if (null != windowController) {
            outState.putBoolean("unLoginHasShowKey", windowController.getHasCloseUnLoginWindow());
        }
        // 保存当前StatusBar颜色
        outState.putBoolean(statusBarWhiteKey, statusBarWhite);
    }

    @Override
    public void onWindowShow(@NonNull HomeWindowController.WindowType type) {
        if (null != windowController) {
            windowController.onWindowClosed(type);
        }
    }

    @Override
    public void onWindowHide(@NonNull HomeWindowController.WindowType type) {
        if (null != windowController) {
            windowController.onWindowShown(type);
        }
    }

    /**
     * Only a change of screen width rebuilds the list, for example when the window is resized;
     * other configuration changes leave it as it is. The rebuild reuses the last full data and its
     * source so floors lay out for the new width, then resizes the spacer, and the notice
     * scheduler also gets the new width.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (adapter == null) {
            return;
        }
        int currScreenWidth = ScreenUtil.getScreenWidth();
        WebSiteLog.info(TAG, "onConfigurationChanged, " + lastScreenWidth + ";" + currScreenWidth);
        if (lastScreenWidth != currScreenWidth) {
            lastScreenWidth = currScreenWidth;
            floatingScheduler.dispatchFocusChanged(currScreenWidth);
            adapter.replaceItems(homeItems, dataFrom);
            addOrUpdateFirstItem();
        }
    }

    /**
     * Positive button: opens the notification settings and reports choice 1, where the cancel
     * button reports 0.
     */
    private void onNotifySettingsClick(DialogInterface dialog, int which) {
        NotifyUtils.openNotifySettings(activity);
        NotifyUtils.reportDialogBtnClick("056|002|01|009", 1);
    }

    /**
     * Static because it needs only the dialog it was called for.
     */
    private static void onNotifyCancelClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        NotifyUtils.reportDialogBtnClick("056|002|01|009", 0);
    }

    /**
     * Nothing happens unless NotifyUtils decides a recall is due for the interval passed. On
     * Android 13 or later, outside multi-window and unless the permission is marked never-ask, the
     * system POST_NOTIFICATIONS request is used with request code 666, which onPermissionGranted
     * matches; otherwise the in-app dialog is shown. The show time is saved in both cases.
     */
    private void notifyRecall() {
        WebSiteLog.info(TAG, "notifyRecall");
        if (!NotifyUtils.shouldShowNotifyRecallDialog(1296000000L)) {
            return;
        }
        if (!MultiWindowUtils.isMultiWindowActive(activity) && !PrefsHelper.isNotifyPermissionNeverAsk() && NotifyUtils.isAndroid13OrAbove()) {
            WebSiteLog.info(TAG, "notifyRecall show system notify recall dialog");
            getPermissionChecker().requestPermissionInFragment("android.permission.POST_NOTIFICATIONS", this, 666);
            NotifyUtils.reportDialogShow("054|001|02|009");
        } else {
            WebSiteLog.info(TAG, "notifyRecall show website notify recall dialog");
            showWebsiteNotifyRecallDialog();
            NotifyUtils.reportDialogShow("056|001|02|009");
        }
        PrefsHelper.setNotifyDialogShowTime(System.currentTimeMillis());
    }

    /**
     * Showing can throw once the window can no longer be used, so the Throwable is logged instead
     * of crashing. setCancelable(false) means a back press or an outside tap does not close the
     * dialog; one of its two buttons has to be used.
     */
    private void showWebsiteNotifyRecallDialog() {
        WebSiteLog.info(TAG, "showWebsiteNotifyRecallDialog");
        if (recallDialog == null) {
            recallDialog = new CommonMaterialDialogBuilder(activity)
                    .setMessage(R.string.main_notify_recall_dialog_msg)
                    .setPositiveButton(R.string.main_notify_recall_dialog_set, this::onNotifySettingsClick)
                    .setNegativeButton(R.string.main_notify_recall_dialog_cancel, HomeFragment::onNotifyCancelClick)
                    .setCancelable(false).buildDialog();
        }
        try {
            recallDialog.show();
        } catch (Throwable throwable) {
            WebSiteLog.warn("CommonMaterialDialogBuilder", throwable);
        }
    }
    @Override
    public void onPermissionsDenied(ArrayList<String> value) {
        WebSiteLog.info(TAG, "onDenySomePermission notify");
        if (NotifyUtils.isAndroid13OrAbove()) {
            boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.POST_NOTIFICATIONS");
            WebSiteLog.info(TAG, "onDenySomePermission, shouldShowRequestPermissionRationale= " + shouldShowRequestPermissionRationale);
            PrefsHelper.setNotifyPermissionNeverAsk(!shouldShowRequestPermissionRationale);
            NotifyUtils.reportDialogBtnClick("054|002|01|009", 0);
        }
    }

    /**
     * A UI mode change sends the list back to the top.
     */
    @Override
    public void onUiModeChanged(int reason) {
        WebSiteLog.info(TAG, "onAlreadyShowFragmentChecked");
        scrollToTop();
    }

    /**
     * Whether the last pause came from switching to another tab rather than from pausing while the
     * home tab stays current.
     */
    private boolean tabHidden = false;

    /**
     * True only when the host is MainActivity, it is not finishing, and its current tab holds a
     * HomeFragment; any missing piece gives false.
     */
    private boolean isCurrentHomeTab() {
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            if (mainActivity.isFinishing()) {
                return false;
            }
            TabManager mFragmentTabs = mainActivity.fragmentTabs;
            if (mFragmentTabs == null) {
                return false;
            }
            TabManager.TabInfo currentTabItem = mFragmentTabs.getCurrentTab();
            if (currentTabItem == null) {
                return false;
            }
            return currentTabItem.fragment instanceof HomeFragment;
        }
        return false;
    }

    /**
     * A reason of -1 sends the show event without a source parameter.
     */
    private void reportFragmentShow(int reason) {
        HashMap<String, String> params = new HashMap<>();
        if (reason != -1) {
            params.put("source", String.valueOf(reason));
        }
        ReportFacade.reportAsync("005|001|28", ReportFacade.sSecondStatus, params);
    }

    /**
     * Each update callback first checks that the activity is still alive, so callbacks that arrive
     * after it finished or was destroyed do nothing.
     */
    @Override
    public void onDownloading(boolean state) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            WebSiteLog.info(TAG, "onUpdateDownloading");
        }
    }

    /**
     * The snackbar is shown only while the fragment is resumed; otherwise the flag is set, and
     * resumeExposure asks the update manager to signal the download again.
     */
    @Override
    public void onDownloaded(Runnable action) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            WebSiteLog.info(TAG, "onUpdateDownloaded");
            if (resumed) {
                updateManager.showDownloadedSnackbar(activity, coordinatorLayout, action);
                pendingUpdateDownloaded = false;
            } else {
                pendingUpdateDownloaded = true;
            }
        }
    }

    /**
     * Sets the version update red count flag in RedCountManager; onNoUpdate clears the same flag.
     */
    @Override
    public void onUpdateAvailable() {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            WebSiteLog.info(TAG, "onUpdateAvailable");
            RedCountManager.getInstance().setVersionUpdateRedCount(true);
        }
    }

    @Override
    public void onNoUpdate() {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            WebSiteLog.info(TAG, "onUpdateNotAvailable");
            RedCountManager.getInstance().setVersionUpdateRedCount(false);
        }
    }

    @Override
    public void onUpdateAccepted() {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            WebSiteLog.info(TAG, "onAgreeUpdate");
        }
    }

    @Override
    public void onUpdateDeclined() {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            WebSiteLog.info(TAG, "onRejectUpdate");
        }
    }

    /**
     * Errors are logged and also shown to the user as a toast.
     */
    @Override
    public void onError(Exception error) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            WebSiteLog.error(TAG, "onUpdateError", error);
            ToastUtils.showToast(activity, R.string.main_new_version_update_error1);
        }
    }

    /**
     * Left empty: nothing has to run before an exposure pass.
     */
    @Override
    protected void prepareExposureCheck() {
    }

    /**
     * Lets the exposure base class find the visible positions in this list.
     */
    @Override
    protected LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * Indexes past the adapter's items, or with no bean, are skipped. The instanceof chain picks
     * one reporter per floor type, and types not listed are not reported. Most reporters look up
     * the bound view holder at the same index and let it report its own contents.
     */
    @Override
    protected void onItemExposed(int itemIndex) {
        WebSiteLog.info(TAG, "onExposureInListView, index=" + itemIndex);
        if (itemIndex >= adapter.itemCount()) {
            return;
        }
        HomeBean.HomeBaseItemBean itemBean = adapter.getItemAt(itemIndex);
        if (itemBean == null) {
            return;
        }
        if (itemBean instanceof HomeNewArrivalFloorBean.NewArrivalFloorBean) {
            reportNewArrivalExposure((HomeNewArrivalFloorBean.NewArrivalFloorBean) itemBean);
        } else if (itemBean instanceof HomePromotionFloorBean) {
            reportPromotionExposure(itemIndex);
        } else if (itemBean instanceof TipsListBean) {
            reportTipsExposure(itemIndex);
        } else if (itemBean instanceof HomePressFloorBean) {
            reportPressExposure(itemBean, itemIndex);
        } else if (itemBean instanceof HomeAboutVivoFloorBean) {
            reportAboutVivoExposure();
        } else if (itemBean instanceof VajraPositionFloorBean) {
            reportVajraExposure(itemBean, itemIndex);
        } else if (itemBean instanceof FlashSaleFloorBean) {
            reportFlashSaleExposure(itemIndex);
        } else if (itemBean instanceof HomeProductsFloorGrid1Bean) {
            reportProductsGrid1Exposure(itemIndex);
        } else if (itemBean instanceof HomeProductsFloorGrid2Bean) {
            reportProductsGrid2Exposure(itemIndex);
        } else if (itemBean instanceof HomeProductsFloorLaneBean) {
            reportProductsLaneExposure(itemIndex);
        } else if (itemBean instanceof InterweaveBannerBean) {
            reportInterweaveBannerExposure(itemBean, itemIndex);
        }
    }

    /**
     * Sends two events for a new arrival floor: one for the floor itself and one for its products.
     */
    private void reportNewArrivalExposure(HomeNewArrivalFloorBean.NewArrivalFloorBean floorBean) {
        WebSiteLog.info(TAG, "reportNewArrivalExposure");
        NewArrivalReporter nr = NewArrivalReporter.INSTANCE;
        nr.reportItemExpose(floorBean);
        nr.reportProductExpose(floorBean);
    }

    /**
     * Reports the floor with its title and position first, then lets the bound holder report its
     * own items when that position is laid out.
     */
    private void reportPressExposure(BaseItemBean itemBean, int index) {
        WebSiteLog.info(TAG, "reportPressExposure");
        HashMap<String, String> params = new HashMap<>();
        params.put("title", ((HomePressFloorBean) itemBean).mPressTitle);
        params.put("position", String.valueOf(((HomePressFloorBean) itemBean).mPos));
        ReportFacade.reportAsync("005|008|02|009",
                ReportFacade.sFirstStatus, params);
        if (recyclerView != null && layoutManager != null &&
                index < layoutManager.getItemCount()) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(index);
            if (holder instanceof HomePressFloorViewBinder.PressRecyclerViewHolder) {
                ((HomePressFloorViewBinder.PressRecyclerViewHolder) holder).reportExposure();
            }
        }
    }

    /**
     * Same pattern as the other holder-based reporters: the bounds check guards the lookup, and
     * when the holder is of another type or missing because the position is not laid out, nothing
     * is reported.
     */
    private void reportPromotionExposure(int index) {
        WebSiteLog.debug(TAG, "reportPromotionExposure");
        if (recyclerView != null && layoutManager != null &&
                index < layoutManager.getItemCount()) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(index);
            if (holder instanceof HomePromotionFloorViewBinder.PromotionRecyclerViewHolder) {
                ((HomePromotionFloorViewBinder.PromotionRecyclerViewHolder) holder).reportExposure(false);
            }
        }
    }

    /**
     * Follows the reportPromotionExposure pattern with the lane holder.
     */
    private void reportProductsLaneExposure(int index) {
        WebSiteLog.debug(TAG, "reportProductsLaneExposure");
        if (recyclerView != null && layoutManager != null &&
                index < layoutManager.getItemCount()) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(index);
            if (holder instanceof HomeProductsFloorLaneViewBinder.ProductsLaneRecyclerViewHolder) {
                ((HomeProductsFloorLaneViewBinder.ProductsLaneRecyclerViewHolder) holder).reportExposure(false);
            }
        }
    }

    private void reportProductsGrid2Exposure(int index) {
        WebSiteLog.info(TAG, "reportProductsGrid2Exposure");
        if (recyclerView != null && layoutManager != null &&
                index < layoutManager.getItemCount()) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(index);
            if (holder instanceof HomeProductsFloorGrid2ViewBinder.Grid2RecyclerViewHolder) {
                ((HomeProductsFloorGrid2ViewBinder.Grid2RecyclerViewHolder) holder).reportExposure();
            }
        }
    }

    private void reportProductsGrid1Exposure(int index) {
        WebSiteLog.info(TAG, "reportProductsGrid1Exposure");
        if (recyclerView != null && layoutManager != null &&
                index < layoutManager.getItemCount()) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(index);
            if (holder instanceof HomeProductsFloorGrid1ViewBinder.Grid1RecyclerViewHolder) {
                ((HomeProductsFloorGrid1ViewBinder.Grid1RecyclerViewHolder) holder).reportExposure();
            }
        }
    }

    /**
     * The Vajra holder gets the floor bean and reports its entries from it.
     */
    private void reportVajraExposure(BaseItemBean itemBean, int index) {
        WebSiteLog.debug(TAG, "reportVajraExposure");
        if (recyclerView != null && layoutManager != null &&
                index < layoutManager.getItemCount()) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(index);
            if (holder instanceof HomeVajraFloorViewBinder.VajraRecyclerViewHolder) {
                ((HomeVajraFloorViewBinder.VajraRecyclerViewHolder) holder).reportItems((VajraPositionFloorBean) itemBean);
            }
        }
    }

    /**
     * The flash sale holder refreshes its own exposure instead of getting a bean.
     */
    private void reportFlashSaleExposure(int index) {
        WebSiteLog.debug(TAG, "reportFlashSaleExposure");
        if (recyclerView != null && layoutManager != null &&
                index < layoutManager.getItemCount()) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(index);
            if (holder instanceof HomeFlashSaleFloorViewBinder.HomeFlashSaleViewHolder) {
                ((HomeFlashSaleFloorViewBinder.HomeFlashSaleViewHolder) holder).refreshExposure(false);
            }
        }
    }

    /**
     * Reports the floor with an empty parameter map and no holder lookup.
     */
    private void reportAboutVivoExposure() {
        WebSiteLog.debug(TAG, "reportAboutVivoExposure");
        HashMap<String, String> params = new HashMap<>();
        ReportFacade.reportAsync("005|010|02|009",
                ReportFacade.sFirstStatus, params);
    }

    /**
     * The interweave banner holder gets the bean so it can report the banner contents.
     */
    private void reportInterweaveBannerExposure(BaseItemBean itemBean, int index) {
        WebSiteLog.debug(TAG, "reportInterweaveBannerExposure");
        if (recyclerView != null && layoutManager != null &&
                index < layoutManager.getItemCount()) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(index);
            if (holder instanceof HomeInterweaveBannerFloorViewBinder.InterweaveBannerViewHolder) {
                ((HomeInterweaveBannerFloorViewBinder.InterweaveBannerViewHolder) holder).
                        reportExposure((InterweaveBannerBean) itemBean);
            }
        }
    }

    private void reportTipsExposure(int index) {
        WebSiteLog.debug(TAG, "reportTipsExposure");
        if (recyclerView != null && layoutManager != null &&
                index < layoutManager.getItemCount()) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(index);
            if (holder instanceof HomeTipsFloorViewBinder.TipsRecyclerViewHolder) {
                ((HomeTipsFloorViewBinder.TipsRecyclerViewHolder) holder).reportExposure(false);
            }
        }
    }

    /**
     * Hides the back-to-top indicator right away instead of waiting for onScrolled to reach offset
     * 0, so repeated taps do not send the hide broadcast again.
     */
    private void scrollToTop() {
        if (null != recyclerView) {
            recyclerView.smoothScrollToPosition(0);
            if (toTopLottieShown) {
                LocalBroadcastHelper.getInstance().sendString("TO_TOP_LOTTIE_HIDE", "TO_TOP_HIDE");
                toTopLottieShown = false;
            }
        }
    }

    /**
     * true stops the flash sale countdowns and false restarts them; only holders laid out at the
     * time are reached, so a floor bound later is not affected by this call.
     */
    private void refreshFlashSaleTimer(boolean flag) {
        WebSiteLog.info(TAG, "refreshFlashSaleTimer, isStop=" + flag);
        if (recyclerView == null || layoutManager == null) {
            return;
        }
        for (int i = 0; i < layoutManager.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder instanceof HomeFlashSaleFloorViewBinder.HomeFlashSaleViewHolder) {
                ((HomeFlashSaleFloorViewBinder.HomeFlashSaleViewHolder) holder).refreshTimer(flag);
            }
        }
    }

    /**
     * 搜索推荐启动
     */
    private void restartSearchRecommend() {
        if (null == searchEnterView) {
            return;
        }
        searchEnterView.restartSearchRecommendWordChange();
    }

    /**
     * 搜索推荐暂停
     */
    private void stopSearchRecommend() {
        if (null == searchEnterView) {
            return;
        }
        searchEnterView.stopSearchRecommendWordChange();
    }

    /**
     * firstLoad is true only from onCreateView; the retry path passes false.
     */
    private void loadSearchRecommend(boolean firstLoad) {
        if (null == searchEnterView) {
            return;
        }
        searchEnterView.loadSearchEnterRecommendData(firstLoad);
    }

    @NonNull
    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter();
    }

    /**
     * True until the end of the first resumeExposure; checkPrivacyUpdate and the automatic update
     * check both read it.
     */
    private boolean firstResume = true;

    /**
     * 666 is the request code notifyRecall uses for the notification permission; a grant is
     * reported as choice 1.
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        if (requestCode == 666) {
            WebSiteLog.info(TAG, "onGrantSinglePermission notify");
            NotifyUtils.reportDialogBtnClick("054|002|01|009", 1);
        }
    }

    /**
     * Sizes the blank first floor to the status bar and title heights so the real content starts
     * below them. Example: status bar 72 and title 183 give 256. Nothing changes when the first
     * item is not an EmptyBean or already has that height, so repeated calls cost no rebind.
     */
    private void addOrUpdateFirstItem() {
        if (!homeItems.isEmpty() && null != adapter) {
            int offset = statusBarHeight + titleHeight + 1; //加1px给titleView留点边界
            HomeBean.HomeBaseItemBean firstItem = homeItems.get(0);
            WebSiteLog.info(TAG, "addOrUpdateFirstItem,mStatusBarHeight:" + statusBarHeight + ",mTitleHeight:" + titleHeight + ",firstItem:" + firstItem.toString());
            if (firstItem instanceof EmptyBean) {
                EmptyBean emptyItem = (EmptyBean) firstItem;
                if (emptyItem.mHeight != offset) {
                    emptyItem.mHeight = offset;
                    //firstItem的位置肯定是0
                    emptyItem.mFloorPosition = 0;
                    homeItems.set(0, emptyItem);
                    adapter.updateItem(emptyItem, 0, 0);
                }
            }
        }
    }
}
