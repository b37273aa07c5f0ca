package com.vivo.website.unit.search.searchenter;

import com.vivo.website.core.mvp.base.BaseBean;
import com.vivo.website.core.mvp.base.BaseResponseBean;

import java.util.ArrayList;

/**
 * The words that rotate in the search entry (/search/defaultWords), each with the link it opens.
 */
public class SearchEnterRecommendBean extends BaseResponseBean {
    public String mRawData;
    public ArrayList<SearchRecommendWord> mSearchRecommendWordsList = new ArrayList<>();

    /**
     * A successful answer with at least one word.
     */
    public boolean isDataValid() {
        return isDataValued() && !mSearchRecommendWordsList.isEmpty();
    }

    public static class SearchRecommendWord extends BaseBean {
        public String mSearchRecommendWordName;
        public String mSearchRecommendWordLink;
        public int mSearchRecommendWordLinkType;
    }
}
