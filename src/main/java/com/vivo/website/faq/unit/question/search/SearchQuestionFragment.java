/*
 * Runs the FAQ search screen: a search box, a result list backed by SearchQuestionAdapter, a load
 * view for loading, error and empty states, and a further-help area with contact and feedback
 * entries. The nested SearchFragmentPresenter builds these views and forwards query changes to a
 * SearchQuestionPresenter. It also receives that presenter's SearchView2 callbacks, which switch
 * the visible areas and feed the adapter. Every shown result is also written into a SearchModel.
 * onPause stores model.copy() through saveSearchState, and the next createContentView replays it
 * instead of starting a fresh load. Row clicks come back through the adapter listener, open detail
 * or category pages, and are reported through ReportFacade.
 */
package com.vivo.website.faq.unit.question.search;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.search.SearchQuestionPresenter;
import app.search.SearchView2;
import app.stats.ReportFacade;

import com.torviria.widget.listitem.VListContent;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;
import com.vivo.website.core.mvp.base.BasePresenter;
import com.vivo.website.core.utils.DeeplinkUtils;
import com.vivo.website.core.utils.NetUtil;
import com.vivo.website.core.widget.DefaultImageLayout;
import com.vivo.website.core.widget.NetworkUtils;
import com.vivo.website.core.widget.SearchEditText;
import com.vivo.website.faq.base.BaseNavFragment;
import com.vivo.website.faq.model.bean.FaqItemCategoryBean;
import com.vivo.website.faq.model.bean.FaqItemQuestionBean;
import com.vivo.website.faq.model.bean.HotWordBean;
import com.vivo.website.faq.model.bean.SearchByWordResponse;
import com.vivo.website.faq.unit.question.detail.FaqQuestionDetailFragment;
import com.vivo.website.faq.unit.question.hot.faqquestionlist.FaqQuestionListPageFragment;
import com.vivo.website.module.faq.R;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class SearchQuestionFragment extends BaseNavFragment<SearchModel, SearchQuestionFragment> {

    public static SearchQuestionFragment newInstance() {
        return new SearchQuestionFragment();
    }

    @Override
    protected BaseNavPresenter createPresenter() {
        return new SearchFragmentPresenter(this);
    }

    /**
     * The fragment supplies no model; the presenter keeps its own SearchModel field.
     */
    @Override
    protected SearchModel createModel() {
        return null;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        ReportFacade.reportAsync("011|001|28", ReportFacade.sFirstStatus, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // State is saved before the keyboard is hidden; the next createContentView restores from
        // it.
        if (navPresenter!= null){
            ((SearchFragmentPresenter)navPresenter).saveSearchState();
        }

        // The keyboard is hidden using the fragment view's window token; without an activity or a
        // view nothing happens.
        if (getActivity() != null) {
            InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null && getView() != null) {
                manager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            }
        }
    }

    /**
     * Acts as the view for SearchQuestionPresenter, the row-click listener for the adapter and the
     * text-change listener for the search box, so all UI events and search results meet here.
     */
    private static class SearchFragmentPresenter extends BaseNavPresenter<SearchModel, SearchQuestionFragment>
            implements SearchView2, SearchQuestionAdapter.SearchResultListener, SearchEditText.TextChangeListener {

        /**
         * Created with this object as its view and detached in releasePresenter.
         */
        private BasePresenter presenter = new SearchQuestionPresenter(this);
        private SearchQuestionAdapter adapter;
        private DefaultImageLayout loadView;
        private LinearLayout furtherHelpLayout;
        private SearchEditText searchEditText;
        /**
         * Starts empty and is replaced by savedModel on restore; showHotWords, showSearchResult
         * and showNoResult all write into it.
         */
        private SearchModel model = new SearchModel();
        /**
         * Last non-blank query passed on by onQueryChanged, and the report parameter for question
         * and category clicks. It is null until the first query.
         */
        private String keyword;
        /**
         * True from showLoading until a result, error or stopLoading; the delayed loading display
         * checks it before showing anything.
         */
        private AtomicBoolean loadingFlag = new AtomicBoolean(false);
        private NestedScrollLayout scrollLayout;
        /**
         * Set true when a saved state is replayed, and cleared on save, on clear, or by a query
         * that differs from the previous one; its value is passed to onEditTextChange.
         */
        private AtomicBoolean searchActive = new  AtomicBoolean(false);

        SearchFragmentPresenter(SearchQuestionFragment fragment) {
            super(fragment);
        }

        @Override
        public void releasePresenter() {
            presenter.detachView();
        }
        @Override
        public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            if (getHostActivity()!= null&&getHostActivity().getWindow()!= null){
                // keep the soft keyboard visible
                getHostActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }

            View view = inflater.inflate(R.layout.faq_search_home_layout,container,false);
            // Order matters here. The search box must exist before initRecyclerView hands it to
            // the adapter, and restoreSearchState runs last because it feeds the adapter and
            // toggles the other views.
            initSearchEditText(view);
            initRecyclerView(view);
            initLoadView(view);
            initFurtherHelpLayout(view);
            restoreSearchState();

            return view;
        }

        /**
         * Without a saved model, a presenter start loads the screen. Otherwise the saved model is
         * adopted and its state is replayed through the same show methods the presenter calls,
         * with searchActive set for a known state. refreshAdapter then appends the saved lists.
         */
        private void restoreSearchState() {
            if (savedModel == null){
                startPresenter();
                return;
            }
            model = savedModel;
            // state 0: hot words, 1: search results, 2: no result
            switch (model.getState()) {
                case 0:
                    showHotWords(model.getHotWords());
                    searchActive.set(true);
                    break;
                case 1:
                    showSearchResult(model.getSearchResponse(),model.getKeyword());
                    searchActive.set(true);
                    break;
                case 2:
                    showNoResult(model.getKeyword());
                    searchActive.set(true);
                    break;
                default:
                    searchActive.set(false);
                    startPresenter();
                    break;
            }
            refreshAdapter();
        }

        private void hideFurtherHelpLayout() {
            if (furtherHelpLayout == null) {
                return;
            }
            if (furtherHelpLayout.getVisibility() != View.GONE) {
                furtherHelpLayout.setVisibility(View.GONE);
            }
        }

        private void hideScrollLayout() {
            if (scrollLayout != null && scrollLayout.getVisibility() != View.GONE) {
                scrollLayout.setVisibility(View.GONE);
            }

        }

        /**
         * Appends saved data straight into the adapter's lists without notifying: state 0 adds the
         * saved search response, state 1 the saved hot words, and state 2 both. Any other state
         * starts the presenter instead.
         */
        private void refreshAdapter() {
            if (adapter == null){
                return;
            }

            switch (model.getState()) {
                case 0:
                    adapter.appendSearchResults(model.getSearchResponse(),model.getKeyword());
                    break;
                case 1:
                    adapter.appendHotWords(model.getHotWords(),model.getKeyword());
                    break;
                case 2:
                    adapter.appendSearchResults(model.getSearchResponse(),model.getKeyword());
                    adapter.appendHotWords(model.getHotWords(),model.getKeyword());
                    break;
                default:
                    startPresenter();
                    return;
            }
        }

        /**
         * Does nothing when no presenter exists.
         */
        private void startPresenter() {
            if (!isPresenterAttached()){
                return;
            }
            presenter.start();
        }

        private boolean isPresenterAttached() {
            return presenter != null;
        }

        private void initRecyclerView(View view) {
            scrollLayout = view.findViewById(R.id.search_scroll_layout);
            RecyclerView recyclerView = view.findViewById(R.id.search_recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
            adapter = new SearchQuestionAdapter(searchEditText);
            adapter.setListener(this);
            recyclerView.setAdapter(adapter);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // Any scroll state change, including the start of a drag, hides the keyboard.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    if (searchEditText != null) {
                        searchEditText.hideSoftInput(true);
                    }
                }
            });

        }

        private void initSearchEditText(View rootView) {

            searchEditText = rootView.findViewById(R.id.faq_search_edittext);
            // The hint is set only when a context with resources is available; the back button
            // hands off to the activity's back handling.
            if (getContext() != null) {
                if (getContext().getResources() != null) {
                    String hint = getContext().getResources().getString(R.string.search_hint);
                    searchEditText.setEditTextHint(hint);
                }
            }
            searchEditText.setTextChangeListener(this);
            searchEditText.setBackButtonOnClickListener(new SearchEditText.BackButtonListener() {
                @Override
                public void onBackButtonClick() {
                    if (getHostActivity() != null) {
                        getHostActivity().onBackPressed();
                    }
                }
            });


        }
        private void initLoadView(View rootView) {
            loadView = rootView.findViewById(R.id.search_load_view);
            loadView.setEmptyText(R.string.faq_no_result);
            // Retry only acts when online. If the box holds text and the list is hidden, the list
            // is shown again and the adapter is cleared into result mode. The trimmed text is then
            // re-sent with false as the second argument.
            loadView.setFailedBtnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    if (NetUtil.isNetConnected(getContext())) {
                        String searchWord = searchEditText.getEditText().trim();

                        if (!TextUtils.isEmpty(searchWord)){
                            if (scrollLayout != null && scrollLayout.getVisibility() != View.VISIBLE){
                                scrollLayout.setVisibility(View.VISIBLE);
                                adapter.setSearchResults(null,null);
                            }
                        }
                        if (isPresenterAttached() && presenter instanceof SearchQuestionPresenter){
                            ((SearchQuestionPresenter)presenter).onEditTextChange(searchWord, false);
                        }

                    }
                }
            });
            // Opens the system network settings.
            loadView.setSetNetBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NetworkUtils.openNetworkSettings(view.getContext());
                }
            });
        }
        private void initFurtherHelpLayout(View rootView) {
            furtherHelpLayout = rootView.findViewById(R.id.further_help_layout);

            VListContent contactUsLayout = furtherHelpLayout.findViewById(R.id.contact_us_layout);
            // Hides the keyboard before jumping to the contact page.
            contactUsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (searchEditText != null) {
                        searchEditText.hideSoftInput(true);
                    }
                    DeeplinkUtils.jumpToDeepLink(getContext(), "website://com.vivo.website/app/contact_us");
                }
            });

            VListContent feedbackLayout = furtherHelpLayout.findViewById(R.id.feedback_layout);
            feedbackLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (searchEditText != null) {
                        searchEditText.hideSoftInput(true);
                    }
                    openFeedback();
                }
            });

        }
        /**
         * 跳转反馈界面
         */
        public void openFeedback() {
            DeeplinkUtils.jumpToDeepLink(getContext(), "website://com.vivo.website/module_feedback/complain");
            // The feedback jump is reported with a fixed type parameter.
            HashMap<String, String> params = new HashMap<>();
            params.put("type", "4");
            ReportFacade.reportAsync("012|004|01|009", ReportFacade.sSecondStatus, params);
        }



        /**
         * Clearing the loading flag drops any pending delayed loading display; then only the load
         * view is shown, in its network-error type.
         */
        @Override
        public void showNetworkError() {
            if (isActivityFinishing()) {
                return;
            }
            loadingFlag.set(false);
            hideScrollLayout();
            showLoadView();
            if (loadView != null) {
                loadView.setLoadType(4);
            }
            hideFurtherHelpLayout();

        }


        /**
         * A missing host counts as finishing, so result callbacks after detach do nothing.
         */
        private boolean isActivityFinishing() {
            if (getHostActivity() == null) {
                return true;
            }
            return getHostActivity().isFinishing();
        }

        /**
         * The loading state appears only after 300 ms, and only if no result, error or stop has
         * cleared loadingFlag meanwhile. A search answered in 100 ms never shows the loading view.
         */
        @Override
        public void showLoading() {
            loadingFlag.set(true);
            if (searchEditText != null) {
                searchEditText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingFlag.get()) {
                            hideScrollLayout();
                            if (loadView != null && loadingFlag.get()) {
                                loadView.setLoadType(1);
                            }
                            showLoadView();
                            hideFurtherHelpLayout();
                        }
                    }
                }, 300);

            }

        }

        /**
         * Shows the load view in its no-result type together with the further-help entries. The
         * query is recorded in the model so a saved state can replay it.
         */
        @Override
        public void showNoResult(String query) {
            if (isActivityFinishing()) {
                return;
            }
            loadingFlag.set(false);
            hideScrollLayout();
            showLoadView();
            showFurtherHelpLayout();
            if (getHostActivity() == null) {
                return;
            }

            model.setNoResult(query);
            if (loadView != null) {
                loadView.setLoadType(2);
            }
        }
        private void hideLoadView() {
            if (loadView == null) {
                return;
            }
            if (loadView.getVisibility() != View.GONE) {
                loadView.setVisibility(View.GONE);
            }
        }
        private void showLoadView() {
            if (loadView == null) {
                return;
            }
            if (loadView.getVisibility() != View.VISIBLE) {
                loadView.setVisibility(View.VISIBLE);
            }

        }
        private void showFurtherHelpLayout() {
            if (furtherHelpLayout == null) {
                return;
            }
            if (furtherHelpLayout.getVisibility() != View.VISIBLE) {
                furtherHelpLayout.setVisibility(View.VISIBLE);
            }

        }
        /**
         * Hides both the load view and the help area; the result list's visibility is left to the
         * result callbacks.
         */
        @Override
        public void stopLoading() {
            loadingFlag.set(false);
            hideLoadView();
            hideFurtherHelpLayout();
        }
        /**
         * The model is written before the adapter, so a save taken afterwards holds the same hot
         * words. adapter.setHotWords switches to hot-word mode but does not refresh the list
         * itself.
         */
        @Override
        public void showHotWords(List<HotWordBean> hotWordBeans) {
            showScrollLayout();
            hideLoadView();
            hideFurtherHelpLayout();

            model.setHotWords(hotWordBeans);
            adapter.setHotWords(hotWordBeans);
        }

        /**
         * Records the response and word in the model, then setSearchResults leaves hot-word mode
         * and refreshes the list.
         */
        @Override
        public void showSearchResult(SearchByWordResponse response, String word) {
            showScrollLayout();
            hideLoadView();
            hideFurtherHelpLayout();

            model.setSearchResult(response, word);
            adapter.setSearchResults(response, word);
        }

        private void showScrollLayout() {
            if (scrollLayout == null) {
                return;
            }
            if (scrollLayout.getVisibility() != View.VISIBLE) {
                scrollLayout.setVisibility(View.VISIBLE);
            }

        }

        /**
         * Hides the list, the load view and the help area, leaving only the search box.
         */
        @Override
        public void showEmpty() {
                hideScrollLayout();
                hideLoadView();
                hideFurtherHelpLayout();
        }
        /**
         * Stores model.copy() in savedModel for the next restoreSearchState, and clears
         * searchActive.
         */
        void saveSearchState(){
            if (model != null) {
                savedModel = model.copy();
            }
            searchActive.set(false);
        }
        /**
         * Opens the detail page only while attached, hiding the keyboard first. The click is
         * reported in either case, with the last query as keyword, which may be null.
         */
        @Override
        public void onQuestionClick(FaqItemQuestionBean questionBean) {
            if (getHostFragment() != null && getHostActivity() != null) {
                if (searchEditText != null) {
                    searchEditText.hideSoftInput(true);
                }
                FaqQuestionDetailFragment.open(getHostFragment(), questionBean.mId);

            }
            HashMap<String, String> params = new HashMap<>();
            params.put("keyword", keyword);
            ReportFacade.reportAsync("011|003|01",
                    ReportFacade.sSecondStatus, params);

        }

        /**
         * A non-empty keyword hides the keyboard; an empty one leaves it open.
         */
        @Override
        public void onKeywordChanged(String word) {
            if (!TextUtils.isEmpty(word)) {
                searchEditText.hideSoftInput(true);
            }

        }
        /**
         * Connectivity is checked first, so even a blank query shows the network error when
         * offline. Otherwise blank queries are ignored.
         */
        @Override
        public void onQueryChanged(String query) {
            if (!NetUtil.isNetConnected(getHostActivity())) {
                showNetworkError();
                return;
            }
            if (TextUtils.isEmpty(query)||TextUtils.isEmpty(query.trim())){
                return;
            }
            // Example: after a restore keyword is still null, so the first query keeps
            // searchActive true; a later query that differs from it clears the flag.
            if (keyword != null&&!keyword.equals(query)&&searchActive.get()){
                searchActive.set(false);
            }
            keyword=query;
            if (isPresenterAttached()){
                if (adapter != null){
                    // Result mode is set before the request, so the list no longer reports the
                    // hot-word row.
                    adapter.setShowHotWords(false);
                }
                ((SearchQuestionPresenter)presenter).onEditTextChange(query,searchActive.get());
            }

        }


        @Override
        public void onSearchCleared() {

        }
        /**
         * Returns the host activity, which is null once detached; the network checks and deep
         * links use it.
         */
        @Override
        public Context getContext() {
            return getHostActivity();
        }
        /**
         * The tapped word is written into the search box rather than searched here, and the click
         * is reported with that word. Nothing happens once detached.
         */
        @Override
        public void onHotWordClick(HotWordBean hotWordBean) {
            if (getHostFragment() != null && getHostActivity() != null) {
                if (searchEditText != null) {
                    searchEditText.hideSoftInput(true);
                }
                if (searchEditText != null) {
                    searchEditText.setText(hotWordBean.mName);
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("keyword", hotWordBean.mName);
                ReportFacade.reportAsync("011|004|01|009",
                        ReportFacade.sSecondStatus, params);

            }
        }
        /**
         * Opens the category's question list while attached; the report uses the last query, not
         * the category name.
         */
        @Override
        public void onCategoryClick(FaqItemCategoryBean categoryBean) {
            if (getHostFragment() != null && getHostActivity() != null) {
                if (searchEditText != null) {
                    searchEditText.hideSoftInput(true);
                }
                FaqQuestionListPageFragment.open(getHostFragment(), categoryBean.mId, categoryBean.mName);

            }
            HashMap<String, String> params = new HashMap<>();
            params.put("keyword", keyword);
            ReportFacade.reportAsync("011|003|01",
                    ReportFacade.sSecondStatus, params);
        }
        /**
         * Clears searchActive and returns the adapter to hot words. The list is shown only if hot
         * words exist, otherwise showEmpty hides everything. The model is reset last.
         */
        @Override
        public void onClearSearch() {
            searchActive.set(false);
            if (adapter != null){
                adapter.showHotWords();
            }
            hideLoadView();
            hideFurtherHelpLayout();
            if (adapter == null){
                showEmpty();
                return;
            }

            if (adapter.isHotWordsEmpty()){
                showEmpty();
            }else {
                showScrollLayout();
            }
            if (model != null) {
                model.reset();
            }
        }

    }
}
