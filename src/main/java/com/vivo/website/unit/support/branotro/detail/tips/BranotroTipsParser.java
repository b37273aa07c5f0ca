/*
 * Parses a JSON response string into a BranotroTipsListBean by reading the "warrantyInfoList"
 * array under the response's data object. Each array entry becomes one tips item holding its
 * "type" as the item view type and its "content" text. Empty input returns null. A JSON error is
 * logged, and the bean is returned with whatever items were added before the error.
 */
package com.vivo.website.unit.support.branotro.detail.tips;

import android.text.TextUtils;

import com.vivo.website.core.mvp.base.JsonParser;
import com.vivo.website.core.utils.JsonUtils;
import com.vivo.website.core.utils.WebSiteLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BranotroTipsParser extends JsonParser<BranotroTipsListBean> {
    private static final String BRANOTRO_TIPS_LIST = "warrantyInfoList";

    @Override
    public BranotroTipsListBean parseObject(String data) {
        // Null or empty input gives null rather than an empty bean, so callers must handle both
        // results.
        if (TextUtils.isEmpty(data)) {
            WebSiteLog.error("BranotroTipsParser", " data is null.");
            return null;
        }

        BranotroTipsListBean bean = new BranotroTipsListBean();
        try {
            JSONObject result = new JSONObject(data);
            JSONArray dataArray = JsonUtils.getJSONArray(BRANOTRO_TIPS_LIST, JsonParser.getDataObject(result));
            // A missing array leaves the bean with an empty list, which is not treated as an
            // error.
            if (dataArray != null) {
                for (int i = 0, dataSize = dataArray.length(); i < dataSize; i++) {
                    JSONObject tipsObj = dataArray.getJSONObject(i);
                    BranotroTipsListBean.BranotroTipsBean itemTips = new BranotroTipsListBean.BranotroTipsBean();
                    if (tipsObj != null) {
                        int type = JsonUtils.getInt("type", tipsObj);
                        String content = JsonUtils.getString("content", tipsObj);
                        itemTips.setItemViewType(type);
                        itemTips.setContent(content);

                        bean.mList.add(itemTips);
                    }
                }
            }
        } catch (JSONException e) {
            WebSiteLog.error("BranotroTipsParser", "BranotroTipsParser error", e);
        }

        return bean;
    }
}
