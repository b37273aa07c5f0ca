/*
 * Shows one manual page in a web view, loading it through DetailPresenter with parameters taken
 * from the launch intent. onCreate and onNewIntent both read the intent into the m-fields, then
 * requestLoad asks the presenter. Its answer returns through showManualDetail, which either
 * renders the HTML or sets StatsReporter to an empty or error state. StatsReporter switches
 * between the content and empty layouts and routes the empty layout's retry click back to
 * requestLoad. On supported themed devices, scrolling the page updates the title bar and its
 * divider.
 */
package com.vivo.website.manual.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.torviria.core.utils.ThemeUtils;
import com.vivo.website.core.ui.base.BaseActivity;
import com.vivo.website.core.utils.DeviceUtils;
import com.vivo.website.core.utils.LayoutUtils;
import com.vivo.website.core.utils.LogUtils;
import com.vivo.website.core.utils.NetworkUtils;
import com.vivo.website.core.utils.StringUtils;
import com.vivo.website.core.utils.TextZoomUtils;
import com.vivo.website.core.utils.WindowUtils;
import com.vivo.website.core.utils.manager.LocaleManager;
import com.vivo.website.core.utils.web.CustomeWebView;
import com.vivo.website.core.widget.DefaultImageLayout;
import com.vivo.website.widget.SubTitleViewTabWidget;
import com.vivo.website.manual.R;
import com.vivo.website.manual.mvp.model.bean.ManualDetailBean;

import scroll.ScrollHelper;

import listener.TitleDividerListener;

import callback.DetailCallback;

import presenter.DetailPresenter;

import stats.StatsReporter;

public class ManualDetailActivity extends BaseActivity implements DetailCallback<ManualDetailBean> {
    private String mLan = "";
    private String mId = "";
    private String mKey = "";
    private String mKeyModule = "";
    private String mTitle = "";
    private String mCaptcha = "";
    private CustomeWebView webView;
    private DetailPresenter detailPresenter;
    private DefaultImageLayout emptyLayout;
    private RelativeLayout contentLayout;
    private SubTitleViewTabWidget titleWidget;

    private final String TAG = "ManualDetailActivity";

    private StatsReporter statsReporter = new StatsReporter();

    private ScrollHelper scrollHelper = new ScrollHelper();

    /**
     * Callers supply language, page id, title and captcha; the from_package and from_module extras
     * read later are not set here, so pages opened this way keep the given language.
     */
    public static void start(Context context, String language, String id, String title, String captcha) {
        Intent intent = new Intent(context, ManualDetailActivity.class);
        intent.putExtra("intentManualLanguage", language);
        intent.putExtra("intentPageId", id);
        intent.putExtra("intentManualDetailTitle", title);
        intent.putExtra("intentCaptcha", captcha);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If inflation fails, the activity finishes and returns before initView, so no later step
        // touches views that were never created.
        try {
            setContentView(R.layout.activity_manual_detail);
        } catch (Exception e) {
            LogUtils.error(TAG, "setContentView error", e);
            finish();
            return;
        }
        WindowUtils.applyWindowStyle(this);
        getDataFromIntent();
        initView();
        requestLoad();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is still null when onCreate returned early after a layout failure.
        if (detailPresenter != null) {
            detailPresenter.detach();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because getDataFromIntent reads getIntent, which would otherwise
        // still return the first intent.
        setIntent(intent);
        getDataFromIntent();
        if (titleWidget != null) {
            titleWidget.setTitleText(mTitle);
        }
        requestLoad();
    }

    private void requestLoad() {
        statsReporter.setLoaded(false);
        fetchManual();
    }

    private void fetchManual() {
        // State 1 is set before every request, retries included; the null check covers a presenter
        // that has not been created yet.
        statsReporter.setState(1);
        if (detailPresenter != null) {
            detailPresenter.loadManualDetail(mLan, mId, mKey, mKeyModule, mCaptcha);
        }
    }

    private void getDataFromIntent() {
        // Every field is reset first so values from a previous intent never carry over; an extra
        // that is missing or empty leaves its field as the empty string.
        mLan = "";
        mId = "";
        mTitle = "";
        mCaptcha = "";
        mKey = "";
        mKeyModule = "";
        Intent intent = getIntent();
        if (intent != null) {
            String lan = intent.getStringExtra("intentManualLanguage");
            String id = intent.getStringExtra("intentPageId");
            String title = intent.getStringExtra("intentManualDetailTitle");
            String key = intent.getStringExtra("from_package");
            String keyModule = intent.getStringExtra("from_module");
            String captcha = intent.getStringExtra("intentCaptcha");
            // The captcha value itself is never written to the log
            LogUtils.info(TAG, "getDataFromIntent, language=" + lan + ", id=" + id + ", title=" + title + ", captcha=" + (StringUtils.isEmpty(captcha) ? "" : "***") + ", from_package=" + key + ",from_module=" + keyModule);

            if (!StringUtils.isEmpty(lan)) {
                mLan = lan;
            }

            if (!StringUtils.isEmpty(id)) {
                mId = id;
            }
            if (!StringUtils.isEmpty(title)) {
                mTitle = title;
            }
            if (!StringUtils.isEmpty(captcha)) {
                mCaptcha = captcha;
            }

            // The package and module count only as a pair. With both present, the language is
            // replaced by the app's current locale code, so an intent with language fr plus both
            // extras loads in the locale language. With from_package alone, both are ignored and
            // fr stays.
            if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(keyModule)) {
                mKey = key;
                mKeyModule = keyModule;
                mLan = LocaleManager.getInstance().getLanguageCode();
            }
            LogUtils.info(TAG, "getDataFromIntent, mLan=" + mLan + ", mId=" + mId + ", mTitle=" + mTitle + ", mCaptcha=" + (StringUtils.isEmpty(mCaptcha) ? "" : "***") + ", mKey=" + mKey + ",mKeyModule=" + mKeyModule);
        }
    }

