/*
 * Runs a manual search screen: typing and submitting in the search field feed refreshResultView.
 * That method shows an empty state or a no-network state, or asks ManualSearchPresenter for
 * results using the language and captcha taken from the launching intent. Results come back
 * through the LoadView callback showList, which picks a page state and hands matching results to
 * SearchResultAdapter. LoadStateHelper holds the page state and is wired to the default image
 * layout and the scroll layout. Its retry button reruns the search with the current text. The
 * intent extras must be read before the adapter is built, because the adapter keeps the language
 * and captcha it is given at construction.
 */
package com.vivo.website.manual.manualSearch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.FeatureUtils2;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;
import com.vivo.website.core.ui.base.BaseActivity;
import com.vivo.website.core.utils.StatusBarUtils;
import com.vivo.website.core.utils.StringUtils;
import com.vivo.website.core.utils.NetUtil;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.core.utils.StatusBarUtil;
import com.vivo.website.core.widget.DefaultImageLayout;
import com.vivo.website.core.widget.SearchEditText;
import com.vivo.website.core.widget.recyclerview.BaseRecyclerView;
import com.vivo.website.manual.R;
import com.vivo.website.manual.mvp.model.bean.SearchResultBean;

import callback.LoadView;

import manual.presenter.ManualSearchPresenter;

import com.vivo.website.core.widget.LoadStateHelper;

import app.stats.ReportFacade;

public class ManualSearchActivity extends BaseActivity implements LoadView<SearchResultBean> {
    private static final String TAG = "ManualSearchActivity";
    /**
     * Tracks the page state; refreshResultView and showList change it through setLoading and the
     * raw states 17 and 4.
     */
    private LoadStateHelper pageStateHelper = new LoadStateHelper();
    DefaultImageLayout defaultImageLayout;
    NestedScrollLayout nestedScrollLayout;

    private SearchEditText searchEdit;
    private BaseRecyclerView resultRecyclerView;
    private SearchResultAdapter resultAdapter;
    private ManualSearchPresenter searchPresenter;
    /**
     * Both values default to the empty string and are replaced only by non-empty intent extras, so
     * a missing extra and an empty one behave the same.
     */
    private String manualLanguage = "";
    private String captcha = "";

