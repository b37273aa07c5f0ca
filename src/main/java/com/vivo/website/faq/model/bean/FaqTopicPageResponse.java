package com.vivo.website.faq.model.bean;

import com.vivo.website.core.mvp.base.BaseBean;
import com.vivo.website.core.mvp.base.BaseResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The scene reply: the rows of the topic list.
 */
public class FaqTopicPageResponse extends BaseResponseBean {
    public List<BaseBean> mTopicsPageList = new ArrayList<>();
}
