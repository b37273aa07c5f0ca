/*
 * Fetches the current privacy terms and user agreement version numbers and saves each positive one
 * through PrefsHelper. A GsonParser parses the response into PrivacyBean, and the request is built
 * with a retry count of 1. The listener acts only on a 200 result with a non-null bean and nested
 * data, and it keeps the stored version for any value of 0 or below.
 */
package com.vivo.website.task;

import com.google.gson.annotations.SerializedName;
import com.vivo.website.core.mvp.base.BaseBean;
import com.vivo.website.core.mvp.base.BaseResponseBean;
import com.vivo.website.core.mvp.base.GsonParser;
import com.vivo.website.core.net.ApiEndpoints;
import com.vivo.website.core.net.okwapper.RequestBuilder;
import com.vivo.website.core.net.vivo.CommonDataLoader;
import com.vivo.website.core.net.vivo.NetRequest;
import com.vivo.website.core.utils.WebSiteLog;

import preferences.PrefsHelper;

public class PrivacyConfigTask implements Runnable {

    private void requestPrivacyVersion() {
        WebSiteLog.info("PrivacyConfigTask", "requestVersionCode");
        CommonDataLoader.loadAsync(new CommonDataLoader.RequestSupplier<PrivacyBean>() {
            @Override
            public NetRequest<PrivacyBean> provideRequest() {
                final String configUrl = ApiEndpoints.buildWebsiteUrl("/api/serverVersion/query");
                RequestBuilder builder = new RequestBuilder();
                PrivacyDataListener dataListener = new PrivacyDataListener();
                GsonParser<PrivacyBean> parser = new GsonParser<>(PrivacyBean.class);
                return new NetRequest.Builder<PrivacyBean>(configUrl)
                    .setClient(builder)
                    .setRetryCount(1)
                    .setParser(parser)
                    .setResultCallback(dataListener)
                    .build();
            }
        });
    }

    @Override
    public void run() {
        requestPrivacyVersion();
    }

    private static class PrivacyDataListener implements NetRequest.ResultCallback<PrivacyBean> {
        @Override
        public void onResult(int code, String msg, String rawData, PrivacyBean bean, int attempt, NetRequest<PrivacyBean> request) {
            // Logged before the code check, so the server's own code shows up even when the result
            // is not 200.
            if (bean != null) {
                WebSiteLog.info("PrivacyConfigTask", "PrivacyDataListenerImpl onDataLoaded, code=" + bean.mCode);
            }
            if (code == 200 && bean != null) {
                PrivacyBean.PrivacyVersionBean privacyVersionBean = bean.mPrivacyVersionBean;
                // Checked before reading the versions, so a null data field never reaches the
                // comparisons.
                if (privacyVersionBean != null) {
                    int privacyVersionCode = privacyVersionBean.mPrivacyTermsVersion;
                    int userAgreementVersionCode = privacyVersionBean.mUserAgreementVersion;
                    WebSiteLog.info("PrivacyConfigTask", "PrivacyDataListenerImpl onDataLoaded success, privacyVersionCode=" + privacyVersionCode + ";userAgreementVersionCode=" + userAgreementVersionCode);
                    // Zero is the value when the key is absent, so only a positive number replaces
                    // the stored version; for example, 3 is saved, while 0 or -1 keeps the old
                    // one.
                    if (privacyVersionCode > 0) {
                        WebSiteLog.info("PrivacyConfigTask", "PrivacyDataListenerImpl onDataLoaded success, privacyVersionCode valid");
                        PrefsHelper.setStatementMainPrivacyStatusNewVer(privacyVersionCode);
                    }
                    // Handled independently of the privacy version, so one can update while the
                    // other keeps its stored value.
                    if (userAgreementVersionCode > 0) {
                        WebSiteLog.info("PrivacyConfigTask", "PrivacyDataListenerImpl onDataLoaded success, userAgreementVersionCode valid");
                        PrefsHelper.setUserAgreementStatusNewVersion(userAgreementVersionCode);
                    }
                }
            }
        }
    }

    /**
     * Fields map by their SerializedName keys, with data holding the version object.
     */
    public static class PrivacyBean extends BaseResponseBean {
        @SerializedName("data")
        public PrivacyVersionBean mPrivacyVersionBean = new PrivacyVersionBean();

        /**
         * Version numbers start at 0, which the listener treats as unset.
         */
        public static class PrivacyVersionBean extends BaseBean {
            @SerializedName("privacyTermsVersion")
            public int mPrivacyTermsVersion = 0;

            @SerializedName("userAgreementVersion")
            public int mUserAgreementVersion = 0;

            @SerializedName("additionalPrivacyTermsVersion")
            public int mEwAddPrivacyTermsVersion = 0;
        }
    }
}
