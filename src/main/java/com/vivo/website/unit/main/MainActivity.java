/*
 * Hosts the app's bottom-tab shell: it builds the navigation bar and a TabManager of up to four
 * fragments, then sends each launch or new intent to a target tab, sometimes following a deep link
 * first. The target tab, source and floor are read from intent extras or deep-link query
 * parameters into shared fields. A tab id from saved instance state overrides them, and
 * jumpToTargetPage applies the result. Local broadcast listeners registered in init drive the
 * message badge and swap the home tab's icon between Lottie animations, and onDestroy unregisters
 * the same events. Start-up also triggers update checks, start and statement reports, an app icon
 * refresh and a limited push message recall.
 */
package com.vivo.website.unit.main;

import app.main.MessageCenterManager;
import app.main.RedCountManager;
import app.main.TabManager;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.torviria.widget.navigation.VBottomNavigationView;
import com.vivo.tipssdk.TipsSdk;
import com.vivo.website.core.ui.base.BaseActivity;
import com.vivo.website.core.ui.base.BaseFragment;
import com.vivo.website.core.utils.DarkModeUtils;
import com.vivo.website.core.utils.DeeplinkUtils;
import com.vivo.website.core.utils.IntentUtils;
import com.vivo.website.core.utils.MultiWindowUtils;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.core.utils.manager.ActivityStack;
import com.vivo.website.core.utils.manager.LocalBroadcastHelper;
import com.vivo.website.core.utils.manager.StatementReportManager;
import com.vivo.website.core.utils.userlevel.UserModelImp;
import com.vivo.website.core.utils.StatusBarUtil;
import com.vivo.website.module.main.R;
import com.vivo.website.task.CartConfigTask;
import com.vivo.website.unit.appicon.AppIconManager;
import com.vivo.website.unit.community.CommunityFragment;
import com.vivo.website.unit.community.mvp.CommunityRedNumTask;
import com.vivo.website.unit.home.HomeFragment;
import com.vivo.website.unit.maintab.TabExposureFragment;
import com.vivo.website.unit.shop.classify.ClassifyFragment;
import com.vivo.website.unit.support.SupportFragment;
import com.vivo.website.widget.HomeWindowController;
import com.vivo.website.widget.HomeWindowListener;
import com.vivo.website.widget.ModelBottomBannerWindow;

import app.settings.AppPreferences;
import app.stats.ReportFacade;
import app.update.VersionUpgradeManager;
import intent.extras.IntentParams;
import preferences.PrefsHelper;
import search.AppStartReporter;
import config2.ConfigurationListener;
import player.VideoPlayerManager;
import device.WebTurboManager;
import executor.BackgroundExecutor;
import usermodel.UserModelListener;
import usermodel.UserModelManager;

