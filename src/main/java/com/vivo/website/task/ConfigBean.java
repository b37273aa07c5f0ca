/*
 * Holds the parsed common configuration that ConfigParser fills and ConfigTask writes into
 * preferences. The initial values matter: when the response has no data or no config object, these
 * values are what get stored. For example, mIsEnableProduct and mIsShowUpgradeOnDesktop start as
 * true and mJobScheduleDelay as 4, which match the parser's fallbacks for absent keys.
 */
package com.vivo.website.task;

import com.vivo.website.core.mvp.base.BaseResponseBean;

import java.util.HashSet;

public class ConfigBean extends BaseResponseBean {

    public String pushMsgId = "";
    public boolean mIsShowUpgradeOnDesktop = true;
    public boolean mIsNeedStore = false;
    public String mTimeFormat = "";
    public boolean mIsNeedOpenMessageCenter = false;
    public long mEwCheckLastInterval;
    public long mEwCheckBootInterval;
    public String mServiceCenterUrl = "";
    public String mPriceQueryUrl = "";
    public String mCookieWhiteList = "";
    public String mIsPrivacyCarry = "";
    public boolean mIsImageSizeCheckerOn = false;
    public boolean mIsLogOn = false;
    public int mApkSize = 0;
    public String mLogDownloadUrl = "";
    public String mLogApkEncrypt = "";
    public boolean mIsNeedOpenSearchEnter = false;
    public boolean mIsEnableCommunity = false;
    public String mCommunityDomain = "";
    public boolean mIsNeedOpenMemberCenter = false;
    public boolean mIsEnableProduct = true;
    public String mWarrantyPolicyUrl = "";
    public boolean mIsOpenScanQrEnter = false;
    /**
     * Replaced by a new set built from the scanCodeLink list each time a config object is parsed;
     * entries are never added to the existing set.
     */
    public HashSet<String> mScanQrWhiteList = new HashSet<>();
    public boolean mStateMatchRestrict = false;
    public int mJobScheduleDelay = 4;

    /**
     * ConfigTask writes the four remote fields to preferences only when mRemoteDownloadLink is
     * non-empty.
     */
    public String mRemoteDownloadLink = "";
    public int mRemoteFileSize = 0;
    public int mRemoteVersion = 0;
    public String mRemoteSha256 = "";

    // 端侧AI配置信息
    public String mDevicesAi = "";

    // 隐藏H5原生标题H5域名白名单
    public HashSet<String> mHideNativeTitleH5DomainList = new HashSet<>();

    // 需要顶格沉浸的H5域名列表
    public HashSet<String> mNeedImmersiveH5DomainList = new HashSet<>();

    /**
     * Starts as true and the parser also falls back to true, so login is required before
     * activation unless the server sends false.
     */
    public boolean mIsNeedLoginBeforeActivateEwCard = true;
    public boolean mIsGpUpdateNoRemindRepeat = false;
    public boolean mSupportGuestMode = false; // 是否支持游客模式

    /**
     * Prints only a subset of the fields; ConfigTask logs this string on a successful result.
     */
    @Override
    public String toString() {
        return "ConfigBean{" +
                "pushMsgId=" + pushMsgId +
                "mIsShowUpgradeOnDesktop=" + mIsShowUpgradeOnDesktop +
                ", mIsNeedStore=" + mIsNeedStore +
                ", mTimeFormat=" + mTimeFormat +
                ", mIsImageSizeCheckerOn=" + mIsImageSizeCheckerOn +
                ", mIsNeedOpenMessageCenter=" + mIsNeedOpenMessageCenter +
                ", mIsNeedOpenSearchEnter=" + mIsNeedOpenSearchEnter +
                ", mIsEnableCommunity=" + mIsEnableCommunity +
                ", mIsNeedOpenMemberCenter=" + mIsNeedOpenMemberCenter +
                ", mIsLogOn=" + mIsLogOn +
                ", mApkSize=" + mApkSize +
                ", mEwCheckBootInterval=" + mEwCheckBootInterval +
                ", mEwCheckLastInterval=" + mEwCheckLastInterval +
                ", mIsEnableProduct=" + mIsEnableProduct +
                ", mIsOpenScanQrEnter=" + mIsOpenScanQrEnter +
                '}';
    }
}
