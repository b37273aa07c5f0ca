package com.vivo.website.manual.mvp.model.bean;

import com.vivo.website.core.mvp.base.BaseResponseBean;

/**
 * One manual page: its HTML, its title and whether the manual is open.
 */
public class ManualDetailBean extends BaseResponseBean {
    public String mHtml;
    public boolean mIsOpen;
    public String mTitle;
}