    private void initView() {
        View manualDetailCl = findViewById(R.id.rl_manual_detail_page);
        LayoutUtils.adaptLayout(manualDetailCl);
        webView = findViewById(R.id.web_view);
        webView.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setUseWideViewPort(false);
        webView.getWebView().setVerticalScrollBarEnabled(false);
        webView.setInitialScale(100);
        // Text zoom is the product of font scale and display scale as a truncated percentage;
        // scales 1.25 and 1.0 give 125.
        webView.getSettings().setTextZoom((int) (TextZoomUtils.getFontScale(this) * TextZoomUtils.getDisplayScale(this) * 100.0F));
        titleWidget = findViewById(R.id.activity_detail_title_view);
        contentLayout = findViewById(R.id.manual_detail_ll);
        titleWidget.setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleWidget.setTitleText(mTitle);
        emptyLayout = findViewById(R.id.manual_detail_default_layout);
        titleWidget.applyDefaultStyle();

        // The scroll listener is attached only when the device supports the new style and theming
        // is enabled; otherwise the title bar stays static while the page scrolls.
        if (DeviceUtils.isNewStyleSupported() && ThemeUtils.isThemeEnabled(this)) {
            webView.setScrollListener(new CustomeWebView.ScrollListener() {
                @Override
                public void onScroll(int dx, int dy) {
                    LogUtils.debug(TAG, "onScroll: dx=" + dx + ",dy=" + dy);
                    scrollHelper.updateTitleOnScroll(webView, titleWidget, null, titleDividerListener);
                }
            });
        }

        detailPresenter = new DetailPresenter(this);
        // The retry click reruns requestLoad, so it clears the loaded flag and fetches again with
        // the current intent values.
        statsReporter.bindViews(emptyLayout, contentLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLoad();
            }
        });
    }

    @Override
    public void showManualDetail(ManualDetailBean manualDetailBean) {
        // A null result with no network sets state 4; the generic manual title replaces the intent
        // title only for launches that came with a package and module. A null result while
        // connected matches neither branch and changes nothing.
        if (manualDetailBean == null && !NetworkUtils.isNetworkConnected(this)) {
            LogUtils.info(TAG, "refreshView manualDetailBean is null && no network");
            statsReporter.setState(4);
            if (!StringUtils.isEmpty(mKey)) {
                titleWidget.setTitleText(R.string.manual_title_name);
            }
            return;
        } else {
            if (manualDetailBean != null) {
                // A closed manual shows the to-be-updated text under state 2, along with the
                // generic title.
                if (!manualDetailBean.mIsOpen) {
                    LogUtils.info(TAG, "refreshView manual close");
                    emptyLayout.setEmptyText(R.string.manual_to_be_update);
                    statsReporter.setState(2);
                    titleWidget.setTitleText(R.string.manual_title_name);
                } else {
                    // Non-empty HTML moves to state 17 and is loaded as UTF-8 text; the bean's
                    // title replaces the current one only when it is non-empty, otherwise the
                    // intent title stays.
                    if (manualDetailBean.mHtml != null && !manualDetailBean.mHtml.isEmpty()) {
                        if (webView != null) {
                            LogUtils.info(TAG, "refreshView manualDetail html valid");
                            statsReporter.setState(17);
                            webView.loadDataWithBaseURL(null, manualDetailBean.mHtml, "text/html", "utf-8", null);
                            if (manualDetailBean.mTitle != null && !manualDetailBean.mTitle.isEmpty()) {
                                titleWidget.setTitleText(manualDetailBean.mTitle);
                            }
                        }
                    } else {
                        // An open manual with empty HTML reuses state 2 with the no-content text
                        // and leaves the title as it was.
                        LogUtils.info(TAG, "refreshView manualDetail html is empty");
                        emptyLayout.setEmptyText(R.string.default_text_no_content);
                        statsReporter.setState(2);
                    }
                }
            }
        }
    }

    /**
     * Created as a field initializer, so it already exists when initView passes it to the scroll
     * listener; the divider shows whenever its alpha is non-zero.
     */
    private TitleDividerListener titleDividerListener = new TitleDividerListener() {
        @Override
        public void onDividerAlphaChanged(float alpha) {
            titleWidget.setTitleDividerVisibility(alpha != 0);
        }

        @Override
        public void onTitleAlphaChanged(float alpha) {

        }
    };
}
