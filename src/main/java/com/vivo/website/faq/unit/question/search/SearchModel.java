/*
 * Keeps the search page's current display state along with the hot words, the last response and
 * the keyword. Each setter moves the state: hot words set 0, a result sets 1 and no result sets 2.
 * reset falls back to 0 or to -1, depending on whether any hot words are held.
 */
package com.vivo.website.faq.unit.question.search;

import com.vivo.website.faq.model.bean.HotWordBean;
import com.vivo.website.faq.model.bean.SearchByWordResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * What the search page shows, kept so it can be redrawn: 0 hot words, 1 search results, 2 no
 * result, -1 nothing yet.
 */
public class SearchModel {
    private int state = -1;
    private List<HotWordBean> hotWords = new ArrayList<>();
    private SearchByWordResponse searchResponse;
    private String keyword;

    public int getState() {
        return state;
    }

    public List<HotWordBean> getHotWords() {
        return hotWords;
    }

    public SearchByWordResponse getSearchResponse() {
        return searchResponse;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setHotWords(List<HotWordBean> words) {
        // Copies the list, so later changes to the caller's list do not reach the model; a null
        // list throws a NullPointerException.
        hotWords = new ArrayList<>(words);
        state = 0;
    }

    public void setSearchResult(SearchByWordResponse response, String word) {
        searchResponse = response;
        keyword = word;
        state = 1;
    }

    public void setNoResult(String word) {
        searchResponse = null;
        keyword = word;
        state = 2;
    }

    public void reset() {
        searchResponse = null;
        keyword = null;
        // Example: with three hot words loaded, reset returns to state 0; with none loaded, it
        // returns to -1.
        state = hotWords.isEmpty() ? -1 : 0;
    }

    public SearchModel copy() {
        SearchModel copy = new SearchModel();
        copy.state = state;
        // Only the hot-word list is copied; the original and the copy share the same response
        // object.
        copy.hotWords = new ArrayList<>(hotWords);
        copy.searchResponse = searchResponse;
        copy.keyword = keyword;
        return copy;
    }
}
