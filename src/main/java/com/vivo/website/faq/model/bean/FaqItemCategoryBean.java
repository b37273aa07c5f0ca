package com.vivo.website.faq.model.bean;

import com.vivo.website.core.mvp.base.BaseBean;

/**
 * An FAQ category: a row of a topic page or of the search results.
 */
public class FaqItemCategoryBean extends BaseBean {
    public long mId;
    public String mName;
    public long mParentId;

    public FaqItemCategoryBean(long id, String name, long parentId) {
        mId = id;
        mName = name;
        mParentId = parentId;
    }
}
