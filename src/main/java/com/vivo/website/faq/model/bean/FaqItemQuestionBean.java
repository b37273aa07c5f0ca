package com.vivo.website.faq.model.bean;

import com.vivo.website.core.mvp.base.BaseBean;

/**
 * An FAQ question row: its id, title, optional text and category.
 */
public class FaqItemQuestionBean extends BaseBean {
    public long mId;
    public String mTitle;
    public String mContent;
    public long mCategoryId;

    public FaqItemQuestionBean(long id, String title, String content, long categoryId) {
        mId = id;
        mTitle = title;
        mContent = content;
        mCategoryId = categoryId;
    }
}
