/*
 * Turns the topic-info JSON into one flat list of display rows for the category screen: a question
 * section, a sub-category section, and spacer and divider rows around them. A response object is
 * created only when isSuccess accepts the JSON; it keeps the envelope code and message. Any
 * exception is logged and whatever was built so far is returned, so the result may be null or
 * partial.
 */
package faq.category;

import com.vivo.website.core.mvp.base.JsonParser;
import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.core.utils.JsonUtils;
import com.vivo.website.core.utils.StringUtils;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.faq.model.bean.FaqCategoryPageResponse;
import com.vivo.website.faq.model.bean.FaqItemCategoryBean;
import com.vivo.website.faq.model.bean.FaqItemQuestionBean;
import com.vivo.website.faq.unit.question.FaqItemLineViewBinder;
import com.vivo.website.faq.unit.question.FaqItemSpaceViewBinder;
import com.vivo.website.faq.unit.question.FaqItemTitleViewBinder;
import com.vivo.website.module.faq.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class FaqCategoryPageParser extends JsonParser<FaqCategoryPageResponse> {

    /**
     * Inserted into the heading of the question section.
     */
    private String categoryName;

    public FaqCategoryPageParser(String categoryName) {
        super();
        this.categoryName = categoryName;
    }

    @Override
    public FaqCategoryPageResponse parseObject(String content) {
        WebSiteLog.info("FaqCategoryPageParser", "FaqCategoryPageResponse parser start");
        FaqCategoryPageResponse faqCategoryPageResponse = null;
        try {
            JSONObject jsonObject = new JSONObject(content);
            // When the envelope is not a success the method returns null, which the presenter's
            // data validator rejects.
            if (isSuccess(jsonObject)) {
                WebSiteLog.info("FaqCategoryPageParser",
                        "FaqCategoryPageResponse parser, code==200");
                faqCategoryPageResponse = new FaqCategoryPageResponse();
                faqCategoryPageResponse.mCode = getCode(jsonObject);
                faqCategoryPageResponse.mMsg = getMsg(jsonObject);
                JSONObject dataObject = getDataObject(jsonObject);
                // A missing data object still returns the response, with code and message set and
                // an empty row list.
                if (dataObject == null) {
                    WebSiteLog.info("FaqCategoryPageParser",
                            "FaqCategoryPageResponse parser, data is null");
                } else {
                    JSONArray questionArray = JsonUtils.getJSONArray("questions", dataObject);
                    // Questions come first, under a heading built from common_question_title with
                    // categoryName filled in.
                    if (questionArray != null && questionArray.length() > 0) {
                        WebSiteLog.info("FaqCategoryPageParser",
                                "FaqCategoryPageResponse parser, has questions");
                        faqCategoryPageResponse.mCategoryPageList.add(
                                new FaqItemTitleViewBinder.FaqItemTitleViewBean(
                                        StringUtils.format(
                                                BaseApplication.getInstance().getResources(),
                                                R.string.common_question_title, categoryName),
                                        R.dimen.qb_px_30, R.dimen.qb_px_6));
                        for (int i = 0; i < questionArray.length(); i++) {
                            JSONObject questionObject = questionArray.getJSONObject(i);
                            faqCategoryPageResponse.mCategoryPageList.add(
                                    new FaqItemQuestionBean(
                                            JsonUtils.getLong("id", questionObject),
                                            JsonUtils.getString("title", questionObject),
                                            "",
                                            JsonUtils.getLong("categoryId", questionObject)));
                        }
                    }
                    JSONArray categoryArray = JsonUtils.getJSONArray("categories", dataObject);
                    if (categoryArray != null && categoryArray.length() > 0) {
                        WebSiteLog.info("FaqCategoryPageParser",
                                "FaqCategoryPageResponse parser, has categories");
                        // A spacer and a divider line separate the two sections, and are added
                        // only when questions were written above.
                        if (questionArray != null && questionArray.length() > 0) {
                            faqCategoryPageResponse.mCategoryPageList.add(
                                    new FaqItemSpaceViewBinder.FaqItemSpaceViewBean(
                                            R.dimen.qb_px_10));
                            faqCategoryPageResponse.mCategoryPageList.add(
                                    new FaqItemLineViewBinder.FaqItemLineViewBean(
                                            R.dimen.qb_px_1, R.dimen.qb_px_0, R.dimen.qb_px_0,
                                            R.color.common_color_0f000000));
                        }
                        // Sub-categories get a fixed heading from sub_category_title, then one row
                        // per entry with id, name and parentId.
                        faqCategoryPageResponse.mCategoryPageList.add(
                                new FaqItemTitleViewBinder.FaqItemTitleViewBean(
                                        R.string.sub_category_title,
                                        R.dimen.qb_px_30, R.dimen.qb_px_6));
                        for (int i = 0; i < categoryArray.length(); i++) {
                            JSONObject categoryObject = categoryArray.getJSONObject(i);
                            faqCategoryPageResponse.mCategoryPageList.add(
                                    new FaqItemCategoryBean(
                                            JsonUtils.getLong("id", categoryObject),
                                            JsonUtils.getString("name", categoryObject),
                                            JsonUtils.getLong("parentId", categoryObject)));
                        }
                    }
                    // A closing spacer follows whenever either section was written; for example, 2
                    // questions and 1 category give 8 rows (heading, 2 questions, spacer, line,
                    // heading, category, closing spacer), while 3 questions alone give 5.
                    if ((questionArray != null && questionArray.length() > 0)
                            || (categoryArray != null && categoryArray.length() > 0)) {
                        faqCategoryPageResponse.mCategoryPageList.add(
                                new FaqItemSpaceViewBinder.FaqItemSpaceViewBean(
                                        R.dimen.qb_px_20));
                    }
                }
            }
        } catch (Exception e) {
            // Parse errors, including a malformed entry partway through a loop, end parsing here
            // and leave the rows added before it in place.
            WebSiteLog.error("FaqCategoryPageParser", "FaqCategoryPageParser error", e);
        }
        return faqCategoryPageResponse;
    }

}
