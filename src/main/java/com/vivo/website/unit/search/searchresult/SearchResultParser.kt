/*
 * Turns a search response JSON string into a SearchResultBean whose mSearchResultList is a flat,
 * ordered list of row beans. parseObject first checks the envelope and copies the paging fields.
 * It then takes one branch: after-sales cards alone, or searched products followed by recommended
 * products, with the private helpers appending the rows. The refreshType fixed at construction
 * gates every spacer, tip, divider and recommendation row, so only refreshType 0 gets them and
 * other values receive data rows only. Every failure path still returns a bean, carrying no-result
 * tips when refreshType is 0.
 */
package com.vivo.website.unit.search.searchresult

import com.vivo.website.core.utils.JsonParser
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.module.main.R
import com.vivo.website.unit.search.searchresult.SearchResultBean.SearchNoResultTipsBean
import com.vivo.website.unit.search.searchresult.SearchResultBean.SearchResultDividerBean
import com.vivo.website.unit.search.searchresult.SearchResultBean.SearchResultEmptyBean
import com.vivo.website.unit.search.searchresult.SearchResultBean.SearchResultItemBean
import com.vivo.website.unit.search.searchresult.SearchResultBean.SearchResultRecommendItemBean
import com.vivo.website.unit.search.searchresult.SearchResultBean.SearchResultRecommendTitleBean
import com.vivo.website.unit.search.searchsupport.SearchSupportBean
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * refreshType is kept and read on every parse; topSpace is read only once, in init, to pick the
 * spacer height shown above the no-result tips.
 */
