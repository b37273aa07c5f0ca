package com.vivo.website.faq.unit.question.detail.bean;

import com.vivo.website.core.mvp.base.BaseBean;
import com.vivo.website.core.mvp.base.BaseResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The question detail reply: the page rows and the not helpful reasons.
 */
public class FaqQuestionDetailResponse extends BaseResponseBean {
    public List<BaseBean> mQuestionDetailPageList = new ArrayList<>();
    public ArrayList<FaqDetailCommentReasonBean> mReasonsList = new ArrayList<>();
}
