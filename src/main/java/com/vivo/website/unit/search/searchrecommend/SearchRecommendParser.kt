/*
 * Turns the JSON text of a search recommendation response into a SearchRecommendBean. parseObject
 * reads the code, message and raw text. On success it sends the data object's searchWords array
 * through parseWordList and copies the searchBanner fields into one SearchRecommendListBean. That
 * bean is added to the result only when it holds words or a banner image URL.
 */
package com.vivo.website.unit.search.searchrecommend

import com.vivo.website.core.mvp.base.JsonParser
import com.vivo.website.core.utils.StringUtils
import com.vivo.website.core.utils.WebSiteLog

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal class SearchRecommendParser : JsonParser<SearchRecommendBean>() {

    /**
     * Returns null instead of an empty list when the array is null or no entry could be read. An
     * entry that raises JSONException is logged and skipped, and the loop goes on.
     */
    private fun parseWordList(array: JSONArray?): ArrayList<SearchRecommendBean.SearchRecommendListBean.SearchRecommendWordBean>? {
        val wordList = ArrayList<SearchRecommendBean.SearchRecommendListBean.SearchRecommendWordBean>()
        array?.let {
            for (i in 0 until it.length()) {
                try {
                    val jsonObject = it.getJSONObject(i)
                    val itemBean = SearchRecommendBean.SearchRecommendListBean.SearchRecommendWordBean()
                    itemBean.`mSearchRecommendWord` = com.vivo.website.core.utils.JsonParser.getString("searchRecommendWordName", jsonObject)
                    itemBean.mSearchRecommendWordLink = com.vivo.website.core.utils.JsonParser.getString(
                        "searchRecommendWordLink",
                        jsonObject
                    )
                    itemBean.mIconUrl = com.vivo.website.core.utils.JsonParser.getString("icon", jsonObject)
                    itemBean.mIconWidth = com.vivo.website.core.utils.JsonParser.getInt("iconW", jsonObject)
                    itemBean.mIconHeight = com.vivo.website.core.utils.JsonParser.getInt("iconH", jsonObject)
                    itemBean.mJumpType = com.vivo.website.core.utils.JsonParser.getInt("jumpType", jsonObject)
                    wordList.add(itemBean)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
        return if (wordList.size <= 0) {
            null
        } else wordList
    }

    override fun parseObject(s: String?): SearchRecommendBean? {
        var team: JSONObject
        WebSiteLog.debug("SearchRecommendParser", "parserData start")
        // Null or empty input returns null without building a bean.
        if (s == null || s.isEmpty()) {
            WebSiteLog.debug("SearchRecommendParser", "parserData, jsonData is null")
            return null
        }
        val item = SearchRecommendBean()
        try {
            team = JSONObject(s)
            item.mCode = JsonParser.getCode(team)
            WebSiteLog.debug("SearchRecommendParser", "parserData, code=" + item.mCode)
            item.mMsg = JsonParser.getMsg(team)
            item.mRawData = s
            // On a non-success code, the bean is returned with its code, message and raw text but
            // an empty mList.
            if (JsonParser.isSuccess(team)) {
                // A success response with no data object returns null, and the code and message
                // already read are dropped.
                team = JsonParser.getDataObject(team) ?: return null
                val jsonArray = com.vivo.website.core.utils.JsonParser.getJSONArray("searchWords", team)
                val banner = com.vivo.website.core.utils.JsonParser.getJSONObject("searchBanner", team)
                val wordList = parseWordList(jsonArray)
                val itemsBean = SearchRecommendBean.SearchRecommendListBean()
                itemsBean.`mPicUrl` = com.vivo.website.core.utils.JsonParser.getString("imgUrl", banner)
                itemsBean.`mJumpLinkUrl` = com.vivo.website.core.utils.JsonParser.getString("jumpLink", banner)
                itemsBean.`mPicJumpType` = com.vivo.website.core.utils.JsonParser.getInt("jumpType", banner)
                itemsBean.`mName` = com.vivo.website.core.utils.JsonParser.getString("title", banner)
                if (wordList != null && wordList.size > 0) {
                    WebSiteLog.debug("SearchRecommendParser", "parserData, have SearchRecommendListBean")
                    itemsBean.`mList`.addAll(wordList)
                }
                // Either part alone is enough. With no words but an imgUrl, the result still gets
                // one list bean with an empty mList. With neither, the result has no list entries.
                if (itemsBean.`mList`.size > 0 || !StringUtils.isEmpty(itemsBean.`mPicUrl`)) {
                    WebSiteLog.debug(
                        "SearchRecommendParser",
                        "parserData, have SearchRecommendListBean or SearchRecommendBanner"
                    )
                    item.mList.add(itemsBean)
                }
            }
        } catch (e: JSONException) {
            WebSiteLog.debug("SearchRecommendParser", "parser data failed")
        }
        return item
    }

    companion object
}
