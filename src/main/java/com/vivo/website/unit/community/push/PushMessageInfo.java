package com.vivo.website.unit.community.push;

import com.vivo.website.core.mvp.base.BaseResponseBean;

import json.JsonField;

/**
 * The JSON keys differ from the field names, so match fields by the annotation values.
 */
public class PushMessageInfo extends BaseResponseBean {

    @JsonField("messageSource")
    public int mMessageType;

    @JsonField("subMessageSource")
    public int mSubMessageType;

    @JsonField("imgUrl")
    public String mImgUrl;

    @JsonField("pushTitle")
    public String mPushTitle;

    @JsonField("pushContent")
    public String mPushContent;

    @JsonField("linkType")
    public int mLinkType;

    @JsonField("linkUrl")
    public String mLinkUrl;

    @JsonField("linkUrlNew")
    public String mLinkUrlNew;

    /**
     * These two have no JSON key, so parsing leaves them at 0 until code sets them.
     */
    public long mMessageId;
    public long mRecTime;
}
