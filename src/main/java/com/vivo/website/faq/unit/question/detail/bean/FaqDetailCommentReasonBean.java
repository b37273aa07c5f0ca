package com.vivo.website.faq.unit.question.detail.bean;

import com.vivo.website.core.mvp.base.BaseBean;

/**
 * A reason the user can give for a not helpful answer.
 */
public class FaqDetailCommentReasonBean extends BaseBean {
    public long mId;
    public String mWord;

    public FaqDetailCommentReasonBean(long id, String word) {
        mId = id;
        mWord = word;
    }
}
