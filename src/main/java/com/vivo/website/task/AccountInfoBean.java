/*
 * Gson-mapped response whose data object carries a privacy deep link and two special-offer flags;
 * the getter and setter expose that nested DataBean, and the link starts as an empty string until
 * a value is parsed into it.
 */
package com.vivo.website.task;

import com.google.gson.annotations.SerializedName;
import com.vivo.website.core.mvp.base.BaseBean;
import com.vivo.website.core.mvp.base.BaseResponseBean;

public final class AccountInfoBean extends BaseResponseBean {
    @SerializedName("data")
    private DataBean mData;

    public final DataBean getMData() {
        return this.mData;
    }

    public final void setMData(DataBean dataBean) {
        this.mData = dataBean;
    }

    public static final class DataBean extends BaseBean {
        @SerializedName("accountPrivacyDeepLinkUrl")
        public String accountPrivacyDeepLinkUrl = "";
        @SerializedName("isSpecialOfferEnabled")
        public boolean mIsSpecialOfferEnabled;
        @SerializedName("isSupportSpecialOffer")
        public boolean mIsSupportSpecialOffer;
    }
}
