/*
 * Turns a JSON response string into a ManualDetailBean, copying code and message from the
 * envelope, then the page HTML, open flag and title from its data object.
 */
package manual.parse;

import com.vivo.website.core.mvp.base.JsonParser;
import com.vivo.website.core.utils.JsonUtils;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.manual.mvp.model.bean.ManualDetailBean;

import org.json.JSONObject;

public class ManualDetailParser extends JsonParser<ManualDetailBean> {
    @Override
    public ManualDetailBean parseObject(String result) {
        return parseManualDetail(result);
    }

    private ManualDetailBean parseManualDetail(String result) {
        // Stays null unless isSuccess accepts the response, so callers get null for a rejected
        // response or malformed JSON.
        ManualDetailBean bean = null;
        try {
            WebSiteLog.info("ManualDetailParser", "parseResult start");
            JSONObject object = new JSONObject(result);
            if (isSuccess(object)) {
                WebSiteLog.info("ManualDetailParser", "parseResult code==200");
                bean = new ManualDetailBean();
                bean.setCode(getCode(object));
                bean.setMsg(getMsg(object));
                JSONObject jsonObject = getDataObject(object);
                // A successful response without a data object still yields a bean with only code
                // and message set.
                if (jsonObject != null) {
                    WebSiteLog.info("ManualDetailParser", "parserResult has data");
                    bean.mHtml = JsonUtils.getString("pageHtml", jsonObject);
                    bean.mIsOpen = JsonUtils.getBoolean("instructionManualIsOpen", jsonObject);
                    bean.mTitle = JsonUtils.getString("title", jsonObject);
                }
            }
        } catch (Exception e) {
            // Exceptions are logged and swallowed; a bean created before the failure is returned
            // partly filled.
            WebSiteLog.error("ManualDetailParser", "ManualDetailParser error", e);
        }
        return bean;
    }
}
