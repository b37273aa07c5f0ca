package com.vivo.website.manual.mvp.model.bean;

import com.vivo.website.core.mvp.base.BaseBean;

/**
 * A manual search row; mKey is the keyword the row was found for.
 */
public class SearchBaseBean extends BaseBean {
    public String mKey;
}
