/*
 * Turns the question-detail JSON reply into a FaqQuestionDetailResponse. Its
 * mQuestionDetailPageList is a flat, ordered list of row beans for the page, and its mReasonsList
 * holds the feedback reasons. Rows are appended in a fixed order: the question title and answer
 * content, then a comment divider and comment row. An optional related-questions block with
 * spacers, a line and a heading follows, and the list ends with a spacer, a line and a feed row.
 * FaqQuestionDetailPresenterImpl attaches this parser to its queryDetail request and checks the
 * list size and mCode of the result.
 */
package app.faq.detail;

import com.vivo.website.core.mvp.base.JsonParser;
import com.vivo.website.core.utils.AppLog;
import com.vivo.website.core.utils.JsonUtils;
import com.vivo.website.faq.model.bean.FaqItemQuestionBean;
import com.vivo.website.faq.unit.question.FaqItemLineViewBinder;
import com.vivo.website.faq.unit.question.FaqItemSpaceViewBinder;
import com.vivo.website.faq.unit.question.FaqItemTitleViewBinder;
import com.vivo.website.faq.unit.question.detail.bean.FaqDetailAnswerHtmlBean;
import com.vivo.website.faq.unit.question.detail.bean.FaqDetailAnswerImageBean;
import com.vivo.website.faq.unit.question.detail.bean.FaqDetailAnswerVideoBean;
import com.vivo.website.faq.unit.question.detail.bean.FaqDetailCommentReasonBean;
import com.vivo.website.faq.unit.question.detail.bean.FaqDetailItemCommentBean;
import com.vivo.website.faq.unit.question.detail.bean.FaqDetailItemCommentDivideBean;
import com.vivo.website.faq.unit.question.detail.bean.FaqDetailItemFeedBean;
import com.vivo.website.faq.unit.question.detail.bean.FaqDetailQuestionBean;
import com.vivo.website.faq.unit.question.detail.bean.FaqQuestionDetailResponse;
import com.vivo.website.module.faq.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析问题详情
 */
public class FaqQuestionDetailParser extends JsonParser<FaqQuestionDetailResponse> {

    private static final String TAG = "FaqQuestionDetailParser";
    /**
     * A content entry whose type equals neither this constant nor the video one becomes an HTML
     * answer row.
     */
    private static final String FQ_DETAIL_CONTENT_TYPE_IMG = "img";
    private static final String FQ_DETAIL_CONTENT_TYPE_VIDEO = "video";

