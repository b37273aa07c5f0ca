package com.vivo.website.faq.model.bean;

import com.vivo.website.core.mvp.base.BaseBean;
import com.vivo.website.core.mvp.base.BaseResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The category reply: the rows of the question list.
 */
public class FaqQuestionListPageResponse extends BaseResponseBean {
    public List<BaseBean> mQuestionListPageList = new ArrayList<>();
}
