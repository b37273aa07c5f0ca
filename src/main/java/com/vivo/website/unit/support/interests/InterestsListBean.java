package com.vivo.website.unit.support.interests;

import com.vivo.website.core.mvp.base.BaseItemBean;

import java.util.ArrayList;

import k2.c_2;

public final class InterestsListBean extends BaseItemBean {
    /**
     * Final and created empty, so the reference is never null.
     */
    @c_2("data")
    public final ArrayList<InterestsItemBean> mInterestListBean = new ArrayList<>();

}
