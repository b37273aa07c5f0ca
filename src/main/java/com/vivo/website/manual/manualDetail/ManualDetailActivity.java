/*
 * Screen that shows one manual page as HTML in a web view. onCreate reads the intent extras into
 * fields, builds the views and the presenter, then loads. Loading sets the loading state and
 * passes the language, id, package, module and captcha to the presenter. The presenter answers
 * through showResults, which chooses the failure, empty or content state and updates the title.
 * onNewIntent reloads in the same instance, and tapping the default layout retries.
 */
package com.vivo.website.manual.manualDetail;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.torviria.core.utils.VRomUtils;
import com.torviria.widget.responsive.VGridLinearLayout;
import com.vivo.website.core.ui.base.BaseActivity;
import com.vivo.website.core.utils.DeviceUtils2;
import com.vivo.website.core.utils.NetUtil;
import com.vivo.website.core.utils.ResourcesUtil;
import com.vivo.website.core.utils.ScreenUtil;
import com.vivo.website.core.utils.StatusBarUtil;
import com.vivo.website.core.utils.StatusBarUtils;
import com.vivo.website.core.utils.StringUtils;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.core.utils.manager.LocaleManager;
import com.vivo.website.core.utils.web.CustomeWebView;
import com.vivo.website.core.widget.DefaultImageLayout;
import com.vivo.website.widget.SubTitleViewTabWidget;
import com.vivo.website.manual.R;
import com.vivo.website.manual.mvp.model.bean.ManualDetailBean;

import callback.ListView2;

import manual.presenter.ManualDetailPresenter;

import blur.ScrollBlurListener;

import com.vivo.website.core.widget.LoadStateHelper;

import webscroll.WebScrollBlur;

/**
 * <p>Title: ManualDetailActivity </p>
 * <p>Description: 使用手册详情界面 </p>
 */
public class ManualDetailActivity extends BaseActivity implements ListView2<ManualDetailBean> {
  private static final String TAG = "ManualDetailActivity";
  /**
   * 语言
   */
  private String mLan = "";
  /**
   * id
   */
  private String mId = "";
  /**
   * 来源包名
   */
  private String mKey = "";
  /**
   * 来源 module
   */
  private String mKeyModule = "";
  /**
   * 标题
   */
  private String mTitle = "";
  /**
   * 验证码
   */
  private String mCaptcha = "";

  /**
   * 公用presenter
   */
  private ManualDetailPresenter mPresenter;

  /**
   * 网页视图
   */
  private CustomeWebView mWebView;

  /**
   * 标题
   */
  private SubTitleViewTabWidget mTitleView;

  /**
   * 默认界面(失败界面)
   */
  private DefaultImageLayout mDefaultLayout;

  private LoadStateHelper stateView = new LoadStateHelper();

  private WebScrollBlur scrollHelper = new WebScrollBlur();

  /**
   * Shows the title divider whenever the top scroll progress is non-zero. Bottom changes are
   * ignored.
   */
  private ScrollBlurListener titleScrollListener = new ScrollBlurListener() {
    @Override
    public void onTopBlurChanged(float scrollProgress) {
      mTitleView.setTitleDividerVisibility(scrollProgress != 0);
    }

    @Override
    public void onBottomBlurChanged(float scrollProgress) {
    }
  };

  private VGridLinearLayout mGridLinearLayout;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // If inflation throws, the activity finishes and returns before any view field is set, so
    // nothing further runs against missing views.
    try {
      setContentView(R.layout.activity_manual_detail);
    } catch (Exception e) {
      WebSiteLog.error(TAG, "setContentView error", e);
      finish();
      return;
    }
    StatusBarUtil.applyTransparentStatusBar(this);

    readIntentData();

    initViews();

