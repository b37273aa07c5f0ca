package com.vivo.website.faq.model.bean;

import com.vivo.website.core.mvp.base.BaseBean;

/**
 * A hot search word.
 */
public class HotWordBean extends BaseBean {
    public int mId;
    public String mName;
}
