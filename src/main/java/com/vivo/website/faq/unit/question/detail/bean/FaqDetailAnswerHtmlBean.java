/*
 * Holds one HTML answer block: the markup, which the detail page renders through HtmlCompat, plus
 * the question and category ids.
 */
package com.vivo.website.faq.unit.question.detail.bean;

import com.vivo.website.core.mvp.base.BaseBean;

/**
 * An HTML answer block of a question detail.
 */
public class FaqDetailAnswerHtmlBean extends BaseBean {
    public long mQuestionId;
    public String mHtml;
    public long mCategoryId;

    public FaqDetailAnswerHtmlBean(long questionId, String html, long categoryId) {
        mQuestionId = questionId;
        mHtml = html;
        mCategoryId = categoryId;
    }
}
