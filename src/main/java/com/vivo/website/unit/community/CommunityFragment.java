package com.vivo.website.unit.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.torviria.widget.components.progress.VProgressBar;
import com.vivo.website.core.mvp.base.BasePresenter2;
import com.vivo.website.core.net.ApiEndpoints;
import com.vivo.website.core.utils.DeeplinkUtils;
import com.vivo.website.core.utils.manager.LocalBroadcastHelper;
import com.vivo.website.core.utils.StatusBarUtil;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.maintab.TabExposureFragment;
import com.vivo.website.unit.message.home.MessageCenterHomeActivity;
import com.vivo.website.unit.search.searchenter.SearchEnterView;
import com.vivo.website.unit.web.WebFragment;
import com.vivo.website.widget.TitleViewTabWithCartWidget;
import com.vivo.website.widget.ModelGuardClickListener;

import app.util.TalkbackText;

import account.UserInfoManager;

import java.util.HashMap;

import app.ui.theme.ColorUtils2;

import app.stats.ReportFacade;

import app.main.MessageCenterManager;

import app.main.RedCountManager;

/**
 * Community tab: a child WebFragment on the base URL under a title bar with home, message and
 * search entries.
 */
public class CommunityFragment extends TabExposureFragment {
    private WebFragment webFragment;
    private TitleViewTabWithCartWidget titleView;
    private VProgressBar progressBar;
    private FragmentActivity hostActivity;
    /**
     * Set only by startWebLoad and cleared by the next onPageFinished. Only that load triggers
     * onReloadFinished.
     */
    private boolean webLoading = false;

    /**
     * 消息中心事件监听
     */
    private final LocalBroadcastHelper.EventListener redCountListener = new LocalBroadcastHelper.EventListener() {
        @Override
        public void onEvent(String key, @NonNull LocalBroadcastHelper.Event2 event) {
            if ("EVENT_RED_COUNT_CHANGE".equals(key)) {
                updateMessageButton();
            }
        }
    };

    /**
     * 用户信息改变事件监听
     */
    private final UserInfoManager.UserInfoListener userStateListener = new UserInfoManager.UserInfoListener() {
        @Override
        public void onUserInfoChanged() {
            reloadWebPage();
        }
    };

    /**
     * web 监听
     */
    private final WebFragment.ContainerCallBack webListener = new WebFragment.ContainerCallBack() {
        @Override
        public void onProgressChanged(int progress) {
            if (progressBar != null) {
                // 100 hides the bar. Any other value shows it and sets the progress.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(progress);
                }
            }
        }

        @Override
        public void onDividerLineChanged(boolean isShow) {

        }

        @Override
        public void onReceiverdError(String url) {
            // An error only fills the bar to 100. Hiding happens in onProgressChanged.
            if (progressBar != null) {
                progressBar.setProgress(100);
            }
        }

