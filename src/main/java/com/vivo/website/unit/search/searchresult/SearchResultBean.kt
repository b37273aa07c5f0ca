/*
 * Holds one parsed search response and the beans placed in the result list. The response keeps
 * paging and status fields plus a mixed list of item beans, and the nested classes are the row
 * types that the adapter registers binders for. Item beans start with -1 ids and positions and
 * empty strings until they are filled.
 */
package com.vivo.website.unit.search.searchresult

import androidx.annotation.DimenRes
import com.vivo.website.core.mvp.base.BaseItemBean
import com.vivo.website.core.mvp.base.BaseResponseBean
import com.vivo.website.core.ui.base.BaseApplication

class SearchResultBean : BaseResponseBean() {

    var mCurPageNum = 0

    var mHasNext = false

    var mHasSupport = false

    var mSearchResultList: ArrayList<BaseItemBean> = ArrayList()

    var mSearchResultStatus = 0

    var mSearchResultRecommendStatus = 0

    var mRawData = ""

    var mRefreshType = 0

    class SearchResultItemBean : BaseItemBean() {

        var mPageNum = 0

        var mSpuId = -1

        var mSkuId = -1

        var mPosition = -1

        var mName = ""

        var mInfo = ""

        var mSalePrice = ""

        var mMarketPrice = ""

        var mDiscountRatio = ""

        var mImgUrl = ""

        var mProductUrl = ""

        var mIsSoldOut = false

        /**
         * Defaults to true; the item binder shows the delisted label only when this is false.
         */
        var mIsMarket = true
    }

    class SearchResultRecommendItemBean : BaseItemBean() {

        var mSpuId = -1

        var mPosition = -1

        var mSkuId = -1

        var mName = ""

        var mInfo = ""

        var mSalePrice = ""

        var mMarketPrice = ""

        var mDiscountRatio = ""

        var mImgUrl = ""

        var mProductUrl = ""
    }

    class SearchResultEmptyBean : BaseItemBean {

        var mHeight = 0

        /**
         * Turns the dimension resource into pixels once, at construction, through the
         * application's resources, so the binder only copies mHeight.
         */
        constructor(@DimenRes id: Int) : super() {
            mHeight = BaseApplication.getInstance().resources.getDimensionPixelSize(id)
        }
    }

    class SearchResultRecommendTitleBean : BaseItemBean()

    class SearchResultDividerBean : BaseItemBean()

    class SearchNoResultTipsBean : BaseItemBean()

    companion object {
        /**
         * A null bean counts as empty, and so does a status of exactly 0; any other status value
         * counts as a result.
         */
        fun isEmptyResult(bean: SearchResultBean?): Boolean {
            return bean == null || bean.mSearchResultStatus == 0
        }
    }
}
