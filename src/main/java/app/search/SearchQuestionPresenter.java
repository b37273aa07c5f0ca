/*
 * Drives the search page: a blank keyword loads hot words, any other keyword runs a question
 * search, and each outcome maps to one SearchView2 call. The constructor takes both models from
 * ModelFactory. query holds the latest keyword and is read again when results arrive. Every
 * callback checks that the view is still attached and active, so responses arriving after
 * detachView are dropped. On failure, connectivity decides between the network-error display and
 * the empty or no-result display.
 */
package app.search;

import android.text.TextUtils;

import com.vivo.website.core.mvp.base.BasePresenter;
import com.vivo.website.core.utils.AppLog;
import com.vivo.website.core.utils.NetworkUtils;
import com.vivo.website.faq.model.bean.HotWordResponse;
import com.vivo.website.faq.model.bean.SearchByWordResponse;

import model.DataModel;
import model.ModelFactory;

/**
 * Search
 * 用于内容查询和联想词查询
 */
public class SearchQuestionPresenter implements BasePresenter {

    private SearchCategoryModel hotModel;
    private SearchQuestionModel questionModel;
    private String query = "";
    private SearchView2 view;

    public SearchQuestionPresenter(SearchView2 view) {
        this.view = view;
        // The casts throw ClassCastException if the factory returns another model type for these
        // keys; a null return is tolerated by the null checks in start and loadSearchResults.
        hotModel = (SearchCategoryModel)ModelFactory.create("SEARCH_MODEL");
        questionModel = (SearchQuestionModel)ModelFactory.create("QUESTION_MODEL");
    }

    public void onEditTextChange(String keyword, boolean hasFilterQuery) {
        AppLog.info("SearchQuestionPresenter", "onEditTextChange fromCache=" + hasFilterQuery);
        // Stored before the early return, so later result callbacks see the newest text; when
        // hasFilterQuery is false, keyword must not be null because it is trimmed.
        query = keyword;
        if (hasFilterQuery) {
            return;
        }
        // Whitespace-only input counts as empty, e.g. "  " trims to "" and requests hot words. Hot
        // words are requested only while the view is active, whereas a search always starts and
        // only its display is guarded.
        if (TextUtils.isEmpty(keyword.trim())) {
            if (view != null && view.isActive()) {
                AppLog.info("SearchQuestionPresenter", "onEditTextChange query hotWords");
                start();
            }
        } else {
            AppLog.info("SearchQuestionPresenter", "onEditTextChange query searchByWord");
            loadSearchResults();
        }
    }

    private void loadSearchResults() {
        if (questionModel != null) {
            if (view != null && view.isActive()) {
                view.showLoading();
            }
            questionModel.setWord(query).searchByWord(new DataModel.ModelListener<SearchByWordResponse>() {
                @Override
                public void onLoadFailed(int errorType, String errorMsg, SearchByWordResponse results, int cacheType) {
                    if (view != null && view.isActive()) {
                        // A failed search shows the network error when offline and otherwise a
                        // no-result view for the current query, which may be newer than the word
                        // searched.
                        if (!NetworkUtils.isNetConnected(view.getContext())) {
                            view.showNetworkError();
                        } else {
                            view.showNoResult(query);
                        }
                    }
                }

                @Override
                public void onLoaded(int errorType, String errorMsg, SearchByWordResponse results, int cacheType) {
                    if (view != null && view.isActive()) {
                        view.stopLoading();
                        // Both lists must be non-null because isEmpty is called on them; a result
                        // with only categories or only questions counts as data.
                        if (results == null || (results.mCategoryBeans.isEmpty() && results.mQuestionBeans.isEmpty())) {
                            AppLog.info("SearchQuestionPresenter", "query searchByWord, no data");
                            view.showNoResult(query);
                        } else {
                            AppLog.info("SearchQuestionPresenter", "query searchByWord, has data");
                            view.showSearchResult(results, query);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void start() {
        if (hotModel != null) {
            hotModel.queryHotWords(new DataModel.ModelListener<HotWordResponse>() {
                @Override
                public void onLoadFailed(int errorCode, String errorMsg, HotWordResponse results, int cacheType) {
                    if (view != null && view.isActive()) {
                        if (!NetworkUtils.isNetConnected(view.getContext())) {
                            view.showNetworkError();
                        } else {
                            view.showEmpty();
                        }
                    }
                }

                @Override
                public void onLoaded(int errorCode, String errorMsg, HotWordResponse results, int cacheType) {
                    if (view != null && view.isActive()) {
                        // An absent or empty hot-word list is shown the same way as a failed
                        // request on a connected network.
                        if (results == null || results.mValue == null || results.mValue.size() <= 0) {
                            AppLog.info("SearchQuestionPresenter", "query hotWords，no data");
                            view.showEmpty();
                        } else {
                            AppLog.info("SearchQuestionPresenter", "query hotWords，has data");
                            view.showHotWords(results.mValue);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void detachView() {
        // Clearing the view turns every pending callback into a no-op through its null check;
        // requests already sent are not cancelled.
        view = null;
    }
}
