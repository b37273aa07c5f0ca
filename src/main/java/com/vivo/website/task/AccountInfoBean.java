package com.vivo.website.task;

import com.vivo.website.core.mvp.base.BaseBean;
import com.vivo.website.core.mvp.base.BaseResponseBean;

public final class AccountInfoBean extends BaseResponseBean {
    @k2.c_2("data")
    private DataBean mData;

    /**
     * mData has no initializer, so it is null until set; check it before reading DataBean fields.
     */
    public final DataBean getMData() {
        return this.mData;
    }

    public final void setMData(DataBean dataBean) {
        this.mData = dataBean;
    }

    public static final class DataBean extends BaseBean {
        @k2.c_2("accountPrivacyDeepLinkUrl")
        public String accountPrivacyDeepLinkUrl = "";
        @k2.c_2("isSpecialOfferEnabled")
        public boolean mIsSpecialOfferEnabled;
        @k2.c_2("isSupportSpecialOffer")
        public boolean mIsSupportSpecialOffer;
    }
}
