/*
 * Container activity that shows a web page in the inherited WebFragment, with a native title bar
 * and a progress bar. onCreate sets the immersive status bar before super, then reads the "title"
 * and "url" extras, builds the views, and finally applies the title. Query parameters in the URL,
 * plus two host lists from PrefsHelper, decide whether the title bar is hidden and whether content
 * extends under the status bar. WebProgressListener receives page events from the fragment and
 * updates the title text, progress bar and divider.
 */
package com.vivo.website.unit.web;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torviria.widget.components.progress.VProgressBar;
import com.vivo.website.core.utils.StatusBarUtils;
import com.vivo.website.core.utils.UriUtils;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.core.utils.StatusBarUtil;
import com.vivo.website.widget.SubTitleViewTabWidget;
import com.vivo.website.module.main.R;

import java.util.HashSet;

import preferences.PrefsHelper;

/**
 * 加载H5页面的容器
 */
public class WebActivity extends BaseWebActivity {

    /**
     * When the intent supplies a non-empty title, it takes priority over every title the page
     * reports later.
     */
    private String title;
    private VProgressBar progressBar;
    /**
     * These defaults hold when the intent has no URL: title bar shown, no content immersion, no
     * host-based hiding or immersion.
     */
    private boolean showWebsiteTitle = true;
    private boolean needContentImmerse = false;
    private boolean hideNativeTitle = false;
    private boolean needH5Immersive = false;

    //native标题栏
    protected SubTitleViewTabWidget subTitleView;

    /**
     * 应用Title
     */
    private void applyTitle() {
        // An empty intent title leaves the text for onReceivedTitle to fill in. The bar is hidden
        // when either the URL turned it off or its host is on the hide list.
        if (!TextUtils.isEmpty(title)) {
            subTitleView.setTitleText(title);
        }
        if (!showWebsiteTitle || hideNativeTitle) {
            subTitleView.setVisibility(View.GONE);
        }
    }

    /**
     * 判断当前URL对应的H5页面是否需要隐藏原生标题栏
     * 通过检查URL的domain是否在隐藏标题栏的白名单中来决定
     * 
     * @param uri 待检查的URI对象
     * @return true 表示应该隐藏原生标题栏，false 表示显示原生标题栏
     */
    private boolean shouldHideNativeTitle(Uri uri) {
        // Only exact host equality counts, so a subdomain does not match a list entry for its
        // parent domain. A missing host, an empty list or any exception gives false, and the
        // native title bar stays visible.
        try {
            //获取URI中的host（域名）部分
            String host = uri.getHost();
            if (TextUtils.isEmpty(host)) {
                return false;
            }
            //从配置中获取需要隐藏原生标题栏的域名列表
            HashSet<String> domainList = PrefsHelper.getHideNativeTitleH5DomainList();
            if (null != domainList && !domainList.isEmpty()) {
                for (String s : domainList) {
                    //判断当前URL的域名是否在隐藏标题栏的域名列表中
                    if (host.equals(s)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            WebSiteLog.info("WebActivity", "hideNativeTitle Exception");
        }
        return false;
    }

    /**
     * 从intent中读取参数
     */
    private void readIntentParams() {
        title = this.getIntent().getStringExtra("title");
        String url = this.getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                // Read with true and false passed as the fallback values for hasWebsiteTitle and
                // needContentImmerse.
                showWebsiteTitle = UriUtils.getBooleanParam(uri,
                        "hasWebsiteTitle", true);

                needContentImmerse = UriUtils.getBooleanParam(uri,
                        "needContentImmerse", false);
                
                //检查是否需要隐藏原生标题栏
                hideNativeTitle = shouldHideNativeTitle(uri);
                needH5Immersive = isH5ImmersiveUrl(uri);
            }
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        View emptyStateBar = findViewById(R.id.empty_state_bar);
        // The status bar placeholder collapses to height 0 only when immersion is supported and
        // either the URL flag or the host list asks for it. Otherwise it matches the status bar
        // height, so content starts below the status bar.
        if (StatusBarUtil.isImmersiveSupported()
                && (needContentImmerse || needH5Immersive)) {
            // 沉浸式场景中占位View高度设为0
            ViewGroup.LayoutParams layoutParams = emptyStateBar.getLayoutParams();
            layoutParams.height = 0;
        } else {
            // 非沉浸式场景同步状态栏高度
            StatusBarUtils.syncStatusBarHeight(emptyStateBar);
        }

        // 根布局避让导航栏区域
        View rootView = findViewById(R.id.rl_web_page);
        StatusBarUtils.applyNavigationBarPadding(rootView);

        subTitleView = findViewById(R.id.activity_main_title_view);
        subTitleView
                .setBackButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The back button goes through onBackPressed, which lets the WebFragment
                        // handle it before the activity does.
                        onBackPressed();
                    }
                });

