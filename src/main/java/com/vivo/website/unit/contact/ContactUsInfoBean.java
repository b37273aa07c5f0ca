/*
 * Gson bean for a contact-us response: the top-level data object holds a contactUs array, and each
 * element is mapped to a ContactUsBean.
 */
package com.vivo.website.unit.contact;

import com.vivo.website.core.mvp.base.BaseBean;
import com.vivo.website.core.mvp.base.BaseResponseBean;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public final class ContactUsInfoBean extends BaseResponseBean {

    @SerializedName("data")
    public DataBean mData;

    public static final class DataBean extends BaseBean {

        @SerializedName("contactUs")
        public ArrayList<ContactUsBean> mList;
    }

    public static final class ContactUsBean extends BaseBean {

        /**
         * An absent key keeps these empty-string defaults.
         */
        @SerializedName("icon")
        public String mIconUrl = "";

        @SerializedName("title")
        public String mTitle = "";

        @SerializedName("remark")
        public String mRemark = "";

        @SerializedName("jumpurl")
        public String mJumpUrl = "";

        @SerializedName("packagename")
        public String mPackageName = "";
    }
}