    loadManualData();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent makes getIntent in readIntentData return the new extras. The title view shows
    // the new intent's title until showResults changes it.
    setIntent(intent);
    readIntentData();
    if (mTitleView != null) {
      mTitleView.setTitleText(mTitle);
    }
    loadManualData();
  }

  /**
   * 读取Intent数据
   */
  private void readIntentData() {
    // Fields are reset first, so an extra missing from a new intent does not keep the old value.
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
      // The captcha is never logged, only whether one is present.
      WebSiteLog.info(TAG, "getDataFromIntent, language=" + lan + ", id=" + id + ", title=" + title +
          ", captcha=" + (StringUtils.isEmpty(captcha) ? "" : "***") + ", from_package=" + key + ",from_module=" + keyModule);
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
      // Both extras are required. When present, the app locale replaces intentManualLanguage. With
      // from_package but no from_module, mLan stays as sent and mKey stays empty.
      if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(keyModule)) {
        mKey = key;
        mKeyModule = keyModule;
        mLan = LocaleManager.getInstance().getLanguage();
      }
      WebSiteLog.info(TAG, "getDataFromIntent, mLan=" + mLan + ", mId=" + mId + ", mTitle=" + mTitle +
          ", mCaptcha=" + (StringUtils.isEmpty(mCaptcha) ? "" : "***") + ", mKey=" + mKey + ",mKeyModule=" + mKeyModule);
    }
  }

  /**
   * 初始化界面
   */
  private void initViews() {
    StatusBarUtils.applyStatusBarTopPadding(findViewById(R.id.rl_manual_detail_page));
    mWebView = (CustomeWebView) findViewById(R.id.web_view);
    //初始化WebView背景色为透明
    mWebView.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
    mWebView.getSettings().setDefaultTextEncodingName("utf-8");
    mWebView.getSettings().setUseWideViewPort(false);
    mWebView.getWebView().setVerticalScrollBarEnabled(false);
    // Text zoom is density × font scale × 100. For example, density 3 and font scale 1 give 300.
    mWebView.setInitialScale(100);
    float scaleRate = ResourcesUtil.getDensity(this) * ResourcesUtil.getFontScale(this) * 100;
    mWebView.getSettings().setTextZoom((int) scaleRate);
    mTitleView = (SubTitleViewTabWidget) findViewById(R.id.activity_detail_title_view);
    ViewGroup container = (ViewGroup) findViewById(R.id.manual_detail_ll);
    // Grid indent is only managed when the container is a VGridLinearLayout. Otherwise
    // updateGridIndent returns at once.
    if (container instanceof VGridLinearLayout) {
      mGridLinearLayout = (VGridLinearLayout) container;
      updateGridIndent();
    }
    mTitleView.setBackButtonOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
    mTitleView.setTitleText(mTitle);

    mDefaultLayout = (DefaultImageLayout) findViewById(R.id.manual_detail_default_layout);
    mTitleView.initTitleBar();

    // Title blur on scroll is wired only when the device supports blur and the OS check passes.
    if (DeviceUtils2.isBlurSupported() && VRomUtils.isOs6OrLater(this)) {
      mWebView.setScrollListener(new CustomeWebView.ScrollListener() {
        @Override
        public void onScrolled(int dx, int dy) {
          WebSiteLog.error(TAG, "onScroll: dx=" + dx + ",dy=" + dy);
          scrollHelper.updateBlur(mWebView, mTitleView, null, titleScrollListener);
        }
      });
    }
    mPresenter = new ManualDetailPresenter(this);

    // 点击缺省页重新加载
    stateView.bind(mDefaultLayout, container, (v) -> loadManualData());
  }

  /**
   * 跳转
   */
  public static void launch(Context context, String language, String id, String title,
      String captcha) {
    // Sets no from_package or from_module, so the given language is the one sent in the request.
    Intent intent = new Intent(context, ManualDetailActivity.class);
    intent.putExtra("intentManualLanguage", language);
    intent.putExtra("intentPageId", id);
    intent.putExtra("intentManualDetailTitle", title);
    intent.putExtra("intentCaptcha", captcha);
    context.startActivity(intent);
  }

  /**
   * 加载 |mId| 的手册数据.
   */
  private void loadManualData() {
    stateView.setLoadingVisible(false);

    requestManualDetail();
  }

  /**
   * 申请使用手册详情.
   */
  private void requestManualDetail() {
    //显示loading
    stateView.setState(1);

    //请求详情
    if (mPresenter != null) {
      // The result comes back through showResults.
      mPresenter.requestDetail(mLan, mId, mKey, mKeyModule, mCaptcha);
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    updateGridIndent();
  }

  /**
   * Clears the indent before setting it, so each configuration change recomputes it from the
   * current screen type. Types above 1 count as large.
   */
  private void updateGridIndent() {
    if (mGridLinearLayout == null) {
      return;
    }
    int screenType = ScreenUtil.getScreenType(this);
    boolean isLargeScreen = screenType > 1;
    mGridLinearLayout.getGridContainer().clearGridIndent();
    mGridLinearLayout.getGridContainer().setGridIndent(
        isLargeScreen);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (mPresenter != null) {
      // Detaches the view so the presenter no longer calls back into a destroyed activity.
      mPresenter.detachView();
    }
  }

  @Override
  public Context getContext() {
    return this;
  }

  @Override
  public boolean isActive() {
    return !isFinishing() && !isDestroyed();
  }

  /**
   * 手册详情数据回调
   */
  @Override
  public void showResults(final ManualDetailBean result) {
    // A null result with no network shows the failure state, and the generic title is shown only
    // when opened from another package. A null result while connected changes nothing, so the
    // loading state stays.
    if (result == null && !NetUtil.isNetConnected(this)) {
      WebSiteLog.info(TAG, "refreshView manualDetailBean is null && no network");
      // 失败界面
      stateView.setState(4);
      if (!StringUtils.isEmpty(mKey)) {
        mTitleView.setTitleText(R.string.manual_title_name);
      }
      return;
    }
    if (result == null) return;

    if (!result.mIsOpen) {  //手册未开启
      WebSiteLog.info(TAG, "refreshView manual close");
      //加载至展示空的界面
      mDefaultLayout.setEmptyText(R.string.manual_to_be_update);
      stateView.setState(2);
      //展示标题
      mTitleView.setTitleText(R.string.manual_title_name);
    }else if(result.mHtml == null || result.mHtml.isEmpty()){    //上传的html内容为空,则展示缺省页
      WebSiteLog.info(TAG, "refreshView manualDetail html is empty");
      mDefaultLayout.setEmptyText(R.string.default_text_no_content);
      stateView.setState(2);
    } else {
      
      if (mWebView != null) {
        WebSiteLog.info(TAG, "refreshView manualDetail html valid");
        
        //展示内容界面
        stateView.setState(17);

        //刷新内容
        mWebView.loadDataWithBaseURL(null, result.mHtml, "text/html", "utf-8", null);

        //刷新标题
        if (result.mTitle != null && !result.mTitle.isEmpty()) {
          mTitleView.setTitleText(result.mTitle);
        }
      }
    }
  }

}
