/*
 * Hosts a search screen for manual content. It reads a language and captcha from the launching
 * intent and builds a result list whose adapter carries both values. Typed or submitted keywords
 * go to a SearchPresenter, which answers through onSearchResult; that method either fills the
 * adapter, clears it, or asks the StatusHelper to show a numbered status. StatusHelper is bound to
 * the default and nested layouts, and its retry click re-runs the search with the current box
 * text. Intent data is read before the views are built, and the presenter is created last in
 * onCreate.
 */
package com.vivo.website.manual.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.springkit.nestedScroll.NestedScrollLayout;
import com.vivo.website.core.ui.base.BaseActivity;
import com.vivo.website.core.utils.NetworkUtils;
import com.vivo.website.core.utils.LogUtils;
import com.vivo.website.core.utils.StringUtils;
import com.vivo.website.core.utils.ViewUtils;
import com.vivo.website.core.utils.WindowUtils;
import com.vivo.website.core.widget.DefaultImageLayout;
import com.vivo.website.core.widget.SearchEditText;
import com.vivo.website.core.widget.recyclerview.BaseRecyclerView;
import com.vivo.website.manual.R;
import com.vivo.website.manual.manualSearch.SearchResultAdapter;
import com.vivo.website.manual.mvp.model.bean.SearchResultBean;

import callback.SearchResultCallback;

import presenter.SearchPresenter;

import status.StatusHelper;

import analytics.Tracker;

public class ManualSearchActivity extends BaseActivity implements SearchResultCallback<SearchResultBean> {
    private static final String TAG = "ManualSearchActivity";
    private SearchPresenter presenter;
    private StatusHelper statusHelper = new StatusHelper();

    private BaseRecyclerView resultRecyclerView;
    private SearchResultAdapter resultAdapter;
    private SearchEditText searchEditView;

    NestedScrollLayout nestedLayout;
    DefaultImageLayout defaultLayout;

    // 手册语言和captcha参数
    private String language = "";
    /**
     * Both stay empty unless the intent supplies non-empty extras, and both are passed to the
     * adapter and to every search request.
     */
    private String captcha = "";

    /**
     * A null or empty keyword shows status 17 and sends no request. Otherwise the loading flag is
     * cleared, and a search runs only when a network is connected; when offline, status 4 is
     * shown. Requests are also skipped until the list and adapter exist.
     */
    private void refreshResultView(String keyword) {
        LogUtils.d(TAG, "refreshResultView");
        if (keyword == null || keyword.isEmpty()) {
            LogUtils.d(TAG, "refreshResultView, keyWord is null");
            statusHelper.showStatus(17);
            return;
        }
        statusHelper.setLoading(false);
        if (NetworkUtils.isNetworkConnected(ManualSearchActivity.this)) {
            if (resultRecyclerView == null || resultAdapter == null) {
                return;
            }
            LogUtils.d(TAG, "refreshResultView, search");
            presenter.search(language, keyword, captcha);
        } else {
            LogUtils.d(TAG, "refreshResultView, no network");
            statusHelper.showStatus(4);
        }
    }

    /**
     * 获取从其它activity传来的参数
     */
    private void getDataFromIntent() {
        // A missing intent or empty extras leave the empty defaults in place.
        Intent intent = getIntent();
        if (intent != null) {
            String manualLanguage = intent.getStringExtra("intentManualLanguage");
            String captcha = intent.getStringExtra("intentCaptcha");
            if (!StringUtils.isEmpty(manualLanguage)) {
                this.language = manualLanguage;
            }
            if (!StringUtils.isEmpty(captcha)) {
                this.captcha = captcha;
            }
        }
    }

