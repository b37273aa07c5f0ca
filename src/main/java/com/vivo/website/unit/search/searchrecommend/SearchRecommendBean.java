package com.vivo.website.unit.search.searchrecommend;

import com.vivo.website.core.mvp.base.BaseItemBean;
import com.vivo.website.core.mvp.base.BaseResponseBean;

import java.util.ArrayList;

/**
 * Search page start content: its rows (the history words, the recommended words with the banner
 * from /search/words/banner/query). The settings store keeps the history words.
 */
public class SearchRecommendBean extends BaseResponseBean {
    public String mRawData;
    public ArrayList<BaseItemBean> mList = new ArrayList<>();

    public ArrayList<BaseItemBean> getMList() {
        return mList;
    }

    /** A successful answer with recommended words or a banner. */
    public boolean isRecommendDataValid() {
        return isDataValued() && !mList.isEmpty();
    }

    /** The history words row. */
    public static class SearchHistoryListBean extends BaseItemBean {
        public final ArrayList<SearchHistoryWordBean> mHistoryWordBeanList = new ArrayList<>();

        /** One history word. */
        public static class SearchHistoryWordBean extends BaseItemBean {
            public String mSearchRecommendWord;
        }
    }

    /** The recommended words row, with the banner above it. */
    public static class SearchRecommendListBean extends BaseItemBean {
        public String mName;
        public String mPicUrl;
        public String mJumpLinkUrl;
        public int mPicJumpType;
        /** 1 once shown on the results page, where its exposure reports the search too. */
        public int mIsFromRecommend;
        public final ArrayList<SearchRecommendWordBean> mList = new ArrayList<>();

        /** One recommended word, with its icon and link. */
        public static class SearchRecommendWordBean extends BaseItemBean {
            public String mSearchRecommendWord;
            public String mSearchRecommendWordLink;
            public String mIconUrl;
            public int mIconWidth;
            public int mIconHeight;
            public int mJumpType;
        }
    }
}
