/*
 * Gson response bean carrying only the respCode value, which stays -1 when the field is absent.
 */
package com.vivo.website.unit.support.branotro.completepersonalinfo;

import com.vivo.website.core.mvp.base.BaseResponseBean;

import com.google.gson.annotations.SerializedName;

public final class EwCompletePersonalInfoBean extends BaseResponseBean {
    @SerializedName("respCode")
    public int mRespCode = -1;
}