    @Override
    public FaqQuestionDetailResponse parseObject(String jsonString) {
        AppLog.d(TAG, "FaqQuestionDetailResponse parser start");
        // Stays null unless isSuccess accepts the reply. Once it is assigned, it is returned even
        // if a later step throws, so a caller can receive a partly filled list.
        FaqQuestionDetailResponse response = null;
        try {
            JSONObject dataObject = new JSONObject(jsonString);
            if (isSuccess(dataObject)) {
                AppLog.d(TAG, "FaqQuestionDetailResponse parser code==200");
                response = new FaqQuestionDetailResponse();
                // 解析状态码
                response.mCode = JsonParser.getCode(dataObject);
                // 解析错误信息
                response.mMsg = JsonParser.getMsg(dataObject);

                // When the reply has no data object, the response keeps its code and message but
                // has an empty page list, which ResponseValidator and handleResponse both treat as
                // no data.
                JSONObject data = getDataObject(dataObject);
                if (data == null) {
                    AppLog.d(TAG, "FaqQuestionDetailResponse parser data is null");
                    return response;
                }
                // 解析问题和答案
                JSONObject questionObject = JsonUtils.getJSONObject("question", data);
                if (questionObject != null) {
                    AppLog.d(TAG, "FaqQuestionDetailResponse parser, has question");
                    long quesId = JsonUtils.getLong("id", questionObject);
                    String quesTitle = JsonUtils.getString("title", questionObject);
                    long categoryId = JsonUtils.getLong("categoryId", questionObject);
                    //问题标题
                    FaqDetailQuestionBean questionTitle = new FaqDetailQuestionBean(quesTitle);
                    // The title row is added before any content, so it is the first row whenever a
                    // question object exists.
                    response.mQuestionDetailPageList.add(questionTitle);

                    JSONArray contenArray = JsonUtils.getJSONArray("content", questionObject);
                    if (contenArray != null) {
                        AppLog.d(TAG, "FaqQuestionDetailResponse parser, has question_content");
                        for (int i = 0; i < contenArray.length(); i++) {
                            // getJSONObject throws if an element is not an object; the catch below
                            // then ends parsing and the rows added so far remain.
                            JSONObject contentObject = contenArray.getJSONObject(i);
                            String type = JsonUtils.getString("type", contentObject);
                            // The payload of every content type is read from the key "date" and
                            // passed unchanged to whichever bean is built.
                            String data1 = JsonUtils.getString("date", contentObject);
                            //问题答案内容
                            if (FQ_DETAIL_CONTENT_TYPE_IMG.equals(type)) {
                                int width = JsonUtils.getInt("width", contentObject);
                                int height = JsonUtils.getInt("height", contentObject);
                                FaqDetailAnswerImageBean answerContent =
                                        new FaqDetailAnswerImageBean(data1, width, height);
                                response.mQuestionDetailPageList.add(answerContent);
                            } else if (FQ_DETAIL_CONTENT_TYPE_VIDEO.equals(type)) {
                                FaqDetailAnswerVideoBean answerContent =
                                        new FaqDetailAnswerVideoBean(data1);
                                response.mQuestionDetailPageList.add(answerContent);
                            } else {
                                // Any other type value becomes an HTML row, which also carries the
                                // question id and category id read above.
                                FaqDetailAnswerHtmlBean answerContent =
                                        new FaqDetailAnswerHtmlBean(quesId, data1, categoryId);
                                response.mQuestionDetailPageList.add(answerContent);
                            }
                        }
                    }

                }
                //评论区
                response.mQuestionDetailPageList.add(new FaqDetailItemCommentDivideBean());
                // The divider above and this comment row are added whenever a data object exists,
                // even without a question, so such a list is never empty.
                response.mQuestionDetailPageList.add(new FaqDetailItemCommentBean(0));

                //解析相关问题
                JSONArray questionsArray = JsonUtils.getJSONArray("questions", data);
                // The related block, with its spacers, line and heading, is only added when the
                // array has at least one entry; an empty array adds nothing.
                if (questionsArray != null && questionsArray.length() > 0) {
                    AppLog.d(TAG, "FaqQuestionDetailResponse parser, has questions");
                    response.mQuestionDetailPageList
                            .add(new FaqItemSpaceViewBinder.FaqItemSpaceViewBean(
                                    R.dimen.qb_px_10));
                    response.mQuestionDetailPageList
                            .add(new FaqItemLineViewBinder.FaqItemLineViewBean(
                                    R.dimen.qb_px_1, R.dimen.qb_px_0
                                    , R.dimen.qb_px_0, R.color.common_color_0f000000));
                    response.mQuestionDetailPageList
                            .add(new FaqItemSpaceViewBinder.FaqItemSpaceViewBean(
                                    R.dimen.qb_px_10));
                    response.mQuestionDetailPageList.add(
                            new FaqItemTitleViewBinder.FaqItemTitleViewBean(
                                    R.string.related_question_title, R.dimen.qb_px_20,
                                    R.dimen.qb_px_6));
                    for (int i = 0; i < questionsArray.length(); i++) {
                        JSONObject relatedObject = questionsArray.getJSONObject(i);
                        long id = JsonUtils.getLong("id", relatedObject);
                        String title = JsonUtils.getString("title", relatedObject);
                        long categoryId = JsonUtils.getLong("categoryId", relatedObject);
                        // For related questions the third argument is always an empty string.
                        FaqItemQuestionBean questionItemBean =
                                new FaqItemQuestionBean(id, title, "", categoryId);
                        response.mQuestionDetailPageList.add(questionItemBean);
                    }
                }

                //解析底部反馈评论
                response.mQuestionDetailPageList
                        .add(new FaqItemSpaceViewBinder.FaqItemSpaceViewBean(
                                R.dimen.qb_px_8));
                response.mQuestionDetailPageList
                        .add(new FaqItemLineViewBinder.FaqItemLineViewBean(
                                R.dimen.qb_px_1, R.dimen.qb_px_0
                                , R.dimen.qb_px_0, R.color.common_color_0f000000));
                // Example: a question with two content entries and one related question yields 13
                // rows: title, two answers, divider, comment, spacer, line, spacer, heading,
                // question, spacer, line and this feed row.
                response.mQuestionDetailPageList.add(new FaqDetailItemFeedBean());

                //添加评论分类列表
                JSONArray reasonsArray = JsonUtils.getJSONArray("reasons", data);
                // Unlike the related block, this check lets an empty array through, which simply
                // adds nothing. Reasons go to mReasonsList, not into the page rows.
                if (reasonsArray != null) {
                    AppLog.d(TAG, "FaqQuestionDetailResponse parser, has reasons");
                    for (int i = 0; i < reasonsArray.length(); i++) {
                        JSONObject reasonObject = reasonsArray.getJSONObject(i);
                        long id = JsonUtils.getLong("id", reasonObject);
                        String word = JsonUtils.getString("word", reasonObject);
                        FaqDetailCommentReasonBean reasonBean =
                                new FaqDetailCommentReasonBean(id, word);
                        response.mReasonsList.add(reasonBean);
                    }
                }
            }
        } catch (Exception e) {
            // Any JSON or other exception is logged and swallowed, and the method then returns
            // null or the partial response built so far.
            AppLog.e(TAG, "FaqQuestionDetailResponse parser error", e);
        }
        return response;
    }
}
