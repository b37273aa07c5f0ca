/*
 * Turns a hot-word JSON reply into a HotWordResponse, adding one HotWordBean per hotWords entry
 * with its id and word. It returns null when the text is not a JSON object, or when a successful
 * reply lacks a data object. An unsuccessful reply yields a fresh response with no code set. A
 * missing hotWords array yields a response that has a code but no beans.
 */
package parser;

import com.vivo.website.core.mvp.base.JsonParser;
import com.vivo.website.core.utils.JsonUtils;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.faq.model.bean.HotWordBean;
import com.vivo.website.faq.model.bean.HotWordResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotWordParser extends JsonParser<HotWordResponse> {
    @Override // com.vivo.website.core.mvp.base.JsonParser
    public HotWordResponse parseObject(String json) {
        JSONObject jsonObject;
        WebSiteLog.info("HotWordParser", "HotWordParser start");
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            WebSiteLog.info("HotWordParser", "HotWordParser error", e);
            jsonObject = null;
        }
        if (jsonObject == null) {
            WebSiteLog.info("HotWordParser", "HotWordParser jsonObject == null");
            return null;
        }
        HotWordResponse hotWordResponse = new HotWordResponse();
        // isSuccess and getDataObject come from JsonParser; on failure the response keeps its
        // default fields.
        if (!isSuccess(jsonObject)) {
            return hotWordResponse;
        }
        WebSiteLog.info("HotWordParser", "HotWordParser code==200");
        JSONObject dataObject = getDataObject(jsonObject);
        if (dataObject == null) {
            WebSiteLog.info("HotWordParser", "HotWordParser data is null");
            return null;
        }
        // The code is set only on this path, after data has been found.
        hotWordResponse.mCode = getCode(jsonObject);
        JSONArray hotWords = JsonUtils.getJSONArray("hotWords", dataObject);
        if (hotWords == null) {
            WebSiteLog.info("HotWordParser", "HotWordParser hotWords is null");
            return hotWordResponse;
        }
        // Beans gather in a local list and are added only after the whole loop succeeds. One entry
        // that is not an object therefore leaves mValue empty rather than partly filled.
        ArrayList arrayList = new ArrayList();
        try {
            for (int i = 0; i < hotWords.length(); i++) {
                HotWordBean hotWordBean = new HotWordBean();
                // getJSONObject throws for an entry that is not an object, which ends the loop in
                // the catch below.
                JSONObject item = hotWords.getJSONObject(i);
                hotWordBean.mId = JsonUtils.getInt("id", item);
                hotWordBean.mName = JsonUtils.getString("word", item);
                arrayList.add(hotWordBean);
            }
            hotWordResponse.mValue.addAll(arrayList);
            return hotWordResponse;
        } catch (JSONException e) {
            WebSiteLog.info("HotWordParser", "HotWordParser hotWords error", e);
            return hotWordResponse;
        }
    }
}
