/*
 * Holds a community push message that Gson maps from JSON, with checks for whether to show it. A
 * message counts as valid when it has a title and a link. It is shown only while the notification
 * switch is on and the selected region matches the system region.
 */
package com.vivo.website.unit.community.push;

import android.text.TextUtils;

import com.vivo.website.core.mvp.base.BaseResponseBean;
import com.vivo.website.core.utils.manager.LocaleManager;

import com.google.gson.annotations.SerializedName;

import app.settings.AppPreferences;

/**
 * 社区划词推送消息
 */

public class CommunityMessageInfo extends BaseResponseBean {

    @SerializedName("messageSource")
    public int mMessageType;
    @SerializedName("subMessageSource")
    public int mSubMessageType;
    @SerializedName("pushTitle")
    public String mPushTitle;
    @SerializedName("pushContent")
    public String mPushContent;
    @SerializedName("linkUrl")
    public String mLinkUrl;
    @SerializedName("linkType")
    public int mLinkType;

    public long mMessageId;

    // 推送开关打开且当前地区与系统地区一致时才展示通知
    public boolean isShowPushNotification() {

        // For example, a selected region "IN" against a system region "in" matches. An empty
        // selected region always gives false.
        return AppPreferences.isMessageCenterNotifyOn() && !TextUtils.isEmpty(LocaleManager.getInstance().getSelectedRegion()) && LocaleManager
                .getInstance()
                .getSelectedRegion()
                .equalsIgnoreCase
                (LocaleManager.getInstance().getSystemRegion());
    }

    public boolean isValid() {
        // The content may be empty. The title and link may not.
        return !TextUtils.isEmpty(mPushTitle) && !TextUtils.isEmpty(mLinkUrl);
    }

}
