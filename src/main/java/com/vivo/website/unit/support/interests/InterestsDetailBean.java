package com.vivo.website.unit.support.interests;

import com.vivo.website.core.mvp.base.BaseResponseBean;

import k2.c_2;

public final class InterestsDetailBean extends BaseResponseBean {
    /**
     * Null until assigned, so callers check it before reading fields.
     */
    @c_2("data")
    public InterestsItemBean mData;

}
