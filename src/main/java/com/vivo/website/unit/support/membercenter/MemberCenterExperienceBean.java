/*
 * Gson maps the experience response, whose "data" object carries two flags read from
 * "hadRequestSuccess" and "currentRequest". Each flag is false when its key is missing, and mData
 * is null when "data" is absent.
 */
package com.vivo.website.unit.support.membercenter;

import com.vivo.website.core.mvp.base.BaseBean;
import com.vivo.website.core.mvp.base.BaseResponseBean;

import com.google.gson.annotations.SerializedName;

public final class MemberCenterExperienceBean extends BaseResponseBean {

    @SerializedName("data")
    public DataBean mData;

    public static final class DataBean extends BaseBean {

        @SerializedName("hadRequestSuccess")
        public boolean mIsHadRequestSuccess;

        @SerializedName("currentRequest")
        public boolean mIsCurrentRequestSuccess;

    }

}
