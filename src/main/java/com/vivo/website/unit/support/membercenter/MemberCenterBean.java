package com.vivo.website.unit.support.membercenter;

import com.vivo.website.core.mvp.base.BaseBean;
import com.vivo.website.core.mvp.base.BaseResponseBean;

import java.util.ArrayList;
import java.util.List;

import k2.c_2;

public final class MemberCenterBean extends BaseResponseBean {

    /**
     * Null until assigned.
     */
    @c_2("data")
    public DataBean mData;

    public static final class DataBean extends BaseBean {

        /**
         * Strings default to empty and benefits to an empty list, so unset fields read as blank
         * rather than null. mMemberLevel defaults to 0.
         */
        @c_2("memberName")
        public String mMemberName = "";

        @c_2("memberIntroduction")
        public String mMemberIntroduction = "";

        @c_2("memberLink")
        public String mMemberLink = "";

        @c_2("memberBenefits")
        public List<String> mMemberBenefits = new ArrayList<>();

        @c_2("memberLevel")
        public int mMemberLevel;

    }
}
