/*
 * Declares the display callbacks SearchQuestionPresenter invokes: loading state, hot words, search
 * results, no-result, empty and network-error screens, with the keyword passed back for result
 * displays.
 */
package app.search;

import com.vivo.website.core.mvp.base.MvpView;
import com.vivo.website.faq.model.bean.HotWordBean;
import com.vivo.website.faq.model.bean.SearchByWordResponse;

import java.util.List;

/**
 * Search page view
 */
public interface SearchView2 extends MvpView<SearchQuestionPresenter> {

    void showNetworkError();

    void showEmpty();

    void showSearchResult(SearchByWordResponse result, String keyword);

    void showLoading();

    void showNoResult(String keyword);

    void stopLoading();

    void showHotWords(List<HotWordBean> words);
}
