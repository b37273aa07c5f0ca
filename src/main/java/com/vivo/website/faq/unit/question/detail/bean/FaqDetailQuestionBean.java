package com.vivo.website.faq.unit.question.detail.bean;

import com.vivo.website.core.mvp.base.BaseBean;

/**
 * The question title row of a question detail.
 */
public class FaqDetailQuestionBean extends BaseBean {
    public String mTitle;

    public FaqDetailQuestionBean(String title) {
        mTitle = title;
    }
}
