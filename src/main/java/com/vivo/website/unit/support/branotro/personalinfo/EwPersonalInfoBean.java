package com.vivo.website.unit.support.branotro.personalinfo;

import com.vivo.website.core.mvp.base.BaseResponseBean;

import k2.c_2;

public final class EwPersonalInfoBean extends BaseResponseBean {

    /**
     * Stays -1 unless assigned. mGender likewise defaults to the string "-1", not a number.
     */
    @c_2("respCode")
    public int mRespCode = -1;

    @c_2("userName")
    public String mUserName = "";

    @c_2("phoneNumber")
    public String mPhoneNumber = "";

    @c_2("sex")
    public String mGender = "-1";

    @c_2("activate")
    public int mActivate;

}
