/*
 * Gson maps the delete response into this class, which carries only respCode; the value stays -1
 * when the key is absent.
 */
package com.vivo.website.unit.support.branotro.personalinfo;

import com.vivo.website.core.mvp.base.BaseResponseBean;

import com.google.gson.annotations.SerializedName;

public final class EwPersonalInfoDeleteBean extends BaseResponseBean {

    @SerializedName("respCode")
    public int mRespCode = -1;

}