    private void initView() {
        ViewUtils.adjustForStatusBar(findViewById(R.id.rl_manual_search_page));

        searchEditView = findViewById(R.id.search_edit_view);
        searchEditView.setEditTextHint(getString(R.string.manual_search_themes));

        resultRecyclerView = findViewById(R.id.search_result);
        nestedLayout = findViewById(R.id.nested_layout);
        defaultLayout = findViewById(R.id.manual_search_default_layout);

        // 设置布局
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        resultRecyclerView.setLayoutManager(layoutManager);

        // 设置适配器
        resultAdapter = new SearchResultAdapter(resultRecyclerView, language, captcha);
        // The adapter captures language and captcha when it is built, so getDataFromIntent must
        // already have run.
        resultRecyclerView.setAdapter(resultAdapter);

        // 输入框回调事件
        searchEditView.setTextChangeListener(new SearchEditText.TextChangeListener() {
            // 当输入框输入内容改变时回调
            @Override
            public void onTextChanged(String title) {
                // The clear button is only switched on here and an empty title never hides it; an
                // empty title still reaches refreshResultView, which then shows status 17.
                if (!StringUtils.isEmpty(title)) {
                    searchEditView.setClearButtonVisible(true);
                }
                refreshResultView(title);
            }

            // 输入框搜索键输入回调，请求搜索
            @Override
            public void onTextSubmitted(String title) {
                refreshResultView(title);
                // The exposure event fires only on the first submit in this activity's lifetime,
                // whatever the keyword.
                if (firstSearch) {
                    Tracker.trackEvent("033|000|28|009", Tracker.TYPE_EXPOSURE, null);
                    firstSearch = false;
                }
            }

            @Override
            public void onFocus() {
            }

            @Override
            public void onTextCleared() {
                // 清空搜索结果列表
                resultAdapter.clearResults();
                // INVISIBLE rather than GONE keeps the list's layout space while it is empty.
                nestedLayout.setVisibility(View.INVISIBLE);
            }
        });
        resultRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Without an item animator, replacing the results does not animate.
        resultRecyclerView.setItemAnimator(null);

        // 返回按钮回调
        searchEditView.setBackButtonOnClickListener(new SearchEditText.BackClickListener() {
            @Override
            public void onBackClick() {
                ManualSearchActivity.this.onBackPressed();
            }
        });

        statusHelper.bind(defaultLayout, nestedLayout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The retry click on a status view searches again with whatever text is in the box
                // now.
                refreshResultView(searchEditView.getEditText());
            }
        });

        resultRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (searchEditView != null) {
                    searchEditView.setClearButtonVisible(true);
                }
            }
        });
    }

    @Override
    public void onSearchResult(SearchResultBean result) {
        // A null result while offline shows status 4. A non-empty list shows status 17 and updates
        // the adapter only if it still matches the box text. Anything else, such as a null result
        // while online or an empty list, shows status 17 and clears the list.
        if (result == null && !NetworkUtils.isNetworkConnected(this)) {
            LogUtils.d(TAG, "refreshView, no search result && no network");
            statusHelper.showStatus(4);
        } else if (result != null && !result.mList.isEmpty()) {
            statusHelper.showStatus(17);
            // A reply is dropped when its first item's key differs from the box text; for example,
            // results for "ca" arriving after the user typed "cam" are ignored.
            if (!result.mList.isEmpty() && !result.mList.get(0).mKey.equals(searchEditView.getEditText())) {
                LogUtils.d(TAG, "refreshView, key change");
                return;
            }
            LogUtils.d(TAG, "refreshView, has search result");
            resultAdapter.updateResults(result);
        } else {
            LogUtils.d(TAG, "refreshView, no search result");
            statusHelper.showStatus(17);
            resultAdapter.clearResults();
            nestedLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_search);
        WindowUtils.fitStatusBar(this);
        // Must precede initView because the adapter takes language and captcha at construction.
        getDataFromIntent();
        initView();
        presenter = new SearchPresenter(this);
    }
    /**
     * Set to false after the first submit and never set back to true.
     */
    private Boolean firstSearch = Boolean.TRUE;
}
