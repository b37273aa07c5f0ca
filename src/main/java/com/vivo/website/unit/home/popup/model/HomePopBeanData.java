package com.vivo.website.unit.home.popup.model;

import com.vivo.website.core.mvp.base.BaseResponseBean;

import k2.c_2;

public final class HomePopBeanData extends BaseResponseBean {

    /**
     * Starts as null; check getMData() before reading the popup.
     */
    @c_2("data")
    private HomePopBean mData = null;

    public final HomePopBean getMData() {
        return mData;
    }
}
