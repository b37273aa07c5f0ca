/*
 * Turns the topic-page JSON into a FaqTopicPageResponse holding the code, the message and a flat
 * list of topics, each with an id, name and parentId. It returns null when the text is not valid
 * JSON or isSuccess rejects it. It returns a response with no topics when the data object or its
 * topics array is absent.
 */
package faq;

import com.vivo.website.core.mvp.base.JsonParser;
import com.vivo.website.core.utils.JsonUtils;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.faq.model.bean.FaqItemTopicBean;
import com.vivo.website.faq.model.bean.FaqTopicPageResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * FAQ页面数据接口的json解析类
 */
public class FaqTopicPageParser extends JsonParser<FaqTopicPageResponse> {
    @Override
    public FaqTopicPageResponse parseObject(String json) {
        WebSiteLog.info("FaqTopicsPageParser", "FaqTopicPageResponse parser start");
        // Stays null unless isSuccess passes, so a rejected or unparsable payload is told apart
        // from an empty one.
        FaqTopicPageResponse response = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (isSuccess(jsonObject)) {
                WebSiteLog.info("FaqTopicsPageParser", "FaqTopicPageResponse parser, code==200");
                response = new FaqTopicPageResponse();
                response.mCode = getCode(jsonObject);
                response.mMsg = getMsg(jsonObject);
                JSONObject jsonObjectData = getDataObject(jsonObject);
                if (jsonObjectData == null) {
                    WebSiteLog.info("FaqTopicsPageParser", "FaqTopicPageResponse parser, data is null");
                    return response;
                }
                JSONArray jsonArray = JsonUtils.getJSONArray("topics", jsonObjectData);
                if (jsonArray != null) {
                    WebSiteLog.info("FaqTopicsPageParser", "FaqTopicPageResponse parser, has topics");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        FaqItemTopicBean topicItem;
                        // A non-object element throws here. The catch below keeps the response
                        // already created, so the topics read before the bad element are still
                        // returned.
                        JSONObject object = jsonArray.getJSONObject(i);
                        long id = JsonUtils.getLong("id", object);
                        String name = JsonUtils.getString("name", object);
                        long parentId = JsonUtils.getLong("parentId", object);
                        topicItem = new FaqItemTopicBean(id, name, parentId);
                        response.mTopicsPageList.add(topicItem);
                    }
                }
            }
        } catch (Exception e) {
            WebSiteLog.error("FaqTopicsPageParser", "FaqTopicsPageParser error", e);
        }
        return response;
    }
}
