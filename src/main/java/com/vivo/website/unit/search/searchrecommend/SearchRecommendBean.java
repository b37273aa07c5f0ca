package com.vivo.website.unit.search.searchrecommend;

import com.vivo.website.core.mvp.base.BaseItemBean;

/**
 * Search page start content. Written from the search history store's needs only (the settings
 * store keeps the history words); the search part adds the rest.
 */
public class SearchRecommendBean extends BaseItemBean {

    /** The history words row. */
    public static class SearchHistoryListBean extends BaseItemBean {

        /** One history word. */
        public static class SearchHistoryWordBean extends BaseItemBean {
            public String mSearchRecommendWord;
        }
    }
}
