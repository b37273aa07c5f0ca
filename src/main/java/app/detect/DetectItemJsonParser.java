/*
 * Parses a server JSON response into a DetectItemServerBean whose server list has one sub-item for
 * each entry of data.serviceList. The raw JSON is stored on the bean first, then the code and
 * message are read. A failed code or missing data object returns null, while a JSON error returns
 * the bean without a list.
 */
package app.detect;

import android.text.TextUtils;

import com.vivo.website.core.mvp.base.JsonParser;
import com.vivo.website.core.utils.AppLog;
import com.vivo.website.hardwaredetect.data.DetectItemServerBean;
import com.vivo.website.hardwaredetect.data.DetectItemServerSubItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetectItemJsonParser extends JsonParser<DetectItemServerBean> {

    @Override
    public DetectItemServerBean parseObject(String detectItemList) {
        // Empty or null input returns null before any bean is created.
        if (TextUtils.isEmpty(detectItemList)) {
            AppLog.error("DetectItemJsonParser", " data is null.");
            return null;
        }

        DetectItemServerBean bean = new DetectItemServerBean();
        ArrayList<DetectItemServerSubItem> tempList = new ArrayList<>();
        // The raw text is kept on the bean even when a later step throws and the list is never
        // set.
        bean.setServerListJson(detectItemList);
        try {
            JSONObject jObject = new JSONObject(detectItemList);
            bean.mCode = JsonParser.getCode(jObject);
            bean.mMsg = JsonParser.getMsg(jObject);
            AppLog.info("DetectItemJsonParser", "parserData, code=" + bean.mCode);
            // Code and message are already set, but a non-success code still returns null rather
            // than the partly filled bean.
            if (!JsonParser.isSuccess(jObject)) {
                // 返回code失败，不再继续解析
                return null;
            }
            JSONObject data = JsonParser.getDataObject(jObject);

            if (data == null) {
                AppLog.info("DetectItemJsonParser", "parserData, no data");
                return null;
            }

            // With org.json, a missing or non-array serviceList throws JSONException, so control
            // goes to the catch below and the bean is returned without a server list.
            JSONArray arrayMessage = data.getJSONArray("serviceList");
            if (arrayMessage == null) {
                return bean;
            }
            int arrayCount = arrayMessage.length();

            AppLog.info("DetectItemJsonParser", "parserData, has serviceList, length=" + arrayCount);
            for (int i = 0; i < arrayCount; i++) {
                JSONObject subItem = arrayMessage.getJSONObject(i);

                String title = com.vivo.website.core.utils.JsonParser.getString("title", subItem);
                String iconUrl = com.vivo.website.core.utils.JsonParser.getString("iconUrl", subItem);
                String linkUrl = com.vivo.website.core.utils.JsonParser.getString("jumpLinkUrl", subItem);

                DetectItemServerSubItem detectItem = new DetectItemServerSubItem();
                detectItem.setTitle(title);
                detectItem.setIconUrl(iconUrl);
                detectItem.setLinkUrl(linkUrl);
                // Every parsed item gets the same view type, 101.
                detectItem.setItemViewType(101);

                tempList.add(detectItem);
            }
            // The list is only attached after the whole loop succeeds, so one bad entry drops all
            // entries parsed before it.
            bean.setServerList(tempList);

        } catch (JSONException e) {
            AppLog.exception("DetectItemJsonParser", "DetectItemJsonParser parserData error", e);
        }

        return bean;
    }
}
