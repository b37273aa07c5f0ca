/*
 * Gson maps the personal info response into these fields, with "sex" stored as mGender. Defaults
 * such as -1 for respCode and "-1" for sex show that the key was absent.
 */
package com.vivo.website.unit.support.branotro.personalinfo;

import com.vivo.website.core.mvp.base.BaseResponseBean;

import com.google.gson.annotations.SerializedName;

public final class EwPersonalInfoBean extends BaseResponseBean {

    @SerializedName("respCode")
    public int mRespCode = -1;

    @SerializedName("userName")
    public String mUserName = "";

    @SerializedName("phoneNumber")
    public String mPhoneNumber = "";

    @SerializedName("sex")
    public String mGender = "-1";

    @SerializedName("activate")
    public int mActivate;

}