        @Override
        public void onPageFinished(String url) {
            // Loads from reloadWebPage do not set the flag, so they finish without
            // onReloadFinished.
            if (webLoading) {
                webFragment.onReloadFinished();
                webLoading = false;
            }
        }
    };

    @Override
    protected void prepareExposureCheck() {
    }

    @Override
    public void pauseExposure() {
        super.pauseExposure();
    }

    @Override
    public void resumeExposure(int oldIndex, int index) {
        super.resumeExposure(oldIndex, index);

        // 页面恢复时，恢复系统状态栏
        if (hostActivity != null) {
            StatusBarUtil.setStatusBarMode(hostActivity, false);
        }
        // The previous tab index is passed on as the report source.
        reportExposure(oldIndex);
    }

    @Override
    public void onTabSelected(int index) {
        // Each selection of this tab reloads the base URL, not only the first.
        startWebLoad();
    }

    @Override
    public boolean onBackPressed() {
        if (webFragment != null) {
            // When the web fragment exists its result is returned as is, even false. super is not
            // consulted.
            return webFragment.onBackPressed();
        }
        return super.onBackPressed();
    }

    /**
     * 开启社区webView的加载
     */
    private void startWebLoad() {
        if (webFragment != null) {
            webLoading = true;
            webFragment.setUrlAndLoad(ApiEndpoints.getBaseUrl());
        }
    }

    @Override
    @Nullable
    public BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Writes the base URL and the current time in milliseconds into the host activity's
        // intent, replacing any earlier "url" and "time" extras.
        hostActivity = getActivity();
        if (hostActivity != null) {
            Intent intent = hostActivity.getIntent();
            intent.putExtra("url", ApiEndpoints.getBaseUrl());
            intent.putExtra("time", String.valueOf(System.currentTimeMillis()));
            hostActivity.setIntent(intent);
            StatusBarUtil.setStatusBarMode(hostActivity, false);
        }
        View rootView = inflater.inflate(R.layout.main_fragment_community_tab, container, false);
        initTitleBar(rootView);
        initWebFragment(rootView);
        updateMessageButton();
        // With a host activity, loading waits for tab selection. Without one it is started here.
        if (hostActivity == null) {
            reloadWebPage();
        }
        // Paired with the removals in onDestroyView. Keep them symmetric, or a recreated view adds
        // a second listener.
        UserInfoManager.getInstance().addUserInfoListener(userStateListener);
        LocalBroadcastHelper.getInstance().registerReceiver2("EVENT_RED_COUNT_CHANGE", redCountListener);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unregister with the same key and listener instance used in onCreateView.
        UserInfoManager.getInstance().removeUserInfoListener(userStateListener);
        LocalBroadcastHelper.getInstance().unregisterReceiver2("EVENT_RED_COUNT_CHANGE", redCountListener);
    }

    /**
     * 刷新页面
     */
    protected void reloadWebPage() {
        if (webFragment != null) {
            webFragment.setUrlAndLoad(ApiEndpoints.getBaseUrl());
        }
    }

    private void initTitleBar(View rootView) {
        titleView = rootView.findViewById(R.id.community_title);
        // Search entry is set up only when the title view provides one.
        SearchEnterView searchView = titleView.getSearchEnterView();
        // 首页按钮
        titleView.showSecondButton(getResources().getInteger(R.integer.COMMUNITY_HOME),
                R.drawable.main_community_homepage_svg, 1.0f,
                ColorUtils2.getThemeColor(getContext(), 85, 85));

        // 消息按钮
        titleView.showFirstButton(getResources().getInteger(R.integer.MESSAGE),
                R.drawable.main_title_ic_message_svg, 1.0f,
                ColorUtils2.getThemeColor(getContext(), 85, 85));

        // 第三个按钮不显示
        titleView.setThirdButtonVisible(View.GONE);

        if (searchView != null) {
            titleView.showSearchEnterView();
            searchView.setSearchEnterText(getResources().getText(R.string.main_community_default_search));
            searchView.setSearchEnterClickListener(new SearchEnterView.OnSearchEnterClickListener() {
                @Override
                public void onClick() {
                    ReportFacade.reportAsync("019|012|01|009",
                            ReportFacade.sSecondStatus, null);
                    DeeplinkUtils.jumpToDeepLink(hostActivity,
                            "website://com.vivo.website/app/community_search_activity");
                }
            });
        }

        //首页按钮点击事件
        titleView
                .setSecondButtonOnClickListener(new ModelGuardClickListener() {
                    @Override
                    public void onBeforeClick(@NonNull View v) {
                        // Reported before the click action in onAfterClick.
                        ReportFacade.reportAsync("019|010|01|009",
                                ReportFacade.sSecondStatus,
                                null);
                    }

                    @Override
                    public void onAfterClick(@NonNull View v) {
                        // Logged-in users open the base URL plus "/my". Others are sent to login
                        // first.
                        if (UserInfoManager.getInstance().isLogin()) {
                            DeeplinkUtils.jumpToDeepLink(hostActivity, ApiEndpoints.getBaseUrl() + "/my");
                        } else {
                            UserInfoManager.getInstance().login(
                                    hostActivity.getPackageName(),
                                    "website_community_login",
                                    "1",
                                    hostActivity);
                        }
                    }
                });

        //消息按钮点击事件
        titleView.setFirstButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportFacade.reportAsync("019|009|01|009",
                        ReportFacade.sSecondStatus,
                        null);
                Intent intent = new Intent(getContext(), MessageCenterHomeActivity.class);
                startActivity(intent);
            }
        });
        // Default description. updateMessageButton replaces it with count-aware text.
        titleView.setFirstButtonContentDescription(getString(R.string.main_msg_home_title));

        // 状态栏
        titleView.setStatusBarVisible(StatusBarUtil.isStatusBarVisible());
    }

    private void initWebFragment(View rootView) {
        progressBar = rootView.findViewById(R.id.web_progress);
        // A failed lookup or cast is printed and ignored. webFragment then stays null, and every
        // use of it checks for null.
        try {
            webFragment = (WebFragment) getChildFragmentManager().findFragmentById(R.id.web_fragment);
            if (webFragment != null) {
                webFragment.setContainerCallBack(webListener);
                webFragment.resetWebViewFlag();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also called from the red count broadcast. It does nothing until initTitleBar has set
     * titleView.
     */
    private void updateMessageButton() {
        if (titleView == null) {
            return;
        }

        if (MessageCenterManager.getInstance().isMessageCenterOpen()) {
            // Like-only messages show a plain dot (count 0, flag true). Otherwise the message
            // count is shown.
            if (RedCountManager.getInstance().msgCenter.onlyLike.get()) {
                titleView.setFirstButtonContentDescription(TalkbackText.INSTANCE.getHomeTitleNewMessagesHint(getResources()));
                titleView.setFirstRedPoint(0, true);
            } else {
                int count = RedCountManager.getInstance().getMessageCount();
                titleView.setFirstButtonContentDescription(TalkbackText.INSTANCE.getHomeTitleWithMessages(getResources(), count));
                titleView.setFirstRedPoint(count, false);
            }
            titleView.setFirstButtonVisible(View.VISIBLE);
        } else {
            // With the message center closed the button is hidden, whatever the count.
            titleView.setFirstButtonVisible(View.GONE);
        }
    }

    private void reportExposure(int oldIndex) {
        HashMap<String, String> reportMap = new HashMap<>();
        // -1 means there is no previous tab, so no source is sent.
        if (oldIndex != -1) {
            reportMap.put("source", String.valueOf(oldIndex));
        }
        ReportFacade.reportAsync("019|002|55|009",
                ReportFacade.sSecondStatus,
                reportMap);
    }
}
