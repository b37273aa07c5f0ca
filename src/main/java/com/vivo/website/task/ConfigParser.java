/*
 * Turns the common config JSON response into a ConfigBean for ConfigTask's listener. A failed
 * status yields null, and a missing data object yields a bean with only code and message set.
 * Otherwise the fields are copied from data.config and its nested objects. Keys read with an
 * explicit default keep that default when absent. Any exception is logged, and the bean as filled
 * so far is returned.
 */
package com.vivo.website.task;

import com.vivo.website.core.mvp.base.JsonParser;
import com.vivo.website.core.utils.JsonUtils;
import com.vivo.website.core.utils.WebSiteLog;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONObject;

public class ConfigParser extends JsonParser<ConfigBean> {
    @Override
    public ConfigBean parseObject(String responseString) {
        ConfigBean bean = null;

        try {
            WebSiteLog.info("ConfigJsonParser", "ConfigJsonParser parserData start");
            JSONObject jsonObject = new JSONObject(responseString);
            // isSuccess comes from JsonParser; when it fails, null tells the listener there is
            // nothing to store.
            if (!isSuccess(jsonObject)) {
                // 数据解析失败
                WebSiteLog.info("ConfigJsonParser", "ConfigJsonParser parserData, code not 200");
                return null;
            }

            bean = new ConfigBean();
            bean.setCode(JsonParser.getCode(jsonObject));
            bean.setMsg(JsonParser.getMsg(jsonObject));

            JSONObject data = JsonParser.getDataObject(jsonObject);
            if (data == null) {
                // 数据为空
                WebSiteLog.info("ConfigJsonParser", "ConfigJsonParser parserData, data is null");
                // Returned rather than null, so a successful empty response still reaches the
                // listener carrying every ConfigBean default.
                return bean;
            }

            JSONObject info = JsonUtils.getJSONObject("config", data);
            if (info != null) {
                // Defaults to true when absent, so the desktop upgrade point stays shown unless
                // the server turns it off.
                bean.mIsShowUpgradeOnDesktop = JsonUtils.getBooleanOrDefault("isDesktopUpgradePointOn", info, true);
                bean.mIsNeedStore = JsonUtils.getBoolean("needStore", info);
                bean.mPriceQueryUrl = JsonUtils.getString("priceQueryUrl", info);
                bean.mServiceCenterUrl = JsonUtils.getString("serviceCenterUrl", info);
                bean.mCookieWhiteList = JsonUtils.getString("cookieWhiteList", info);
                bean.mIsPrivacyCarry = JsonUtils.getString("privacyCarry", info);
                bean.mTimeFormat = JsonUtils.getString("timeFormat", info);
                bean.mIsImageSizeCheckerOn = JsonUtils.getBoolean("isImageCheckerOn", info);
                bean.mIsNeedOpenMessageCenter = JsonUtils.getBoolean("isNeedOpenMessageCenter", info);
                bean.mIsNeedOpenSearchEnter = JsonUtils.getBoolean("isNeedOpenSearchEnter", info);
                bean.mIsEnableCommunity = JsonUtils.getBoolean("isEnableCommunity", info);
                bean.mIsNeedOpenMemberCenter = JsonUtils.getBoolean("isNeedOpenMemberCenter", info);
                bean.mIsLogOn = JsonUtils.getBoolean("openFileManagement", info);
                // The fileManagementCli values fileSize, sha256 and zipPath are read only when
                // that object exists; otherwise they keep their defaults.
                JSONObject logInfo = JsonUtils.getJSONObject("fileManagementCli", info);
                if (logInfo != null) {
                    bean.mApkSize = JsonUtils.getInt("fileSize", logInfo);
                    bean.mLogApkEncrypt = JsonUtils.getString("sha256", logInfo);
                    bean.mLogDownloadUrl = JsonUtils.getString("zipPath", logInfo);
                }
                JSONObject warrantyInfo = JsonUtils.getJSONObject("warrantyInfos", info);
                if (warrantyInfo != null) {
                    // Both warranty intervals are longs taken from warrantyInfos; without that
                    // object they stay 0.
                    bean.mEwCheckBootInterval = JsonUtils.getLong("currentBootTime", warrantyInfo);
                    bean.mEwCheckLastInterval = JsonUtils.getLong("lastSelfStartInterval", warrantyInfo);
                }
                JSONObject communityInfo = JsonUtils.getJSONObject("communityConfig", info);
                if (communityInfo != null) {
                    // Overwrites the top-level isEnableCommunity read above whenever
                    // communityConfig exists, so the nested flag wins; for example, top-level true
                    // with nested false ends as false.
                    bean.mIsEnableCommunity = JsonUtils.getBoolean("isEnableCommunity", communityInfo);
                    bean.mCommunityDomain = JsonUtils.getString("communityDomain", communityInfo);
                }
                bean.mIsEnableProduct = JsonUtils.getBooleanOrDefault("isEnableProduct", info, true);
                bean.mWarrantyPolicyUrl = JsonUtils.getString("warrantyPolicyLink", info);
                bean.mIsOpenScanQrEnter = JsonUtils.getBoolean("scanCodeLinkSwitch", info);
                ArrayList<String> list = JsonUtils.getStringList("scanCodeLink", info);
                // Copied into a set, so duplicate entries collapse and order is lost; the set
                // replaces the default rather than merging with it.
                bean.mScanQrWhiteList = new HashSet<>(list);
                JSONObject remoteAssistance = JsonUtils.getJSONObject("remoteAssistance", info);
                // The remote assistance values are read only when that object is present;
                // ConfigTask later stores them only if zipPath was non-empty.
                if (remoteAssistance != null) {
                    bean.mRemoteDownloadLink = JsonUtils.getString("zipPath", remoteAssistance);
                    bean.mRemoteFileSize = JsonUtils.getInt("fileSize", remoteAssistance);
                    bean.mRemoteVersion = JsonUtils.getInt("version", remoteAssistance);
                    bean.mRemoteSha256 = JsonUtils.getString("sha256", remoteAssistance);
                }
                //获取端侧AI配置
                JSONObject deviceAi = JsonUtils.getJSONObject("deviceAi", info);
                if (deviceAi != null) {
                    // The whole deviceAi object is kept as its JSON text rather than parsed into
                    // fields; when it is absent, mDevicesAi stays empty.
                    bean.mDevicesAi = deviceAi.toString();
                } else {
                    WebSiteLog.debug("ConfigJsonParser", "DeviceAI no config");
                }

                //获取隐藏H5原生标题域名白名单
                ArrayList<String> hideNativeTitleH5DomainList = JsonUtils.getStringList("hideNativeTitleH5DomainList", info);
                bean.mHideNativeTitleH5DomainList = new HashSet<>(hideNativeTitleH5DomainList);
                //获取需要顶格沉浸的H5域名列表
                ArrayList<String> needImmersiveH5DomainList = JsonUtils.getStringList("needImmersiveH5DomainList", info);
                bean.mNeedImmersiveH5DomainList = new HashSet<>(needImmersiveH5DomainList);
                // Falls back to 4 when jobScheduleDelay is absent, the same value as the field's
                // initial one.
                bean.mJobScheduleDelay = JsonUtils.getIntOrDefault("jobScheduleDelay", info, 4);
                bean.mIsNeedLoginBeforeActivateEwCard = JsonUtils.getBooleanOrDefault("isNeedLoginBeforeActivateEwCard", info, true);
                bean.mIsGpUpdateNoRemindRepeat = JsonUtils.getBooleanOrDefault("isGpUpdateNoRemindRepeat", info, false);
                bean.mSupportGuestMode = JsonUtils.getBooleanOrDefault("supportGuestMode", info, false);
                bean.pushMsgId = JsonUtils.getString("pushMsgId", info);
            }
            bean.mStateMatchRestrict = JsonUtils.getBoolean("stateMatchRestrict", info);
        } catch (Exception e) {
            // Catching Exception covers malformed JSON and any JsonUtils failure; bean may then be
            // null or partly filled.
            WebSiteLog.error("ConfigJsonParser", "ConfigJsonParser error", e);
        }
        return bean;
    }
}
