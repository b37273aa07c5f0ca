package com.vivo.website.faq.model.bean;

import com.vivo.website.core.mvp.base.BaseBean;

/**
 * An FAQ scene card: icon, name and description.
 */
public class FaqItemSceneBean extends BaseBean {
    public long mId;
    public String mIcon;
    public String mName;
    public String mDesc;
}
