/*
 * Turns a splash-screen response body into a SplashInfoBean and always returns a bean, never null.
 * The code is set to 200 once the body is non-empty and passes isResultOk. The remaining fields
 * come from the "value" object. When that object is missing or parsing throws, the bean keeps code
 * 200 with whatever fields were already set.
 */
package startup;

import android.text.TextUtils;

import com.vivo.website.core.mvp.base.JsonParser;
import com.vivo.website.core.utils.JsonUtils;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.unit.splash.SplashInfoBean;

import org.json.JSONObject;

public class SplashJsonParser extends JsonParser<SplashInfoBean> {
    /**
     * Prefers the numeric reading of the key and uses the string reading only when getLong yields
     * 0. For example, a value of 12345 comes back as "12345".
     */
    private String parseTime(String key, JSONObject obj) {
        long time = JsonUtils.getLong(key, obj);
        if (time == 0) {
            return JsonUtils.getString(key, obj);
        } else {
            WebSiteLog.info("SplashJsonParser", "getTime value=" + time);
            return String.valueOf(time);
        }
    }

    @Override
    public SplashInfoBean parseObject(String data) {
        WebSiteLog.info("SplashJsonParser","parserData start");
        SplashInfoBean responseInfo = new SplashInfoBean();
        // Without this check the bean keeps its default code, which callers can use to tell a
        // rejected response from an empty one.
        if (!TextUtils.isEmpty(data) && isResultOk(data)) {
            responseInfo.setCode(200);
            try {
                // A cheap raw-text check: any occurrence of "value" in the body passes it, and
                // getValueObject then does the real lookup.
                if (!data.contains("value")) {
                    WebSiteLog.info("SplashJsonParser","parserData no value");
                    return responseInfo;
                }
                JSONObject valueObj = getValueObject(data);
                if (valueObj == null) {
                    WebSiteLog.info("SplashJsonParser","parserData value is null");
                    return responseInfo;
                }
                responseInfo.setmId(JsonUtils.getLong("id", valueObj));
                responseInfo.setmImageUrl(JsonUtils.getString("imgUrl", valueObj));
                responseInfo.setType(JsonUtils.getInt("type", valueObj));
                responseInfo.setmLink(JsonUtils.getString("link", valueObj));
                responseInfo.setmStartTime(parseTime("startTime", valueObj));
                responseInfo.setmEndTime(parseTime("endTime", valueObj));
                responseInfo.setmName(JsonUtils.getString("name", valueObj));
                responseInfo.setTimeZone(JsonUtils.getString("timeZone", valueObj));
                responseInfo.setDescription(JsonUtils.getString("description", valueObj));
            } catch (Exception e) {
                WebSiteLog.error("SplashJsonParser","parserData error", e);
            }
        }
        return responseInfo;
    }


}