        progressBar = findViewById(R.id.web_activity_webprogress);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // webFragment was created in BaseWebActivity.onCreate. executePendingTransactions applies
        // the replace right away, so the fragment is attached before its callback is set.
        transaction.replace(R.id.fragment_box, webFragment);
        transaction.commitAllowingStateLoss();
        manager.executePendingTransactions();
        webFragment.setContainerCallBack(new WebProgressListener());
    }

    /**
     * Same exact-host lookup as shouldHideNativeTitle, but against the immersive host list; a
     * missing host or any exception counts as not immersive.
     */
    private boolean isH5ImmersiveUrl(Uri uri) {
        try {
            //获取URI中的host（域名）部分
            String host = uri.getHost();
            if (TextUtils.isEmpty(host)) {
                return false;
            }
            //从配置中获取需要H5沉浸式的域名列表
            HashSet<String> domainList = PrefsHelper.getNeedImmersiveH5DomainList();
            if (null != domainList && !domainList.isEmpty()) {
                for (String s : domainList) {
                    //判断当前URL的域名是否在沉浸式域名列表中
                    if (host.equals(s)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            WebSiteLog.info("WebActivity", "needH5Immersive Exception");
        }
        return false;
    }

    /**
     * 处理Fragment的回调事件
     */
    private class WebProgressListener extends WebFragment.ContainerCallBack {

        @Override
        public void onReceivedTitle(String title) {
            // Page titles are used only when the intent gave no title.
            if (TextUtils.isEmpty(WebActivity.this.title)) {
                subTitleView.setTitleText(title);
            }
        }

        @Override
        public void onReceiverdError(String failingUrl) {
            // On a load error the bar is set to full. It stays visible until onProgressChanged
            // reports 100.
            if (progressBar != null) {
                progressBar.setProgress(100);
            }
        }

        @Override
        public void onProgressChanged(int progress) {
            // At 100 the bar is hidden and the divider comes back if enabled. Any lower value
            // hides the divider and shows the bar at that value, for example 40.
            if (progress == 100) {
                progressBar.setVisibility(View.GONE);
                if (subTitleView != null && subTitleView.isTitleDividerEnabled()) {
                    subTitleView.setTitleDividerVisibilityInWebProgress(true);
                }
            } else {
                if (subTitleView != null) {
                    subTitleView.setTitleDividerVisibilityInWebProgress(false);
                }
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(progress);
            }
        }

        @Override
        public void onDividerLineChanged(boolean isBottomReached) {
            // The divider follows the scroll-bottom signal only while the title bar is visible.
            if (null != subTitleView) {
                if (subTitleView.getVisibility() == View.VISIBLE) {
                    subTitleView.setTitleDividerVisibility(isBottomReached);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.setImmersiveStatusBar(this, false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_web_main_content);
        // Order matters here: readIntentParams sets the flags that initViews and applyTitle read,
        // and initViews assigns the subTitleView that applyTitle uses.
        readIntentParams();
        initViews();
        applyTitle();
    }
}
