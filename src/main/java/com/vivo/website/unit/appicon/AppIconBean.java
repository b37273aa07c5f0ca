package com.vivo.website.unit.appicon;

import com.vivo.website.core.mvp.base.BaseBean;
import com.vivo.website.core.mvp.base.BaseResponseBean;

import com.google.gson.annotations.SerializedName;

/**
 * Response bean whose "data" object carries two icon URLs, each paired with a verification code.
 */
public final class AppIconBean extends BaseResponseBean {
    @SerializedName("data")
    public DataBean mData;

    public AppIconBean() {
        mData = new DataBean();
    }

    /**
     * True only when mData is null. The constructor always sets a DataBean, so a fresh bean is
     * never empty.
     */
    public final boolean isEmpty() {
        return mData == null;
    }

    /**
     * 基本的可用性检查
     *
     * @return true可用
     */
    public final boolean isValid() {
        // All four URL and code strings must be non-empty. The id and name are not checked.
        DataBean data = mData;
        if (data == null) {return false;}
        if (data.mElegantIconUrl == null || data.mElegantIconUrl.length() <= 0) {return false;}
        if (data.mElegantVerificationCode == null || data.mElegantVerificationCode.length() <= 0) {return false;}
        if (data.mSimpleIconUrl == null || data.mSimpleIconUrl.length() <= 0) {return false;}
        if (data.mSimpleVerificationCode == null || data.mSimpleVerificationCode.length() <= 0) {return false;}
        return true;
    }

    @Override
    public String toString() {
        return "AppIconBean(" + "mData=" + mData + ')';
    }

    public static final class DataBean extends BaseBean {
        @SerializedName("id")
        public int mId;
        @SerializedName("name")
        public final String mName;
        @SerializedName("elegantIconUrl")
        public final String mElegantIconUrl;
        @SerializedName("elegantVerificationCode")
        public final String mElegantVerificationCode;
        @SerializedName("simpleIconUrl")
        public final String mSimpleIconUrl;
        @SerializedName("simpleVerificationCode")
        public final String mSimpleVerificationCode;

        /**
         * Empty-string defaults let isValid call length() on a bean built here; such a bean fails
         * validation.
         */
        public DataBean() {
            this.mName = "";
            this.mElegantIconUrl = "";
            this.mElegantVerificationCode = "";
            this.mSimpleIconUrl = "";
            this.mSimpleVerificationCode = "";
        }

        @Override
        public String toString() {
            return "DataBean(" + "mId=" + mId + ", mName='" + mName + '\'' + ", mElegantIconUrl='" + mElegantIconUrl + '\'' + ", mElegantVerificationCode='" + mElegantVerificationCode + '\'' + ", mSimpleIconUrl='" + mSimpleIconUrl + '\'' + ", mSimpleVerificationCode='" + mSimpleVerificationCode + '\'' + ')';
        }

    }
}
