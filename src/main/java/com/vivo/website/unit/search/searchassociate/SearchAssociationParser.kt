/*
 * Turns the association JSON response into a SearchAssociationBean whose mList is the ordered
 * display list for SearchAssociationAdapter. It reads the code, message and raw text first. On a
 * successful response it builds one commodity card, one support card and the non-blank associated
 * words from the data object. At most one of the two cards is kept, with the commodity preferred.
 * The kept card is preceded by a spacer and followed by the word list. ParserKeys supplies the
 * field names read inside the data object.
 */
package com.vivo.website.unit.search.searchassociate

import com.vivo.website.core.mvp.base.JsonParser
import com.vivo.website.core.utils.JsonUtils
import com.vivo.website.core.utils.StringUtils
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.module.main.R
import com.vivo.website.unit.search.searchassociate.SearchAssociationBean.SearchAssociationalWordListBean
import com.vivo.website.unit.search.searchassociate.SearchAssociationBean.SearchAssociationalWordListBean.SearchAssociationalWordBean
import com.vivo.website.unit.search.searchassociate.SearchAssociationBean.SearchSugCardCommodity
import com.vivo.website.unit.search.searchassociate.SearchItemAssociationSpaceViewBinder.SearchAssociationSpaceViewBean
import com.vivo.website.unit.search.searchsupport.SearchSupportBean
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 搜索关联词页面数据解析
 */
class SearchAssociationParser : JsonParser<SearchAssociationBean?>() {
    private val tag: String = "SearchAssociationalParser"

