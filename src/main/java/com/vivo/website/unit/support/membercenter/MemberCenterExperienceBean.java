package com.vivo.website.unit.support.membercenter;

import com.vivo.website.core.mvp.base.BaseBean;
import com.vivo.website.core.mvp.base.BaseResponseBean;

import k2.c_2;

public final class MemberCenterExperienceBean extends BaseResponseBean {

    @c_2("data")
    public DataBean mData;

    public static final class DataBean extends BaseBean {

        /**
         * Both flags are false until assigned. mData itself stays null until assigned.
         */
        @c_2("hadRequestSuccess")
        public boolean mIsHadRequestSuccess;

        @c_2("currentRequest")
        public boolean mIsCurrentRequestSuccess;

    }

}
