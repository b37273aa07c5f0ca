package com.vivo.website.unit.support.branotro.personalinfo;

import com.vivo.website.core.mvp.base.BaseResponseBean;

import k2.c_2;

public final class EwPersonalInfoDeleteBean extends BaseResponseBean {

    /**
     * The only field. It stays -1 unless a response code is assigned.
     */
    @c_2("respCode")
    public int mRespCode = -1;

}
