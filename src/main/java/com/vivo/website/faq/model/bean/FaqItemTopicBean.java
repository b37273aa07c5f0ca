package com.vivo.website.faq.model.bean;

import com.vivo.website.core.mvp.base.BaseBean;

/**
 * An FAQ topic: a row of the topic list.
 */
public class FaqItemTopicBean extends BaseBean {
    public long mId;
    public String mName;
    public long mParentId;

    public FaqItemTopicBean(long id, String name, long parentId) {
        mId = id;
        mName = name;
        mParentId = parentId;
    }
}
