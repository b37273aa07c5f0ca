/*
 * Push message payload that Gson fills field by field from the JSON keys named in the
 * SerializedName annotations.
 */
package com.vivo.website.unit.community.push;

import com.vivo.website.core.mvp.base.BaseResponseBean;

import com.google.gson.annotations.SerializedName;

public class PushMessageInfo extends BaseResponseBean {

    @SerializedName("messageSource")
    public int mMessageType;

    @SerializedName("subMessageSource")
    public int mSubMessageType;

    @SerializedName("imgUrl")
    public String mImgUrl;

    @SerializedName("pushTitle")
    public String mPushTitle;

    @SerializedName("pushContent")
    public String mPushContent;

    @SerializedName("linkType")
    public int mLinkType;

    @SerializedName("linkUrl")
    public String mLinkUrl;

    @SerializedName("linkUrlNew")
    public String mLinkUrlNew;

    /**
     * Without an annotation these two take keys spelled exactly as the field names, or keep 0 when
     * absent.
     */
    public long mMessageId;
    public long mRecTime;
}
