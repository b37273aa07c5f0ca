/*
 * Fetches the common configuration asynchronously and persists it. Both run() and requestConfig
 * issue the request, but requestConfig first records a callback, which the listener then calls
 * after the result whether it succeeded or not. On a 200 result with a bean, the listener copies
 * each field into AppPreferences, WebsiteConfig, PrefsHelper and AnalyticsLogger. It also requests
 * member-center experience when the task was built with true, and records a new push recall id.
 */
package com.vivo.website.task;

import android.text.TextUtils;

import com.vivo.website.core.net.ApiEndpoints;
import com.vivo.website.core.net.okwapper.RequestBuilder;
import com.vivo.website.core.net.vivo.CommonDataLoader;
import com.vivo.website.core.net.vivo.NetRequest;
import com.vivo.website.core.utils.WebSiteLog;

import app.log.AnalyticsLogger;

import app.settings.AppPreferences;

import preferences.PrefsHelper;
import preferences.WebsiteConfig;

import com.vivo.website.unit.support.membercenter.MemberCenterExperienceManager;

public class ConfigTask implements Runnable {

    /**
     * Set only through requestConfig; run() leaves it as is, so a task started via run() notifies
     * nobody unless requestConfig was called earlier on the same instance.
     */
    private ConfigCallback callback;
    /**
     * Chosen at construction; HostConfigTask passes true when the domain changes.
     */
    private boolean needRequestExperience = false;

    public ConfigTask() {
    }

    public ConfigTask(boolean need) {
        this.needRequestExperience = need;
    }

    /**
     * The parameter only sets the member center preference. Whether experience is requested
     * depends on needRequestExperience, so a task built with false never requests it, even when
     * the server enables the member center.
     */
    private void processMemberCenter(boolean need) {
        WebSiteLog.info("ConfigTask", "processMemberCenter");
        AppPreferences.setMemberCenterOpen(need);
        if (needRequestExperience) {
            WebSiteLog.info("ConfigTask", "processMemberCenter requestMemberExperience");
            MemberCenterExperienceManager.INSTANCE.requestExperience();
        }
    }

    private void requestConfigUrl() {
        WebSiteLog.info("ConfigTask", "requestConfigUrl");
        CommonDataLoader.loadAsync(new CommonDataLoader.RequestSupplier<ConfigBean>() {
            @Override
            public NetRequest<ConfigBean> provideRequest() {
                String configUrl = ApiEndpoints.buildWebsiteUrl("/api/common/configs");
                RequestBuilder builder = new RequestBuilder();
                ConfigParser parser = new ConfigParser();
                ConfigDataListener dataListener = new ConfigDataListener();
                return new NetRequest.Builder<ConfigBean>(configUrl)
                    .setClient(builder)
                    .setRetryCount(0)
                    .setParser(parser)
                    .setResultCallback(dataListener)
                    .build();
            }
        });
    }

    public void requestConfig(ConfigCallback callback) {
        this.callback = callback;
        requestConfigUrl();
    }

    @Override
    public void run() {
        requestConfigUrl();
    }

    /**
     * Non-static so it can read callback and needRequestExperience of the enclosing task.
     */
    private class ConfigDataListener implements NetRequest.ResultCallback<ConfigBean> {