class SearchResultParser(private val refreshType: Int, topSpace: Int) :
    com.vivo.website.core.mvp.base.JsonParser<SearchResultBean?>() {
    /**
     * Holds a dimension resource id, not a pixel value; addNoResultTips passes it to
     * SearchResultEmptyBean.
     */
    private val mResTopSpace: Int

    /**
     * 构造函数
     *
     * @param refreshType the refresh type
     * @param topSpace    the top space
     */
    init {
        // topSpace 0 selects qb_px_64, and any other value, negatives included, selects qb_px_112.
        mResTopSpace = if (topSpace == 0) R.dimen.qb_px_64 else R.dimen.qb_px_112
    }

    /**
     * Never returns null. Null input, a failed envelope and a missing data object each return a
     * bean holding only the no-result tips (for refreshType 0) or an empty list otherwise. A
     * JSONException is caught below.
     */
    override fun parseObject(data: String?): SearchResultBean? {
        WebSiteLog.info(TAG, "parserData start")
        val searchResultBean: SearchResultBean = SearchResultBean()
        if (data == null) {
            WebSiteLog.info(TAG, "parserData data is null")
            addNoResultTips(searchResultBean)
            return searchResultBean
        }
        try {
            val jsonObject = JSONObject(data)
            // isSuccess is checked before getDataObject, so an error response returns without
            // mCode, mMsg or the paging fields being set.
            if (!com.vivo.website.core.mvp.base.JsonParser.isSuccess(jsonObject)) {
                WebSiteLog.info(TAG, "parserData code!=200")
                addNoResultTips(searchResultBean)
                return searchResultBean
            }
            val objData = com.vivo.website.core.mvp.base.JsonParser.getDataObject(jsonObject)
            if (objData == null) {
                WebSiteLog.info(TAG, "parserData objData is null")
                addNoResultTips(searchResultBean)
                return searchResultBean
            } else {
                // The envelope fields and the raw string are stored only once a data object
                // exists.
                searchResultBean.mCode = com.vivo.website.core.mvp.base.JsonParser.getCode(jsonObject)
                searchResultBean.mMsg = com.vivo.website.core.mvp.base.JsonParser.getMsg(jsonObject)
                searchResultBean.mRawData = data
                // mHasNext and mCurPageNum must be set before parseSearchProducts runs. It reads
                // mHasNext to decide on a closing spacer and copies mCurPageNum into each item.
                searchResultBean.mHasNext = JsonParser.getBoolean(
                    "hasNext",
                    objData
                )
                searchResultBean.mCurPageNum = JsonParser.getInt(
                    "curPage",
                    objData
                )
                searchResultBean.mRefreshType = refreshType

                /**
                 * 获取三种类型数组
                 * 1. searchProductList 搜索商品结果
                 * 2. recommendProductList 推荐商品结果
                 * 3. serviceCards 售后卡片结果
                 */
                val jsonArraySearchProduct =
                    com.vivo.website.core.utils.JsonParser.getJSONArray("searchProductList", objData)
                val jsonArrayRecommendProduct =
                    com.vivo.website.core.utils.JsonParser.getJSONArray("recommendProductList", objData)
                val jsonArraySupport =
                    com.vivo.website.core.utils.JsonParser.getJSONArray("serviceCards", objData)
                // Tips are added here only when all three arrays are missing or empty. When only
                // recommendations exist, the recommendation branch below adds the tips instead, so
                // the two never both fire.
                if ((jsonArraySearchProduct == null || jsonArraySearchProduct.length() == 0)
                    && (jsonArrayRecommendProduct == null || jsonArrayRecommendProduct.length() == 0)
                    && (jsonArraySupport == null || jsonArraySupport.length() == 0)
                ) {
                    WebSiteLog.info(
                        TAG,
                        "parserData, no search result or recommend data"
                    )
                    addNoResultTips(searchResultBean)
                }
                //有售后
                if (jsonArraySupport != null && jsonArraySupport.length() > 0) {
                    // For refreshType 0 a qb_px_63 spacer is placed ahead of the cards.
                    if (refreshType == 0) {
                        searchResultBean.mSearchResultList
                            .add(
                                SearchResultEmptyBean(
                                    R.dimen.qb_px_63
                                )
                            )
                    }
                    // mHasSupport records which branch was taken; the product branch below sets it
                    // to false.
                    searchResultBean.mHasSupport = true
                    parseSupportCards(searchResultBean, jsonArraySupport)
                    return searchResultBean
                } else {
                    searchResultBean.mHasSupport = false
                    //有搜索到的商品
                    if (jsonArraySearchProduct != null && jsonArraySearchProduct.length() > 0) {
                        if (refreshType == 0) {
                            searchResultBean.mSearchResultList
                                .add(
                                    SearchResultEmptyBean(
                                        R.dimen.qb_px_112
                                    )
                                )
                        }
                        parseSearchProducts(searchResultBean, jsonArraySearchProduct)
                    }
                    //有推荐商品
                    if (jsonArrayRecommendProduct != null && jsonArrayRecommendProduct.length() > 0 && refreshType == 0) {
                        // A divider separates recommendations from found products. Without found
                        // products, the no-result tips take the divider's place, so the tip sits
                        // above the recommendations.
                        if (jsonArraySearchProduct != null && jsonArraySearchProduct.length() > 0) {
                            searchResultBean.mSearchResultList
                                .add(SearchResultDividerBean())
                        } else {
                            addNoResultTips(searchResultBean)
                        }
                        parseRecommendProducts(searchResultBean, jsonArrayRecommendProduct)
                    }
                }
                return searchResultBean
            }
        } catch (e: JSONException) {
            WebSiteLog.error(TAG, "parserData error")
            addNoResultTips(searchResultBean)
            return searchResultBean
        }
    }

    /**
     * 无搜索结果时，添加提示
     *
     * @param searchResultBean the bean
     */
    private fun addNoResultTips(searchResultBean: SearchResultBean) {
        // Both rows are added only for refreshType 0; other refresh types leave the list
        // unchanged. The spacer height comes from mResTopSpace.
        if (refreshType == 0) {
            searchResultBean.mSearchResultList
                .add(
                    SearchResultEmptyBean(
                        mResTopSpace
                    )
                )
            searchResultBean.mSearchResultList
                .add(SearchNoResultTipsBean())
        }
    }

    /**
     * 解析搜索结果数组
     *
     * @param searchResultBean the bean
     * @param jsonArray        the json array
     */
    private fun parseSearchProducts(
        searchResultBean: SearchResultBean,
        jsonArray: JSONArray
    ) {
        // The status is counted on the raw array: five or more entries give 2, fewer give 1. For
        // example, 3 entries give 1 and 7 give 2.
        if (jsonArray.length() >= 5) {
            searchResultBean.mSearchResultStatus = 2
        } else {
            searchResultBean.mSearchResultStatus = 1
        }
        for (i in 0 until jsonArray.length()) {
            // An element that is not an object makes getJSONObject throw JSONException, which
            // parseObject catches.
            val jsonObject = jsonArray.getJSONObject(i)
            if (jsonObject != null) {
                val searchResultItemBean: SearchResultItemBean = SearchResultItemBean()
                // The top spacer is tied to index 0, so it is added only if element 0 yields an
                // item.
                if (refreshType == 0 && i == 0) {
                    searchResultBean.mSearchResultList
                        .add(
                            SearchResultEmptyBean(
                                R.dimen.qb_px_14
                            )
                        )
                }
                // mPosition is the index within this page's array and restarts at 0 on every page;
                // mPageNum below carries the response's curPage.
                searchResultItemBean.mPosition = i
                searchResultItemBean.mSkuId = com.vivo.website.core.utils.JsonParser.getInt(
                    "skuId",
                    jsonObject
                )
                searchResultItemBean.mSpuId = JsonParser.getInt(
                    "spuId",
                    jsonObject
                )
                searchResultItemBean.mName = JsonParser.getString(
                    "shortProductName",
                    jsonObject
                )
                searchResultItemBean.mInfo = JsonParser.getString(
                    "saleDes",
                    jsonObject
                )
                searchResultItemBean.mSalePrice = JsonParser.getString(
                    "salePrice",
                    jsonObject
                )
                searchResultItemBean.mMarketPrice = JsonParser.getString(
                    "marketPrice",
                    jsonObject
                )
                searchResultItemBean.mDiscountRatio = JsonParser.getString(
                    "discount",
                    jsonObject
                )
                searchResultItemBean.mImgUrl = JsonParser.getString(
                    "imgUrl",
                    jsonObject
                )
                searchResultItemBean.mProductUrl = JsonParser.getString(
                    "prodDetailUrl",
                    jsonObject
                )
                searchResultItemBean.mIsSoldOut = com.vivo.website.core.utils.JsonParser.getBoolean(
                    "stockOut",
                    jsonObject
                )
                searchResultItemBean.mIsMarket = JsonParser.getBoolean(
                    "marketable",
                    jsonObject
                )
                searchResultItemBean.mPageNum = searchResultBean.mCurPageNum
                searchResultBean.mSearchResultList
                    .add(searchResultItemBean)
                // The closing spacer follows the last element only when hasNext is false. This
                // check does not depend on refreshType.
                if (!searchResultBean.mHasNext && i == jsonArray.length() - 1) {
                    searchResultBean.mSearchResultList
                        .add(
                            SearchResultEmptyBean(
                                R.dimen.qb_px_14
                            )
                        )
                }
            }
        }
    }

    /**
     * 解析推荐商品数组
     *
     * @param searchResultBean the bean
     * @param jsonArray        the json array
     */
    private fun parseRecommendProducts(
        searchResultBean: SearchResultBean,
        jsonArray: JSONArray
    ) {
        if (jsonArray.length() > 0) {
            searchResultBean.mSearchResultRecommendStatus = 1
        } else {
            searchResultBean.mSearchResultRecommendStatus = 0
        }
        for (i in 0 until jsonArray.length()) {
            val jsonObject = jsonArray.getJSONObject(i)
            if (jsonObject != null) {
                val searchResultRecommendItemBean: SearchResultRecommendItemBean =
                    SearchResultRecommendItemBean()
                // The title is emitted just before the first item, so it appears only for a
                // non-empty array. It is not gated on refreshType here because the caller already
                // gates it.
                if (i == 0) {
                    searchResultBean.mSearchResultList
                        .add(
                            SearchResultRecommendTitleBean()
                        )
                }
                searchResultRecommendItemBean.mPosition = i
                searchResultRecommendItemBean.mSkuId = com.vivo.website.core.utils.JsonParser.getInt(
                    "skuId",
                    jsonObject
                )
                searchResultRecommendItemBean.mSpuId = JsonParser.getInt(
                    "spuId",
                    jsonObject
                )
                searchResultRecommendItemBean.mName = JsonParser.getString(
                    "shortProductName",
                    jsonObject
                )
                searchResultRecommendItemBean.mInfo = JsonParser.getString(
                    "saleDes",
                    jsonObject
                )
                searchResultRecommendItemBean.mSalePrice = JsonParser.getString(
                    "salePrice",
                    jsonObject
                )
                searchResultRecommendItemBean.mMarketPrice = JsonParser.getString(
                    "marketPrice",
                    jsonObject
                )
                searchResultRecommendItemBean.mDiscountRatio = JsonParser.getString(
                    "discount",
                    jsonObject
                )
                searchResultRecommendItemBean.mImgUrl = JsonParser.getString(
                    "imgUrl",
                    jsonObject
                )
                searchResultRecommendItemBean.mProductUrl = JsonParser.getString(
                    "prodDetailUrl",
                    jsonObject
                )
                searchResultBean.mSearchResultList
                    .add(searchResultRecommendItemBean)
                // Unlike search results, the closing spacer follows the last recommendation
                // whatever mHasNext is.
                if (i == jsonArray.length() - 1) {
                    searchResultBean.mSearchResultList
                        .add(
                            SearchResultEmptyBean(
                                R.dimen.qb_px_14
                            )
                        )
                }
            }
        }
    }

    /**
     * 解析售后卡片
     *
     * @param searchResultBean the bean
     * @param jsonArray        the json array
     */
    private fun parseSupportCards(
        searchResultBean: SearchResultBean,
        jsonArray: JSONArray
    ) {
        // Same threshold as parseSearchProducts: five or more cards give status 2, and fewer give
        // 1.
        if (jsonArray.length() >= 5) {
            searchResultBean.mSearchResultStatus = 2
        } else {
            searchResultBean.mSearchResultStatus = 1
        }
        for (i in 0 until jsonArray.length()) {
            val jsonObject = jsonArray.getJSONObject(i)
            if (jsonObject != null) {
                // Cards are mapped field by field, with no spacer rows between them.
                val searchResultSupportBean = SearchSupportBean()
                searchResultSupportBean.mType = JsonParser.getString(
                    "type",
                    jsonObject
                )
                searchResultSupportBean.mName = JsonParser.getString(
                    "name",
                    jsonObject
                )
                searchResultSupportBean.mSubtitle = JsonParser.getString(
                    "subtitle",
                    jsonObject
                )
                searchResultSupportBean.mIconUrl = JsonParser.getString(
                    "iconUrl",
                    jsonObject
                )
                searchResultSupportBean.mJumpLinkUrl = JsonParser.getString(
                    "jumpLinkUrl",
                    jsonObject
                )
                searchResultSupportBean.mPackageName = JsonParser.getString(
                    "packageName",
                    jsonObject
                )
                // Every card built by this parser gets mAssociateOrResult 1.
                searchResultSupportBean.mAssociateOrResult = 1
                searchResultBean.mSearchResultList
                    .add(searchResultSupportBean)
            }
        }
    }

    companion object {
        private const val TAG = "SearchResultParser"
    }
}