    /**
     * Kept per instance, so a new instance of this screen reports its first search again.
     */
    private Boolean firstSearch = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_search);
        StatusBarUtil.initStatusBar(this);
        // Must run before initViews, because the adapter is constructed with manualLanguage and
        // captcha; if the extras were read later, the adapter would keep the empty defaults.
        readIntentExtras();
        initViews();
        // The presenter is created last; refreshResultView is its only user, and that method runs
        // on user input after onCreate returns.
        searchPresenter = new ManualSearchPresenter(this);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Without an intent, both values keep their empty defaults.
        if (null == intent) return;
        String intentLang = intent.getStringExtra("intentManualLanguage");
        String intentCaptcha = intent.getStringExtra("intentCaptcha");
        if (!StringUtils.isEmpty(intentLang)) {
            manualLanguage = intentLang;
        }
        if (!StringUtils.isEmpty(intentCaptcha)) {
            captcha = intentCaptcha;
        }
    }

    private void initViews() {
        RelativeLayout pageRl = findViewById(R.id.rl_manual_search_page);
        StatusBarUtils.applyStatusBarTopPadding(pageRl);
        // On this OS variant, the navigation bar and the page background are given one shared
        // color.
        if (FeatureUtils2.isOs6(this)) {
            int color = ContextCompat.getColor(this, R.color.common_os6_page_bg_color);
            getWindow().setNavigationBarColor(color);
            pageRl.setBackgroundColor(color);
        }
        searchEdit = findViewById(R.id.search_edit_view);
        searchEdit.setEditTextHint(getString(R.string.manual_search_themes));
        resultRecyclerView = findViewById(R.id.search_result);
        nestedScrollLayout = findViewById(R.id.nested_layout);
        defaultImageLayout = findViewById(R.id.manual_search_default_layout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        resultRecyclerView.setLayoutManager(layoutManager);
        resultAdapter = new SearchResultAdapter(resultRecyclerView, manualLanguage, captcha);
        resultRecyclerView.setAdapter(resultAdapter);

        searchEdit.setTextChangeListener(new SearchEditText.TextChangeListener() {
            @Override
            public void onInputFocus() {
            }

            @Override
            public void onTextChanged(String text) {
                // Non-empty text closes the keyboard; empty text still goes to refreshResultView,
                // which sets state 17 and sends no request.
                if (!StringUtils.isEmpty(text)) {
                    searchEdit.hideSoftInput(true);
                }
                refreshResultView(text);
            }

            @Override
            public void onClear() {
                // Clearing the field empties the list and hides the scroll container with
                // INVISIBLE, which keeps its layout space.
                resultAdapter.clearResults();
                nestedScrollLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onSearch(String text) {
                refreshResultView(text);
                // Only the first search of this page is reported
                if (firstSearch) {
                    ReportFacade.reportAsync("033|000|28|009", ReportFacade.sFirstStatus, null);
                    // The flag is lowered after the report, so later onSearch calls on this page
                    // skip it.
                    firstSearch = false;
                }
            }
        });
        resultRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // With no item animator, notifyDataSetChanged swaps the rows without change animations.
        resultRecyclerView.setItemAnimator(null);
        searchEdit.setBackButtonOnClickListener(new SearchEditText.BackButtonListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });

        pageStateHelper.setRetryListener(defaultImageLayout, nestedScrollLayout,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Retry reruns the search with whatever the field holds now, not the
                        // keyword that failed.
                        refreshResultView(searchEdit.getEditText());
                    }
                });

        resultRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change, including the start of a drag, closes the keyboard.
                if (searchEdit != null) {
                    searchEdit.hideSoftInput(true);
                }
            }
        });

    }

    /**
     * Order matters: a null or empty keyword stops before setLoading, and the network check comes
     * before any request. Example: keyword "wifi" with no connection ends in state 4 with no
     * presenter call, while "wifi" online calls requestSearch(manualLanguage, "wifi", captcha).
     */
    private void refreshResultView(String keyword) {
        WebSiteLog.info(TAG, "refreshResultView");
        if (keyword == null || keyword.isEmpty()) {
            WebSiteLog.info(TAG, "refreshResultView, keyWord is null");
            pageStateHelper.setState(17);
            return;
        }
        pageStateHelper.setLoading(false);
        if (NetUtil.isNetConnected(this)) {
            // Without the list view and the adapter the request is skipped, and the loading state
            // set above stays as it is.
            if (resultRecyclerView != null && resultAdapter != null) {
                WebSiteLog.info(TAG, "refreshResultView, search");
                searchPresenter.requestSearch(manualLanguage, keyword, captcha);
            }
        } else {
            WebSiteLog.info(TAG, "refreshResultView, no network");
            pageStateHelper.setState(4);
        }
    }

      @Override
    public Context getContext() {
      return this;
    }

    /**
     * Returns false once the activity is finishing or destroyed, so a late callback can tell the
     * page is going away.
     */
    @Override
    public boolean isActive() {
      return !isFinishing() && !isDestroyed();
    }

    /**
     * A null result with no network shows state 4. A null result or an empty list shows state 17
     * and clears the rows. Otherwise state 17 is set before the keyword check, so even dropped
     * results leave that state.
     */
    @Override
    public void showList(SearchResultBean list) {

        if (list == null && !NetUtil.isNetConnected(this)) {
            // 当前无网络，并且搜索结果为空 ，展示无网络页面
            WebSiteLog.info(TAG, "refreshView, no search result && no network");
            pageStateHelper.setState(4);
            return;
        }

        if (list == null || list.mList.isEmpty()) {
            WebSiteLog.info(TAG, "refreshView, no search result");
            pageStateHelper.setState(17);
            resultAdapter.clearResults();
            nestedScrollLayout.setVisibility(View.INVISIBLE);
            return;
        }

        pageStateHelper.setState(17);

        // Results of an outdated keyword are dropped
        if (!list.mList.isEmpty() && !list.mList.get(0).mKey.equals(searchEdit.getEditText())) {
            WebSiteLog.info(TAG, "refreshView, key change");
            return;
        }
        WebSiteLog.info(TAG, "refreshView, has search result");
        resultAdapter.showSearchResult(list);
    }

}