        @Override
        public void onResult(int code, String msg, String rawData, ConfigBean bean, int attempt, NetRequest<ConfigBean> request) {
            WebSiteLog.info("ConfigTask", "ConfigDataListenerImpl onDataLoaded");
            if (code == 200 && bean != null) {
                WebSiteLog.info("ConfigTask", "ConfigDataListenerImpl onDataLoaded success, configBean=" + bean);
                AppPreferences.setSupportStore(bean.mIsNeedStore);
                AppPreferences.setPriceQueryUrl(bean.mPriceQueryUrl);
                // Empty values are skipped, so an earlier stored time format or service center URL
                // is kept; most other fields are written even when empty or default.
                if (!TextUtils.isEmpty(bean.mTimeFormat)) {
                    AppPreferences.setTimeFormat(bean.mTimeFormat);
                }
                if (!TextUtils.isEmpty(bean.mServiceCenterUrl)) {
                    AppPreferences.setServiceCenterUrl(bean.mServiceCenterUrl);
                }
                WebsiteConfig.setCookieWhiteList(bean.mCookieWhiteList);
                AppPreferences.setEwLastCheckInterval(bean.mEwCheckLastInterval);
                AppPreferences.setEwBootCheckInterval(bean.mEwCheckBootInterval);
                WebsiteConfig.setImageCheckerOn(bean.mIsImageSizeCheckerOn);
                AppPreferences.setAppUpgradeShowOnDesktop(bean.mIsShowUpgradeOnDesktop);
                AppPreferences.setMessageCenterOpen(bean.mIsNeedOpenMessageCenter);
                AppPreferences.setMessageMatchRestrictState(bean.mStateMatchRestrict);
                AppPreferences.setLogOn(bean.mIsLogOn);
                AppPreferences.setApkSize(bean.mApkSize);
                AppPreferences.setAppJobServiceDelay(bean.mJobScheduleDelay);
                AppPreferences.setLogApkEncrypt(bean.mLogApkEncrypt);
                AppPreferences.setLogDownloadUrl(bean.mLogDownloadUrl);
                AppPreferences.setSearchEnterOpen(bean.mIsNeedOpenSearchEnter);
                AppPreferences.setCommunityEnabled(bean.mIsEnableCommunity);
                WebsiteConfig.setCommunityHost(bean.mCommunityDomain);
                processMemberCenter(bean.mIsNeedOpenMemberCenter);
                AppPreferences.setProductEnabled(bean.mIsEnableProduct);
                AppPreferences.setWarrantyPolicyUrl(bean.mWarrantyPolicyUrl);
                AppPreferences.setScanQrEnterState(bean.mIsOpenScanQrEnter);
                AppPreferences.setScanQrWhiteList(bean.mScanQrWhiteList);
                // The four remote assistance values are written together only when a download link
                // exists, so a response without a link leaves the stored package details
                // unchanged.
                if (!TextUtils.isEmpty(bean.mRemoteDownloadLink)) {
                    AppPreferences.setRemoteApkSize(bean.mRemoteFileSize);
                    AppPreferences.setRemoteApkEncrypt(bean.mRemoteSha256);
                    AppPreferences.setRemoteDownloadUrl(bean.mRemoteDownloadLink);
                    AppPreferences.setRemoteApkVersion(bean.mRemoteVersion);
                }
                PrefsHelper.setHideNativeTitleH5DomainList(bean.mHideNativeTitleH5DomainList);
                PrefsHelper.setNeedImmersiveH5DomainList(bean.mNeedImmersiveH5DomainList);
                //保存端侧AI配置
                AnalyticsLogger.setDeviceAi(bean.mDevicesAi);
                AppPreferences.setNeedLoginBeforeActivateEwCard(bean.mIsNeedLoginBeforeActivateEwCard);
                AppPreferences.setGooglePlayUpdateNoRemindRepeat(bean.mIsGpUpdateNoRemindRepeat);
                AppPreferences.setSupportGuestMode(bean.mSupportGuestMode);

                //收到新的消息撤回任务, 记录pushMsgId
                if (!TextUtils.isEmpty(bean.pushMsgId)) {
                    String pushMsgId = AppPreferences.getPushMessageId();
                    if (!bean.pushMsgId.equals(pushMsgId)) {
                        AppPreferences.setPushMessageId(bean.pushMsgId);
                        AppPreferences.setPushMessageRecallCount(0);
                        WebSiteLog.info("ConfigTask", "接收到新的消息撤回任务, pushMsgId: " + bean.pushMsgId);
                    }
                }
            }

            // Outside the success branch, so the caller is told loading finished even for a failed
            // or unparsed response.
            if (callback != null) {
                callback.onConfigLoaded();
            }
        }
    }

    /**
     * Invoked once per result, after any preferences have been written.
     */
    public interface ConfigCallback {
        void onConfigLoaded();
    }
}