import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseActivity implements HomeWindowListener {
    private static final String TAG = "VivoWebSite.MainActivity";
    private static final String SELECTED_TAB_ID = "SELECTED_TAB_ID";
    /**
     * Created in initBottomNavigation, so it is null before that; the lifecycle and back handlers
     * check for null before using it.
     */
    public TabManager fragmentTabs;
    private HomeWindowController homeWindowController;
    /**
     * Hides the tab 2 badge once that tab has been selected; nothing in this class sets it back to
     * false, so the badge stays hidden for the rest of this activity's life.
     */
    private boolean suppressBadge;
    private VBottomNavigationView bottomNavigation;

    /**
     * Tab id to select next; 0 is the home tab and the fallback when no target is given or parsing
     * fails.
     */
    private int jumpTargetTab = 0;
    /**
     * -1 means no source; user tab changes set it to 1, and clearJumpTargetTabSource restores -1.
     */
    private int jumpTargetTabSource = -1;
    /**
     * -1 means no floor; filled from the intent extra or the deep-link query parameter of the same
     * name.
     */
    private int jumpTargetTabFloor = -1;
    boolean hasSavedState = false;

    /**
     * Refreshes the badge whenever the red count changes; registered in init under
     * EVENT_RED_COUNT_CHANGE.
     */
    private LocalBroadcastHelper.EventListener redCountListener = new LocalBroadcastHelper.EventListener() {
        @Override
        public void onEvent(String action, @NonNull LocalBroadcastHelper.Event2 event) {
            updateMessageBadge();
        }
    };

    /**
     * Swaps the home item to its "top" animation and label when TO_TOP_LOTTIE_START fires.
     */
    private final LocalBroadcastHelper.EventListener toTopStartListener = new LocalBroadcastHelper.EventListener() {
        @Override
        public void onEvent(String action, @NonNull LocalBroadcastHelper.Event2 event) {
            showTopIconLottie();
        }
    };

    /**
     * Plays the animation that brings the home icon back; that animation ends by calling
     * resetHomeTab.
     */
    private final LocalBroadcastHelper.EventListener toTopHideListener = new LocalBroadcastHelper.EventListener() {
        @Override
        public void onEvent(String action, @NonNull LocalBroadcastHelper.Event2 event) {
            showHomeIconLottie();
        }
    };
    /**
     * Restores the static home item directly when the home fragment is hidden, with no animation.
     */
    private final LocalBroadcastHelper.EventListener homeFragmentHideListener = new LocalBroadcastHelper.EventListener() {
        @Override
        public void onEvent(String action, @NonNull LocalBroadcastHelper.Event2 event) {
            resetHomeTab();
        }
    };

    /**
     * Fires on each tab selection; selecting tab 2 sets the suppress flag before the refresh, so
     * its badge disappears at once.
     */
    private final TabManager.OnTabIdSelectedListener fragmentChangeListener = new TabManager.OnTabIdSelectedListener() {
        @Override
        public void onTabIdSelected(int tabId) {
            WebSiteLog.debug(TAG, "onFragmentChanged");
            if (tabId == 2) {
                suppressBadge = true;
            }
            updateMessageBadge();
        }
    };

    /**
     * Treats each tab change reported here as user-driven by setting the source to 1, then sends
     * one report per known tab id; ids other than 0 to 3 report nothing.
     */
    private final TabManager.OnTabChangedListener tabClickListener = new TabManager.OnTabChangedListener() {
        @Override
        public void onTabChanged(TabManager.TabInfo tabInfo) {
            jumpTargetTabSource = 1;
            int tabId = tabInfo.tabId;
            if (tabId == 0) {
                HashMap<String, String> params = new HashMap<>();
                ReportFacade.reportEvent("003|001|01", ReportFacade.sSecondStatus, params);
            } else if (tabId == 1) {
                HashMap<String, String> params = new HashMap<>();
                ReportFacade.reportEvent("003|002|01", ReportFacade.sSecondStatus, params);
            } else if (tabId == 2) {
                HashMap<String, String> params = new HashMap<>();
                ReportFacade.reportEvent("003|003|01", ReportFacade.sSecondStatus, params);
            } else if (tabId == 3) {
                HashMap<String, String> params = new HashMap<>();
                ReportFacade.reportEvent("003|004|01|009", ReportFacade.sSecondStatus, params);
            }
        }
    };

    /**
     * Shows the bottom banner window only when the user model switches to FULL; other strategies
     * leave the window as it is.
     */
    private final UserModelListener userModelListener = new UserModelListener() {
        @Override
        public void onModelChanged(@NonNull UserModelImp.ModelStrategy userModelStrategy) {
            if (userModelStrategy == UserModelImp.ModelStrategy.FULL) {
                if (homeWindowController != null) {
                    homeWindowController.showBottomWindow();
                }
            }
        }
    };

    /**
     * The badge sits on tab 2 wherever that tab ended up in the bar, so its index is looked up by
     * id. It is visible only when count > 0 and not suppressed: count 3 shows "3" with a plural
     * talkback text, while count 0 hides it but still updates the number and description. Needs
     * bottomNavigation and fragmentTabs, which is why init runs after initBottomNavigation.
     */
    private void updateMessageBadge() {
        int count = RedCountManager.getInstance().getServeTabCount();
        int index = fragmentTabs.getTabIndexByTabId(2);
        bottomNavigation.setBadgeVisible(index, !suppressBadge && count > 0);
        bottomNavigation.setBadgeNumber(index, count);
        bottomNavigation.setBadgeContentDescription(index, getResources().getQuantityString(R.plurals.main_talkback_have_new_messages1, count, count));
    }

    /**
     * Returns true only for a non-null intent carrying exit=true. In that case the activity
     * finishes, and in multi-window mode the activity stack exits the app too. onNewIntent uses
     * the result to skip the update check.
     */
    private boolean handleExitIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        boolean isExit = intent.getBooleanExtra("exit", false);
        if (isExit) {
            finish();
            if (MultiWindowUtils.isMultiWindowActive(this)) {
                ActivityStack.getInstance().exitApp();
            }
        }
        return isExit;
    }

    /**
     * Notification-launched intents check with mode 1 and send no report; all others log a report
     * with statecode 1 and check with mode 2.
     */
    private void checkSelfUpdate(Intent intent, boolean isStartUp) {
        boolean isFromNotify = IntentUtils.getBooleanExtra(intent,
                "com.vivo.website.action.INTENT_ACTION_WEBSITE_UPGRADE_NOTIFY_MAINACTIVITY", false);

        final HashMap<String, String> params = new HashMap<>();
        WebSiteLog.info(TAG, "checkSelfUpdate, fromNotify=" + isFromNotify);
        if (isFromNotify) {
            VersionUpgradeManager.checkVersionUpgrade(this, 1);
        } else {
            params.put("statecode", String.valueOf(1));
            ReportFacade.reportSingleEvent("00115|009", params);
            VersionUpgradeManager.checkVersionUpgrade(this, 2);
        }
    }

    /**
     * A null intent leaves all three fields as they were; otherwise each is overwritten, and
     * missing extras give 0, -1 and -1.
     */
    private void initDataFromIntent(Intent intent) {
        WebSiteLog.info(TAG, "initDataFromIntent");
        if (intent == null) {
            WebSiteLog.info(TAG, "initDataFromIntent, intent is null");
            return;
        }
        jumpTargetTab = IntentUtils.getIntExtra(intent, "target_tab", 0);
        jumpTargetTabSource = IntentUtils.getIntExtra(intent, "target_tab_source", -1);
        jumpTargetTabFloor = IntentUtils.getIntExtra(intent, "target_tab_floor", -1);
        WebSiteLog.info(TAG, "initDataFromIntent， mJumpTargetTab=" + jumpTargetTab);
        WebSiteLog.info(TAG, "initDataFromIntent， mJumpTargetTabSource=" + jumpTargetTabSource);
        WebSiteLog.info(TAG, "initDataFromIntent， mJumpTargetTabFloor=" + jumpTargetTabFloor);
    }

    /**
     * Must run after initBottomNavigation because the first badge update uses the bar and the tab
     * manager. Each registration here has a matching unregister in onDestroy with the same event
     * name and listener.
     */
    private void init() {
        updateMessageBadge();
        LocalBroadcastHelper.getInstance().registerReceiver2("EVENT_RED_COUNT_CHANGE", redCountListener);
        LocalBroadcastHelper.getInstance().registerReceiver2("TO_TOP_LOTTIE_START", toTopStartListener);
        LocalBroadcastHelper.getInstance().registerReceiver2("TO_TOP_LOTTIE_HIDE", toTopHideListener);
        LocalBroadcastHelper.getInstance().registerReceiver2("ON_HOME_FRAGMENT_HIDE", homeFragmentHideListener);

        ReportFacade.flush();
        RedCountManager.getInstance().initForeground();
        UserModelManager.INSTANCE.addListener(userModelListener);
    }

    /**
     * Each parameter falls back to its default when it is absent, empty or not an integer. For
     * example, target_tab=abc throws on parse and gives 0, and a missing target_tab_floor gives
     * -1. A null uri leaves the fields untouched.
     */
    private void initDataFromUri(Uri uri) {
        WebSiteLog.info(TAG, "initDataFromUri");
        if (uri == null) {
            WebSiteLog.info(TAG, "initDataFromUri， uri is null");
            return;
        }
        String tab = uri.getQueryParameter("target_tab");
        try {
            // Missing or empty text becomes "0" before parsing, so only non-numeric text reaches
            // the catch.
            jumpTargetTab = Integer.parseInt(!TextUtils.isEmpty(tab) ? tab : String.valueOf(0));
        } catch (Exception e) {
            jumpTargetTab = 0;
        }

        String tabsource = uri.getQueryParameter("target_tab_source");
        try {
            jumpTargetTabSource = Integer.parseInt(!TextUtils.isEmpty(tabsource) ? tabsource : String.valueOf(-1));
        } catch (Exception e) {
            jumpTargetTabSource = -1;
        }

        String tabfloor = uri.getQueryParameter("target_tab_floor");
        try {
            jumpTargetTabFloor = Integer.parseInt(!TextUtils.isEmpty(tabfloor) ? tabfloor : String.valueOf(-1));
        } catch (Exception e) {
            jumpTargetTabFloor = -1;
        }
        WebSiteLog.info(TAG, "initDataFromUri， tab=" + tab + "; " + "mJumpTargetTab=" + jumpTargetTab);
        WebSiteLog.info(TAG, "initDataFromUri， tabsource=" + tabsource + "; " + "mJumpTargetTabSource=" + jumpTargetTabSource);
        WebSiteLog.info(TAG, "initDataFromUri， tabfloor=" + tabfloor + "; " + "mJumpTargetTabFloor=" + jumpTargetTabFloor);
    }

    /**
     * Items go into the bar and the tab manager in the same order, so a bar index equals a tab
     * index, but tab ids differ from positions. Home is id 0, product is id 1 if enabled,
     * community is id 3 if ready, and id 2 is always added last. With product off and community
     * on, id 2 sits at index 2; with both on, it sits at index 3. Indexes are therefore always
     * looked up by id.
     */
    private void initBottomNavigation() {
        bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.setFollowSystemColor(false);
        // setForceDarkAllowed exists only from API 29, hence the version guard.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            bottomNavigation.setForceDarkAllowed(false);
        }
        fragmentTabs = new TabManager(this, R.id.tab_content, bottomNavigation);

        String title = getString(R.string.mainactivity_recommend_text);
        bottomNavigation.addItem(title, getString(R.string.ui_check), R.drawable.main_widget_home_normal, R.drawable.main_widget_home_pressed,
                null);
        fragmentTabs.addTab(HomeFragment.class, 0, title);

        if (AppPreferences.isProductEnabled()) {
            title = getString(R.string.mainactivity_product_text);
            bottomNavigation.addItem(title, getString(R.string.ui_check), R.drawable.main_widget_product_normal, R.drawable.main_widget_product_pressed, null);
            fragmentTabs.addTab(ClassifyFragment.class, 1, title);
        }

        if (AppPreferences.isCommunityAccountReady()) {
            title = getString(R.string.main_community_title);
            bottomNavigation.addItem(title, getString(R.string.ui_check), R.drawable.main_widget_community_normal, R.drawable.main_widget_community_pressed, null);
            fragmentTabs.addTab(CommunityFragment.class, 3, title);
        }
        title = getString(R.string.main_my_title);
        bottomNavigation.addItem(title, getString(R.string.ui_check), R.drawable.main_widget_support_normal, R.drawable.main_widget_support_pressed, null);
        fragmentTabs.addTab(SupportFragment.class, 2, title);

        // Pre-selects the tab 2 item and colours its badge; onCreate later moves the selection to
        // the target tab through jumpToTargetPage.
        int index = fragmentTabs.getTabIndexByTabId(2);
        bottomNavigation.select(index);
        bottomNavigation.setBadgeColor(index, ContextCompat.getColor(this, R.color.common_color_EB433D));

        ColorStateList colorStateList = getResources().getColorStateList(R.color.main_home_tab_text_color);
        bottomNavigation.setItemTextColor(colorStateList, true, true);

        fragmentTabs.setTabIdListener(fragmentChangeListener);
        fragmentTabs.setTabChangeListener(tabClickListener);
        // Only HomeFragment handles a bar operation; for any other current fragment, or when there
        // is none, false is returned.
        bottomNavigation.getMenuLayout().setOnOperationListener(new VBottomNavigationView.MenuItemClickListener() {
            @Override
            public boolean onOperation(MenuItem item) {
                WebSiteLog.info(TAG, "isOperate:" + item.getTitle() + item.getItemId());
                TabExposureFragment tab = null;
                if (fragmentTabs != null && fragmentTabs.getCurrentTab() != null) {
                    tab = fragmentTabs.getCurrentTab().fragment;
                }
                WebSiteLog.info(TAG, "current fragment:" + tab);
                if (tab instanceof HomeFragment) {
                    return ((HomeFragment) tab).handleOperate();
                }
                return false;
            }
        });
        // Index 0 is always the home item, since it is added first.
        bottomNavigation.getItemAt(0).setDoubleClickLabel(getResources().getString(R.string.main_bottom_tab_top));
    }

    /**
     * Packs the launch origin, jump uri and caller details as extras that are read back through
     * IntentParams. When report is true, the intent is marked through AppStartReporter, the same
     * helper onCreate asks through isNotReported before reporting a start.
     */
    public static void startMainActivity(Context context, String jumpOrigin, String jumpUri, String fromPackage,
                                         String fromModule, boolean report) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("jump_origin", jumpOrigin);
        intent.putExtra("jump_uri", jumpUri);
        intent.putExtra("from_package", fromPackage);
        intent.putExtra("from_module", fromModule);
        if (report) {
            AppStartReporter.markReported(intent);
        }
        context.startActivity(intent);
        WebSiteLog.debug(TAG, "jump MainActivity origin = " + jumpOrigin
                + " from_package = " + fromPackage + " from_module = " + fromModule + " alreadyReportStart = " + report);
    }

    /**
     * Builds the target from the last two path segments, so a path /x/app/mainpage yields
     * "/app/mainpage". Either way the query parameters set the target fields, and only other
     * targets also open the deep link. A link with fewer than two segments makes get throw; the
     * exception is caught and logged, leaving the intent values in place.
     */
    private void jumpToDeeplink(Intent intent) {
        String deeplink = IntentParams.getJumpUri(intent);

        WebSiteLog.info(TAG, "jumpToTargetDeeplink " + deeplink);
        try {
            Uri uri = Uri.parse(deeplink);

            List<String> paths = uri.getPathSegments();
            String deeplinkTarget = "/" + paths.get(paths.size() - 2) + "/" + paths.get(paths.size() - 1);
            if (deeplinkTarget.equals("/app/mainpage")) {
                WebSiteLog.info(TAG, "jumpToTargetDeeplink, DEEPLINK_TARGET_MAIN");
                initDataFromUri(uri);
            } else {
                WebSiteLog.info(TAG, "jumpToTargetDeeplink, no DEEPLINK_TARGET_MAIN");
                initDataFromUri(uri);

                DeeplinkUtils.jumpToDeepLink(this, deeplink);
            }

        } catch (Exception e) {
            WebSiteLog.error(TAG, "jumpToTargetPage error", e);
        }
    }

    /**
     * Origin "2" forces tab 2 and opens the feedback deep link, and origins 1, 3, 5 and 7 go
     * through jumpToDeeplink. Any other origin keeps the tab from the intent or the saved state.
     * The chosen tab is selected last, so fragmentTabs must already exist for the jump to apply.
     */
    private void jumpToTargetPage(Intent intent) {
        String jumpOrigin = IntentParams.getJumpOrigin(intent);
        WebSiteLog.info(TAG, "jumpToTargetPage, jumpOrigin=" + jumpOrigin);
        if ("2".equals(jumpOrigin)) {
            WebSiteLog.info(TAG, "jumpToTargetPage, jump to feedback");
            jumpTargetTab = 2;
            DeeplinkUtils.jumpToDeepLink(this, "website://com.vivo.website/module_feedback/complain");
        } else if ("3".equals(jumpOrigin)
                || "5".equals(jumpOrigin)
                || "1".equals(jumpOrigin)
                || "7".equals(jumpOrigin)) {
            jumpToDeeplink(intent);
        }
        if (fragmentTabs != null) {
            WebSiteLog.info(TAG, "jumpToTargetPage " + jumpTargetTab);
            fragmentTabs.selectTabById(jumpTargetTab);
        }

    }

    /**
     * Static and free of activity state, so onCreate can run it on the background executor.
     */
    private static void refreshAppIcon() {
        AppIconManager.INSTANCE.refreshFromAppStart();
    }

    /**
     * Runs on the background executor; deletes the message with this push id only if it is still
     * unread, and only logs the result.
     */
    private static void recallPushMessage(String pushMsgId) {
        boolean isRecalled = MessageCenterManager.getInstance().deleteIfUnreadByPushId(pushMsgId);
        WebSiteLog.info(TAG, "pushMessageRecall deleteIfUnreadByPushId on start result:" + isRecalled);
    }

    /**
     * Loads the composition synchronously from assets, using the night file in dark mode. The
     * animation's end or cancel calls resetHomeTab, which returns the home item to its static icon
     * and text.
     */
    private void showHomeIconLottie() {
        LottieComposition composition =
                LottieCompositionFactory.fromAssetSync(this, DarkModeUtils.isDarkMode(this) ? "home_icon_show_night.json" : "home_icon_show.json").getValue();
        LottieDrawable drawable = new LottieDrawable();
        drawable.setComposition(composition);
        drawable.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                resetHomeTab();
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {
                resetHomeTab();
            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {
            }
        });

        // The index is recomputed from id 0 each time; the tab keeps id 0 while its label changes.
        int index = fragmentTabs.getTabIndexByTabId(0);
        String text = getString(R.string.mainactivity_recommend_text);
        bottomNavigation.updateItem(index, text,
                R.drawable.main_widget_home_ic_selector,
                R.drawable.main_widget_home_ic_selector, drawable);

        fragmentTabs.updateTab(index, 0, text);
    }

    /**
     * Unlike showHomeIconLottie, there is no animator listener here, so the "top" label and
     * selected icon stay until TO_TOP_LOTTIE_HIDE or ON_HOME_FRAGMENT_HIDE arrives.
     */
    private void showTopIconLottie() {
        LottieComposition composition =
                LottieCompositionFactory.fromAssetSync(this, DarkModeUtils.isDarkMode(this) ? "home_icon_top_show_night.json" : "home_icon_top_show.json").getValue();
        LottieDrawable drawable = new LottieDrawable();
        drawable.setComposition(composition);
        int index = fragmentTabs.getTabIndexByTabId(0);
        String text = getString(R.string.main_bottom_tab_top);
        bottomNavigation.updateItem(index, text,
                R.drawable.main_widget_home_ic_selector,
                R.drawable.main_widget_top_ic_selector, drawable);

        fragmentTabs.updateTab(index, 0, text);
    }

    /**
     * A stored push id is recalled on at most two starts. The stored count is checked against 2
     * and incremented here, before the background deletion has run. For example, counts 0 and 1
     * each trigger a recall, and 2 stops them.
     */
    private void pushMessageRecall() {
        String pushMsgId = AppPreferences.getPushMessageId();
        int recoveryNum = AppPreferences.getPushMessageRecallCount();
        WebSiteLog.info(TAG, "pushMessageRecall, pushMsgId: " + pushMsgId + ", recallCount: " + recoveryNum);
        if (!TextUtils.isEmpty(pushMsgId) && recoveryNum < 2) {

            Runnable runnable = () -> recallPushMessage(pushMsgId);
            BackgroundExecutor.execute(runnable);
            ++recoveryNum;

            WebSiteLog.info(TAG, "pushMessageRecall 执行消息撤回操作, pushMsgId: " + pushMsgId + ", 当前第 " + recoveryNum + " 次");
            AppPreferences.setPushMessageRecallCount(recoveryNum);
        }

    }

    /**
     * Each stored version above zero is reported once and then set to -1, so a later start reports
     * nothing until a new positive version is stored.
     */
    private void reportAbe() {
        int abeReportPrivacyVersion = PrefsHelper.getAbeReportPrivacyTermVer();
        WebSiteLog.info(TAG, "reportAbe, newVer=" + abeReportPrivacyVersion);
        if (abeReportPrivacyVersion > 0) {
            StatementReportManager.reportAbe(true, 10800,
                    abeReportPrivacyVersion, 1);
            PrefsHelper.setAbeReportPrivacyTermVer(-1);
        }

        int abeReportUserAgreementVersion = PrefsHelper.getAbeReportUserAgreementVersion();
        WebSiteLog.info(TAG, "reportAbe, abeReportUserAgreementVersion=" + abeReportUserAgreementVersion);
        if (abeReportUserAgreementVersion > 0) {
            StatementReportManager.reportAbe(true, 10880,
                    abeReportUserAgreementVersion, 1);
            PrefsHelper.setAbeReportUserAgreementVersion(-1);
        }
    }

    /**
     * Reads the origin, package and module from the launching intent; onCreate calls it only when
     * that intent was not marked as already reported.
     */
    private void reportAppStart() {
        WebSiteLog.info(TAG, "reportAppStart");

        AppStartReporter.report(IntentParams.getJumpOrigin(getIntent()), TAG,
                IntentParams.getFromPackage(getIntent()),
                IntentParams.getFromModule(getIntent()));
    }

    /**
     * Puts back the plain home label and selector with no animation drawable. It is shared by the
     * animation's end and cancel and by the home-fragment-hide event.
     */
    private void resetHomeTab() {
        int index = fragmentTabs.getTabIndexByTabId(0);
        String text = getString(R.string.mainactivity_recommend_text);
        bottomNavigation.updateItem(index, text,
                R.drawable.main_widget_home_ic_selector,
                R.drawable.main_widget_home_ic_selector, null);

        fragmentTabs.updateTab(index, 0, text);
    }

    @Override
    public void onWindowShow(@NonNull HomeWindowController.WindowType windowType) {
        if (homeWindowController != null) {
            homeWindowController.onWindowClosed(windowType);
        }
    }

    @Override
    public void onWindowHide(@NonNull HomeWindowController.WindowType windowType) {
        if (homeWindowController != null) {
            homeWindowController.onWindowShown(windowType);
        }
    }

    /**
     * -1 is the same "none" value the parsers fall back to.
     */
    public void clearJumpTargetTabFloor() {
        jumpTargetTabFloor = -1;
    }

    public void clearJumpTargetTabSource() {
        WebSiteLog.warn(TAG, "clearJumpTargetTabSource");
        jumpTargetTabSource = -1;
    }

    /**
     * Returns the raw field, which is -1 when unset or cleared.
     */
    public int getJumpTargetTabFloor() {
        return jumpTargetTabFloor;
    }

    public int getJumpTargetTabSource() {
        return jumpTargetTabSource;
    }

    /**
     * The current fragment gets the back press first. If it does not consume it, a non-home tab
     * returns to tab 0, and only on tab 0 is the upgrade module released and the activity backed
     * out. With no current tab, the press is ignored.
     */
    @Override
    public void onBackPressed() {
        BaseFragment tab = null;
        if (fragmentTabs != null && fragmentTabs.getCurrentTab() != null) {
            tab = fragmentTabs.getCurrentTab().fragment;
        }
        if (tab != null && !tab.onBackPressed()) {
            if (fragmentTabs.getCurrentTabId() != 0) {
                fragmentTabs.selectTabById(0);
            } else {
                VersionUpgradeManager.releaseUpgradeModule();
                super.onBackPressed();
            }
        }
    }

    /**
     * Forwards the new configuration only to the current tab's fragment, which is read as a
     * ConfigurationListener.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WebSiteLog.info(TAG, "onConfigurationChanged");

        ConfigurationListener listener = null;
        if (fragmentTabs != null && fragmentTabs.getCurrentTab() != null) {
            listener = fragmentTabs.getCurrentTab().fragment;
        }
        if (listener != null) {
            listener.onConfigurationChanged2(newConfig);
        }
    }

    /**
     * Order matters here. The layout is set before views are found, and the bar and tabs are built
     * before init refreshes the badge. The intent is read before the saved state, so a restored
     * tab id wins over the intent's target_tab; jumpToTargetPage then selects that tab.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebSiteLog.info(TAG, "onCreate");
        TipsSdk.getInstance().setLogMode(false);
        TipsSdk.getInstance().init(this);
        StatusBarUtil.setStatusBarStyle(this, false);

        setContentView(R.layout.main_activity_main_content);

        ModelBottomBannerWindow bannerWindow = (ModelBottomBannerWindow) findViewById(R.id.main_model_bottom_banner_window);
        homeWindowController = new HomeWindowController(bannerWindow, null, null, this);
        WebTurboManager.init();
        initBottomNavigation();
        init();
        // Skips the start report when the launching intent was already marked through
        // AppStartReporter.
        if (AppStartReporter.isNotReported(getIntent())) {
            WebSiteLog.info(TAG, "onCreate, AppStartNoReport");
            reportAppStart();
        }

        initDataFromIntent(getIntent());
        // Restores whether the bottom window was closed and the last selected tab id, using the
        // keys written in onSaveInstanceState.
        if (savedInstanceState != null) {
            boolean hasShow = savedInstanceState.getBoolean("hasShowKey", false);
            homeWindowController.restoreCloseState(hasShow, false);
            jumpTargetTab = savedInstanceState.getInt(SELECTED_TAB_ID, 0);
            hasSavedState = true;
        }

        homeWindowController.onResume();

        checkSelfUpdate(getIntent(), true);
        jumpToTargetPage(getIntent());
        reportAbe();
        // The app icon refresh runs off the main thread.
        BackgroundExecutor.execute(() -> {
            refreshAppIcon();
        });
        pushMessageRecall();
    }

    @Override
    protected void onDestroy() {
        // Undoes init's four event registrations and its user model listener, and also releases
        // the tab listeners, upgrade module, video player and turbo manager.
        super.onDestroy();
        WebSiteLog.info(TAG, "onDestroy");
        LocalBroadcastHelper.getInstance().unregisterReceiver2("EVENT_RED_COUNT_CHANGE", redCountListener);
        LocalBroadcastHelper.getInstance().unregisterReceiver2("TO_TOP_LOTTIE_START", toTopStartListener);
        LocalBroadcastHelper.getInstance().unregisterReceiver2("TO_TOP_LOTTIE_HIDE", toTopHideListener);
        LocalBroadcastHelper.getInstance().unregisterReceiver2("ON_HOME_FRAGMENT_HIDE", homeFragmentHideListener);

        if (fragmentTabs != null) {
            fragmentTabs.clearTabIdListener();
            fragmentTabs.clearTabChangeListener();
        }

        VersionUpgradeManager.releaseUpgradeModule();
        VideoPlayerManager.getInstance().releasePlayer();

        WebTurboManager.release();
        UserModelManager.INSTANCE.removeListener(userModelListener);

        if (homeWindowController != null) {
            homeWindowController.unregisterLoginListener();
        }
    }

    /**
     * An exit intent finishes the activity and skips the update check, but its target extras are
     * still read and applied afterwards.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WebSiteLog.info(TAG, "onNewIntent");
        if (!handleExitIntent(intent)) {
            checkSelfUpdate(intent, false);
        }
        initDataFromIntent(intent);
        jumpToTargetPage(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        WebSiteLog.info(TAG, "onResume");
        // The cart config and community red number tasks are queued on every resume, not only the
        // first.
        BackgroundExecutor.execute(new CartConfigTask());
        BackgroundExecutor.execute(new CommunityRedNumTask());
        if (homeWindowController != null) {
            homeWindowController.onWindowShown(homeWindowController.getWindowType());
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Stores the current tab id and the bottom window's closed flag under the keys onCreate
        // reads back.
        super.onSaveInstanceState(outState);
        WebSiteLog.info(TAG, "onSaveInstanceState");
        if (fragmentTabs != null) {
            outState.putInt(SELECTED_TAB_ID, fragmentTabs.getCurrentTabId());
        }
        if (homeWindowController != null) {
            outState.putBoolean("hasShowKey", homeWindowController.getHasCloseBottomWindow());
        }
    }
}
