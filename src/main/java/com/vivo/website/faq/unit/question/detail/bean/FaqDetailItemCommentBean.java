package com.vivo.website.faq.unit.question.detail.bean;

import com.vivo.website.core.mvp.base.BaseBean;

/**
 * The helpful / not helpful row; mState 0 until the user answers.
 */
public class FaqDetailItemCommentBean extends BaseBean {
    public int mState;

    public FaqDetailItemCommentBean(int state) {
        mState = state;
    }
}
