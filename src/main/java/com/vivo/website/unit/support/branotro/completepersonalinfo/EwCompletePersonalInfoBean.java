package com.vivo.website.unit.support.branotro.completepersonalinfo;

import com.vivo.website.core.mvp.base.BaseResponseBean;

import serialization.JsonFieldName;

public final class EwCompletePersonalInfoBean extends BaseResponseBean {
    @JsonFieldName("respCode")
    public int mRespCode = -1;
}
