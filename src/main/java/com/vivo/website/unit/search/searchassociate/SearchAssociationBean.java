package com.vivo.website.unit.search.searchassociate;

import com.vivo.website.core.mvp.base.BaseItemBean;
import com.vivo.website.core.mvp.base.BaseResponseBean;

import java.util.ArrayList;

/**
 * The suggestions for what is being typed (/search/associationalWord): the rows of the list, in
 * order (a spacer, a product or support card, then the suggested words).
 */
public class SearchAssociationBean extends BaseResponseBean {
    public String mRawData;
    public final ArrayList<BaseItemBean> mList = new ArrayList<>();

    /** A successful answer with at least one row. */
    public boolean isDataValid() {
        return isDataValued() && !mList.isEmpty();
    }

    /** The product that the typed words name. */
    public static class SearchSugCardCommodity extends BaseItemBean {
        public String mName;
        public int mSkuId;
        public String mImageUrl;
        public String mJumpLink;
        public String mSalePrice;
        public String mMarketPrice;
        public String mDiscount;
        public boolean mIsStockOut;
        public boolean mIsMarketable;
    }

    /** The suggested words, as one row. */
    public static class SearchAssociationalWordListBean extends BaseItemBean {
        public final ArrayList<SearchAssociationalWordBean> mWordBeanList = new ArrayList<>();

        public static class SearchAssociationalWordBean extends BaseItemBean {
            public String mKeyWord;
            public int mPosition;
        }
    }
}
