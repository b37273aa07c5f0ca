/*
 * Turns a search-by-word JSON reply into a SearchByWordResponse holding category beans and
 * question beans. Unlike HotWordParser, it records the code before anything else and has no
 * success check. A reply without data still returns a response carrying its code, and only text
 * that is not a JSON object gives null. parseCategories and parseQuestions each return an empty
 * list when their array is missing, so a missing array adds nothing to the response.
 */
package parser;

import com.vivo.website.core.mvp.base.JsonParser;
import com.vivo.website.core.utils.JsonUtils;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.faq.model.bean.FaqItemCategoryBean;
import com.vivo.website.faq.model.bean.FaqItemQuestionBean;
import com.vivo.website.faq.model.bean.SearchByWordResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchWordParser extends JsonParser<SearchByWordResponse> {
    private ArrayList<FaqItemQuestionBean> parseQuestions(JSONObject dataObject) {
        WebSiteLog.info("SearchWordParser", "parserQuestion start");
        ArrayList<FaqItemQuestionBean> arrayList = new ArrayList<>();
        JSONArray questions = JsonUtils.getJSONArray("questions", dataObject);
        if (questions == null) {
            WebSiteLog.info("SearchWordParser", "parserQuestion questions is null");
            return arrayList;
        }
        for (int i = 0; i < questions.length(); i++) {
            // optJSONObject gives null for an entry that is not an object. That null item is
            // passed on as is to the JsonUtils getters, instead of stopping the loop.
            JSONObject item = questions.optJSONObject(i);
            // Each question bean gets id, title and categoryId from the entry, with an empty
            // string always passed as the third argument.
            arrayList.add(new FaqItemQuestionBean(JsonUtils.getLong("id", item), JsonUtils.getString("title", item), "", JsonUtils.getLong("categoryId", item)));
        }
        return arrayList;
    }

    private ArrayList<FaqItemCategoryBean> parseCategories(JSONObject dataObject) {
        WebSiteLog.info("SearchWordParser", "parserTwoLevelCategory start");
        ArrayList<FaqItemCategoryBean> arrayList = new ArrayList<>();
        JSONArray categories = JsonUtils.getJSONArray("categories", dataObject);
        if (categories == null) {
            WebSiteLog.info("SearchWordParser", "parserTwoLevelCategory categories is null");
            return arrayList;
        }
        for (int i = 0; i < categories.length(); i++) {
            // Like questions, a non-object entry yields a null item that is still turned into a
            // bean.
            JSONObject item = categories.optJSONObject(i);
            // Each category bean takes id, name and parentId from one entry.
            arrayList.add(new FaqItemCategoryBean(JsonUtils.getLong("id", item), JsonUtils.getString("name", item), JsonUtils.getLong("parentId", item)));
        }
        return arrayList;
    }

    @Override // com.vivo.website.core.mvp.base.JsonParser
    public SearchByWordResponse parseObject(String json) {
        JSONObject jsonObject;
        WebSiteLog.info("SearchWordParser", "SearchByWordResponse parser start");
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            WebSiteLog.info("SearchWordParser", "SearchByWordResponse parser error", e);
            jsonObject = null;
        }
        if (jsonObject == null) {
            WebSiteLog.info("SearchWordParser", "SearchByWordResponse parser jsonObject is null");
            return null;
        }
        SearchByWordResponse searchByWordResponse = new SearchByWordResponse();
        // The code is read from the top level before data is checked, so even a reply without data
        // reports it.
        searchByWordResponse.mCode = getCode(jsonObject);
        StringBuilder sb = new StringBuilder();
        sb.append("SearchByWordResponse parser code=");
        sb.append(searchByWordResponse.mCode);
        WebSiteLog.info("SearchWordParser", sb.toString());
        // Data is read here with no success check, so an error reply that still carries data is
        // parsed too.
        JSONObject dataObject = JsonUtils.getJSONObject("data", jsonObject);
        if (dataObject == null) {
            WebSiteLog.info("SearchWordParser", "SearchByWordResponse parser data is null");
            return searchByWordResponse;
        }
        // Categories are filled before questions. Both come from the same data object and do not
        // depend on each other.
        searchByWordResponse.mCategoryBeans.addAll(parseCategories(dataObject));
        searchByWordResponse.mQuestionBeans.addAll(parseQuestions(dataObject));
        return searchByWordResponse;
    }
}
