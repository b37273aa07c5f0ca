/*
 * Gson maps the member center response, whose "data" object carries the member's name,
 * introduction, link, benefit strings and numeric level. The strings and the benefit list start
 * empty, so missing keys leave usable values rather than null. mData itself stays null when "data"
 * is absent.
 */
package com.vivo.website.unit.support.membercenter;

import com.vivo.website.core.mvp.base.BaseBean;
import com.vivo.website.core.mvp.base.BaseResponseBean;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class MemberCenterBean extends BaseResponseBean {

    @SerializedName("data")
    public DataBean mData;

    /**
     * Holds the fields of the "data" object; each field that has a default keeps it when its key
     * is missing.
     */
    public static final class DataBean extends BaseBean {

        @SerializedName("memberName")
        public String mMemberName = "";

        @SerializedName("memberIntroduction")
        public String mMemberIntroduction = "";

        @SerializedName("memberLink")
        public String mMemberLink = "";

        @SerializedName("memberBenefits")
        public List<String> mMemberBenefits = new ArrayList<>();

        /**
         * The level is 0 when the key is missing.
         */
        @SerializedName("memberLevel")
        public int mMemberLevel;

    }
}