    override fun parseObject(jsonData: String?): SearchAssociationBean? {
        WebSiteLog.info(tag, "parserData start")

        // Null or empty input returns null before any bean is created.
        if (jsonData == null || jsonData.isEmpty()) {
            WebSiteLog.info(tag, "parserData, jsonData is null")
            return null
        }

        var result: SearchAssociationBean? = null
        // result is assigned before the JSON is parsed, so a JSONException still returns this bean
        // with only the fields set up to that point.
        try {
            result = SearchAssociationBean()
            val rootObject: JSONObject = JSONObject(jsonData)
            result.mCode = getCode(rootObject)
            WebSiteLog.info(tag, "parserData, code=" + result.mCode)
            result.mMsg = getMsg(rootObject)
            result.mRawData = jsonData

            // A response that is not a success still returns the bean with its code and message,
            // but adds no items to mList.
            if (isSuccess(rootObject)) {
                // The explicit return makes a successful response without a data object yield null
                // rather than a bean.
                val dataObject: JSONObject? = getDataObject(rootObject) ?: return null
                val keys = ParserKeys

                //data节点content内容
                val commodityObject: JSONObject? = JsonUtils.getJSONObject(
                    keys.sugCardCommodityKey,
                    dataObject
                )
                val associationalWordsArray: JSONArray? = JsonUtils.getJSONArray(
                    keys.associationalWordsKey,
                    dataObject
                )

                //搜索建议二级关联
                val commodity = SearchSugCardCommodity()
                commodity.mName =
                    JsonUtils.getString(keys.shortNameKey, commodityObject)
                commodity.mSkuId = JsonUtils.getInt(keys.skuIdKey, commodityObject)
                commodity.mImageUrl =
                    JsonUtils.getString(keys.skuImageKey, commodityObject)
                commodity.mJumpLink =
                    JsonUtils.getString(keys.skuUrlKey, commodityObject)
                commodity.mSalePrice =
                    JsonUtils.getString(keys.salePriceKey, commodityObject)
                commodity.mMarketPrice =
                    JsonUtils.getString(keys.marketPriceKey, commodityObject)
                commodity.mDiscount =
                    JsonUtils.getString(keys.discountKey, commodityObject)
                commodity.mIsStockOut =
                    JsonUtils.getBoolean(keys.stockOutKey, commodityObject)
                commodity.mIsMarketable =
                    JsonUtils.getBoolean(keys.marketableKey, commodityObject)

                //搜索建议三级关联
                val wordList =
                    ArrayList<SearchAssociationalWordBean>()
                if (associationalWordsArray != null) {
                    for (i in 0 until associationalWordsArray.length()) {
                        // getJSONObject throws JSONException when an element is not an object. No
                        // list items have been added yet at that point, so the parse ends with an
                        // empty list.
                        val wordObject: JSONObject? = associationalWordsArray.getJSONObject(i)
                        val word = SearchAssociationalWordBean()
                        val keyWord: String = JsonUtils.getString(
                            ParserKeys.keyWordKey,
                            wordObject
                        )
                        // Blank keywords are skipped, but mPosition keeps the index in the JSON
                        // array. With entries "a", " ", "b", the two words kept get positions 0
                        // and 2.
                        if (!StringUtils.isEmpty(keyWord.trim { it <= ' ' })) {
                            word.mKeyWord = keyWord
                            word.mPosition = i
                            wordList.add(word)
                        }
                    }
                }

                //智能服务百宝箱
                val supportObject: JSONObject? = JsonUtils.getJSONObject(
                    ParserKeys.sugServiceCardKey,
                    dataObject
                )
                // Like the commodity, the support card is always built and only added when its
                // name is non-empty.
                val mSearchSupportBean = SearchSupportBean()
                val searchSupportBean = mSearchSupportBean
                mSearchSupportBean.mType =
                    JsonUtils.getString(ParserKeys.typeKey, supportObject)
                searchSupportBean.mName =
                    JsonUtils.getString(ParserKeys.nameKey, supportObject)
                searchSupportBean.mSubtitle =
                    JsonUtils.getString(ParserKeys.subtitleKey, supportObject)
                searchSupportBean.mIconUrl =
                    JsonUtils.getString(ParserKeys.iconUrlKey, supportObject)
                searchSupportBean.mJumpLinkUrl =
                    JsonUtils.getString(ParserKeys.jumpLinkUrlKey, supportObject)
                searchSupportBean.mPackageName =
                    JsonUtils.getString(ParserKeys.packageNameKey, supportObject)
                searchSupportBean.mAssociateOrResult = 0

                val myBeanList = SearchAssociationalWordListBean()
                // The spacer of qb_px_10 height goes first only when at least one of the three
                // parts will be shown. A response with no name and no words gives an empty list,
                // not a lone spacer.
                if (!StringUtils.isEmpty(commodity.mName) || !StringUtils.isEmpty(mSearchSupportBean.mName) || !wordList.isEmpty()) {
                    result.mList.add(
                        SearchAssociationSpaceViewBean(
                            R.dimen.qb_px_10
                        )
                    )
                }

                // The commodity and the support card exclude each other. With both names present
                // only the commodity is added; the support card fills that slot only when the
                // commodity name is empty.
                if (!StringUtils.isEmpty(commodity.mName)) {
                    WebSiteLog.info(tag, "parserData, have SearchAssociationalCardCommodity")
                    result.mList.add(commodity)
                } else if(!StringUtils.isEmpty(mSearchSupportBean.mName)){
                    //如果commodity.mName为空时，将智能服务百宝箱填充到列表中
                    WebSiteLog.info(tag, "parserData, have SearchAssociationalCardCommodity")
                    result.mList.add(mSearchSupportBean)
                }

                // All words go in as a single list item, myBeanList, rather than one item per
                // word. The word list binder then shows them in a nested list.
                if (wordList.size > 0) {
                    WebSiteLog.info(tag, "parserData, have SearchAssociationalWordListBean")
                    myBeanList.mWordBeanList.addAll(wordList)
                    result.mList.add(myBeanList)
                }
            }
        } catch (e: JSONException) {
            // The exception is only logged, and the method goes on to return result.
            WebSiteLog.debug(tag, "parser data failed")
        }
        return result
    }

    /**
     * Field names read from the data object and from its nested commodity, word and support-card
     * objects.
     */
    interface ParserKeys {
        companion object {
            val sugCardCommodityKey: String = "sugCardCommodity"
            val skuImageKey: String = "skuImage"
            val skuUrlKey: String = "skuUrl"
            val skuIdKey: String = "skuId"
            val shortNameKey: String = "shortName"
            val salePriceKey: String = "salePrice"
            val marketPriceKey: String = "marketPrice"
            val discountKey: String = "discount"
            val stockOutKey: String = "stockOut"
            val marketableKey: String = "marketable"
            val associationalWordsKey: String = "associationalWords"
            val keyWordKey: String = "keyWord"

            val sugServiceCardKey: String = "sugServiceCard"
            val typeKey: String = "type"
            val nameKey: String = "name"
            val subtitleKey: String = "subtitle"
            val iconUrlKey: String = "iconUrl"
            val jumpLinkUrlKey: String = "jumpLinkUrl"
            val packageNameKey: String = "packageName"
        }
    }
}
