/*
 * Turns the branotro info JSON into a BranotroInfoBean and, as a side effect, stores the
 * activation flag, user info state and warranty times in app-wide state. Empty input returns null.
 * Malformed JSON, or a respCode other than 200, returns a bean whose code and message this method
 * leaves unset, and nothing is stored.
 */
package com.vivo.website.unit.support.branotro.detail.info;

import android.text.TextUtils;

import com.vivo.website.core.mvp.base.JsonParser;
import com.vivo.website.core.utils.JsonUtils;
import com.vivo.website.core.utils.WebSiteLog;

import org.json.JSONException;
import org.json.JSONObject;

public class BranotroInfoParser extends JsonParser<BranotroInfoBean> {
    @Override
    public BranotroInfoBean parseObject(String str) {
        WebSiteLog.info("BranotroInfoParser", "parserData");
        if (TextUtils.isEmpty(str)) {
            WebSiteLog.error("BranotroInfoParser", " data is null.");
            return null;
        }
        BranotroInfoBean branotroInfoBean = new BranotroInfoBean();
        try {
            JSONObject jsonObject = new JSONObject(str);
            int respCode = JsonUtils.getInt("respCode", jsonObject);
            WebSiteLog.info("BranotroInfoParser", "parserData, respCode=" + respCode);
            // Only a 200 response writes anything; other codes leave all previously stored state
            // as it was.
            if (200 == respCode) {
                String respMsg = JsonUtils.getString("respMsg", jsonObject);
                int activateState = JsonUtils.getInt("activate", jsonObject);
                long dueTime = JsonUtils.getLong("expireTimeStamp", jsonObject);
                int extendedTime = JsonUtils.getInt("extendWarrantMonth", jsonObject);
                int accompanyingDays = JsonUtils.getInt("usedDayNum", jsonObject);
                WebSiteLog.info("BranotroInfoParser", "parserData, success, activateState=" + activateState);
                WebSiteLog.info("BranotroInfoParser", "parserData, success, dueTime=" + dueTime);
                WebSiteLog.info("BranotroInfoParser", "parserData, success, extendedTime=" + extendedTime);
                WebSiteLog.info("BranotroInfoParser", "parserData, success, accompanyingDays=" + accompanyingDays);
                branotroInfoBean.mCode = respCode;
                branotroInfoBean.mMsg = respMsg;
                // Activation must be stored before the isActivated check, because that check reads
                // it back from BranotroManager.
                branotroInfoBean.setIsActivated(activateState);
                // The user info state is updated from the same code, even when the code means not
                // activated.
                branotroInfoBean.setPersonalState(activateState);
                // Due time, extended time and days are written only when activated; otherwise the
                // earlier due and extended values stay in preferences and accompanying days keeps
                // its default of 0.
                if (branotroInfoBean.isActivated()) {
                    branotroInfoBean.setDueTime(dueTime);
                    branotroInfoBean.setExtendedTime(extendedTime);
                    branotroInfoBean.setAccompanyingDays(accompanyingDays);
                }
            }
        } catch (JSONException e) {
            // Invalid JSON throws from the JSONObject constructor, so the bean comes back with
            // nothing set.
            WebSiteLog.error("BranotroInfoParser", "BranotroInfoParser error", e);
        }
        // Any non-empty input gives a non-null bean, even when parsing failed, so callers must
        // check mCode for 200.
        return branotroInfoBean;
    }
}
