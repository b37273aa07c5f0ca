package com.vivo.website.faq.model.bean;

import com.vivo.website.core.mvp.base.BaseResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The question search reply: matching categories and questions.
 */
public class SearchByWordResponse extends BaseResponseBean {
    public List<FaqItemCategoryBean> mCategoryBeans = new ArrayList<>();
    public List<FaqItemQuestionBean> mQuestionBeans = new ArrayList<>();
}
