/*
 * Turns a JSON search response into a SearchResultBean whose mList is filled according to the data
 * object's state: state 1 adds ModeBean entries from modeList, and state 2 adds MenuBean entries
 * from menuList. Code and message from the envelope are copied first, and captcha and state are
 * always read when a data object is present.
 */
package manual.parse;

import com.vivo.website.core.mvp.base.JsonParser;
import com.vivo.website.core.utils.JsonUtils;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.manual.mvp.model.bean.SearchResultBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchResultParser extends JsonParser<SearchResultBean> {
    @Override
    public SearchResultBean parseObject(String result) {
        return parseSearchResult(result);
    }

    private SearchResultBean parseSearchResult(String result) {
        SearchResultBean bean = null;
        try {
            WebSiteLog.info("SearchResultParser", "parseResult start");
            JSONObject object = new JSONObject(result);
            // A rejected response returns null straight away, while a missing data object below
            // still returns a bean with only code and message.
            if (!isSuccess(object)) {
                WebSiteLog.info("SearchResultParser", "parseResult code!=200");
                return null;
            }
            bean = new SearchResultBean();
            bean.setCode(getCode(object));
            bean.setMsg(getMsg(object));
            JSONObject dataObject = getDataObject(object);
            if (dataObject == null) {
                WebSiteLog.info("SearchResultParser", "parseResult dataObject == null");
                return bean;
            }
            bean.mCaptcha = JsonUtils.getString("captcha", dataObject);
            bean.mState = JsonUtils.getInt("state", dataObject);

            // The two state checks are independent ifs; a state other than 1 or 2 adds nothing to
            // mList, leaving only captcha and state set.
            if (bean.mState == 1) {
                WebSiteLog.info("SearchResultParser", "parseResult test manual search result");
                JSONArray jsonArray = JsonUtils.getJSONArray("modeList", dataObject);
                // A missing or empty array adds nothing; entries are appended in array order.
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Null elements are skipped; getJSONObject throws for a non-object
                        // element, which ends parsing and returns the bean with the entries added
                        // so far.
                        if (jsonObject != null) {
                            WebSiteLog.info("SearchResultParser", "parseResult test manual search result, has subBean");
                            SearchResultBean.ModeBean bean1 = new SearchResultBean.ModeBean();
                            bean1.mModeStr = JsonUtils.getString("modeStr", jsonObject);
                            bean1.mLanCode = JsonUtils.getString("languageCode", jsonObject);
                            bean1.mKey = JsonUtils.getString("key", jsonObject);
                            bean.mList.add(bean1);
                        }
                    }
                }
            }

            if (bean.mState == 2) {
                WebSiteLog.info("SearchResultParser", "parseResult manual search result");
                JSONArray jsonArray = JsonUtils.getJSONArray("menuList", dataObject);
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject != null) {
                            WebSiteLog.info("SearchResultParser", "parseResult manual search result, has subBean");
                            SearchResultBean.MenuBean bean1 = new SearchResultBean.MenuBean();
                            // Note the mapping: menu2 fills mTitle and menu1 fills mRemark.
                            bean1.mTitle = JsonUtils.getString("menu2", jsonObject);
                            bean1.mRemark = JsonUtils.getString("menu1", jsonObject);
                            bean1.mPageId = JsonUtils.getInt("pageId", jsonObject);
                            bean1.mKey = JsonUtils.getString("key", jsonObject);
                            bean.mList.add(bean1);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are logged and swallowed; bean is returned as built so far, or null if
            // the failure came before it was created.
            WebSiteLog.error("SearchResultParser", "ManualDetailParser error", e);
        }
        return bean;
    }
}
