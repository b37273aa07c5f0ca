/*
 * Turns a JSON response string into a SearchEnterRecommendBean that holds the recommended search
 * words. parseObject checks the success flag and the data array through the JsonParser base class,
 * then fills in the code, message and raw text. It then passes the array to parseRecommendWords,
 * which appends one SearchRecommendWord for each element.
 */
package com.vivo.website.unit.search.searchenter;

import com.vivo.website.core.mvp.base.JsonParser;
import com.vivo.website.core.utils.WebSiteLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchEnterRecommendParser extends JsonParser<SearchEnterRecommendBean> {
    private static final String TAG = "SearchEnterRecommendParser";

    private void parseRecommendWords(SearchEnterRecommendBean bean, JSONArray arr)
            throws JSONException {
        for (int i = 0; i < arr.length(); i++) {
            JSONObject obj = arr.getJSONObject(i);
            // A null element ends the loop, so the words after it are dropped and the earlier ones
            // stay in the list.
            if (obj == null) {
                return;
            }
            SearchEnterRecommendBean.SearchRecommendWord word = new SearchEnterRecommendBean.SearchRecommendWord();
            word.mSearchRecommendWordName = com.vivo.website.core.utils.JsonParser
                    .getString("searchRecommendWordName", obj);
            word.mSearchRecommendWordLink = com.vivo.website.core.utils.JsonParser
                    .getString("searchRecommendWordLink", obj);
            word.mSearchRecommendWordLinkType = com.vivo.website.core.utils.JsonParser.getInt("jumpType", obj);
            bean.mSearchRecommendWordsList.add(word);
            WebSiteLog.info(TAG, "parserSearchRecommendWords, i=" + i + "; mSearchRecommendWordName=" + word.mSearchRecommendWordName);
        }
    }

    @Override
    public SearchEnterRecommendBean parseObject(String rawData) {
        SearchEnterRecommendBean bean = null;

        try {
            JSONObject obj = new JSONObject(rawData);
            WebSiteLog.info(TAG, "SearchEnterRecommendParser parserData start");
            if (!isSuccess(obj)) {
                return null;
            }
            JSONArray dataArr = getDataArray(obj);
            // An unsuccessful response, or a missing or empty data array, returns null rather than
            // an empty bean.
            if (dataArr == null || dataArr.length() == 0) {
                return null;
            }
            bean = new SearchEnterRecommendBean();
            bean.mCode = getCode(obj);
            bean.mMsg = getMsg(obj);
            bean.mRawData = rawData;


            //parse list
            parseRecommendWords(bean, dataArr);
        } catch (JSONException exception) {
            // If parsing fails after the bean was created, the bean is still returned with only
            // the words parsed so far; if it fails earlier, the result is null.
            WebSiteLog.error(TAG, "SearchEnterRecommendParser error", exception);
        }
        return bean;
    }
}
