/*
 * Turns a JSON reply into a FaqQuestionListPageResponse whose list holds display rows: a top
 * spacer, one question bean per array entry, then a bottom spacer. If isSuccess rejects the body,
 * the result is null. If the data object or the questions array is missing or empty, the result is
 * a response with code and message but an empty list. The presenter later reads that list's size
 * to choose between showing rows and showing a no-data state.
 */
package app.faq.question;

import com.vivo.website.core.mvp.base.JsonParser;
import com.vivo.website.core.utils.AppLog;
import com.vivo.website.core.utils.JsonUtils;
import com.vivo.website.faq.model.bean.FaqItemQuestionBean;
import com.vivo.website.faq.model.bean.FaqQuestionListPageResponse;
import com.vivo.website.faq.unit.question.FaqItemSpaceViewBinder;
import com.vivo.website.module.faq.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class FaqQuestionListPageParser extends JsonParser<FaqQuestionListPageResponse> {
    private static final String TAG = "FaqQuestionListPageParser";

    @Override
    public FaqQuestionListPageResponse parseObject(String jsonStr) {
        AppLog.i(TAG, "FaqQuestionListPageResponse parser start");
        FaqQuestionListPageResponse response = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Only a body accepted by isSuccess yields a response object; every other body returns
            // null, and showResult treats null like an empty result.
            if (isSuccess(jsonObject)) {
                AppLog.i(TAG, "FaqQuestionListPageResponse parser, code==200");
                response = new FaqQuestionListPageResponse();
                response.mCode = getCode(jsonObject);
                response.mMsg = getMsg(jsonObject);

                JSONObject data = getDataObject(jsonObject);
                if (data == null) {
                    AppLog.i(TAG, "FaqQuestionListPageResponse parser, data is null");
                    // An absent data object still gives a non-null response, so callers see the
                    // code and message with no rows.
                    return response;
                }

                JSONArray questionArray = JsonUtils.getJSONArray("questions", data);
                if (questionArray != null && questionArray.length() > 0) {
                    AppLog.i(TAG, "FaqQuestionListPageResponse parser, has questions");
                    // Spacers are added only around at least one question, so an empty list means
                    // no questions; three questions give five rows: spacer, three beans, spacer.
                    FaqItemSpaceViewBinder.FaqItemSpaceViewBean topSpaceData =
                            new FaqItemSpaceViewBinder.FaqItemSpaceViewBean(R.dimen.qb_px_10);
                    response.mQuestionListPageList.add(topSpaceData);
                    for (int i = 0; i < questionArray.length(); i++) {
                        JSONObject object = questionArray.getJSONObject(i);
                        long id = JsonUtils.getLong("id", object);
                        String content = JsonUtils.getString("title", object);
                        long categoryId = JsonUtils.getLong("categoryId", object);
                        // The third constructor argument is always an empty string here; only id,
                        // title and category id come from the JSON.
                        FaqItemQuestionBean questionBean = new FaqItemQuestionBean(id, content, "", categoryId);
                        response.mQuestionListPageList.add(questionBean);

                    }
                    FaqItemSpaceViewBinder.FaqItemSpaceViewBean bottomSpaceData =
                            new FaqItemSpaceViewBinder.FaqItemSpaceViewBean(R.dimen.qb_px_20);
                    response.mQuestionListPageList.add(bottomSpaceData);
                }
            }
        } catch (Exception e) {
            // Exceptions are logged, not thrown. The method returns whatever response was assigned
            // before the failure, which is null when the body is not valid JSON.
            AppLog.e(TAG, "FaqQuestionListPageParser error", e);
        }
        return response;
    }
}
