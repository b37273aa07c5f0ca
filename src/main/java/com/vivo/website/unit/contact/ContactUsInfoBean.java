package com.vivo.website.unit.contact;

import com.vivo.website.core.mvp.base.BaseBean;
import com.vivo.website.core.mvp.base.BaseResponseBean;

import java.util.ArrayList;

import json.JsonField;

public final class ContactUsInfoBean extends BaseResponseBean {

    @JsonField("data")
    public DataBean mData;

    /**
     * mList has no initializer, so it is null until parsing assigns it; check it before iterating.
     */
    public static final class DataBean extends BaseBean {

        @JsonField("contactUs")
        public ArrayList<ContactUsBean> mList;
    }

    /**
     * Every string starts as "" rather than null.
     */
    public static final class ContactUsBean extends BaseBean {

        @JsonField("icon")
        public String mIconUrl = "";

        @JsonField("title")
        public String mTitle = "";

        @JsonField("remark")
        public String mRemark = "";

        @JsonField("jumpurl")
        public String mJumpUrl = "";

        @JsonField("packagename")
        public String mPackageName = "";
    }
}
