package com.vivo.website.faq.model.bean;

import com.vivo.website.core.mvp.base.BaseBean;
import com.vivo.website.core.mvp.base.BaseResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The topic reply: the rows of a topic page (questions and categories).
 */
public class FaqCategoryPageResponse extends BaseResponseBean {
    public List<BaseBean> mCategoryPageList = new ArrayList<>();
}
