/*
 * Asks the server for the default website domain and switches to it when it differs from the
 * stored host. The parser returns a bean only when the response succeeds and data contains
 * defaultDomain. The listener ignores empty or blank domains and compares the rest with
 * WebsiteConfig's current host. On a change it stores the new host and schedules a
 * ConfigTask(true) on the background executor, so configuration is fetched again and member
 * experience is requested.
 */
package com.vivo.website.task;

import com.vivo.website.core.mvp.base.BaseResponseBean;
import com.vivo.website.core.mvp.base.JsonParser;
import com.vivo.website.core.net.ApiEndpoints;
import com.vivo.website.core.net.okwapper.RequestBuilder;
import com.vivo.website.core.net.vivo.CommonDataLoader;
import com.vivo.website.core.net.vivo.NetRequest;
import com.vivo.website.core.utils.JsonUtils;
import com.vivo.website.core.utils.StringUtils;
import com.vivo.website.core.utils.WebSiteLog;

import org.json.JSONObject;

import preferences.WebsiteConfig;

import executor.BackgroundExecutor;

public class HostConfigTask implements Runnable {

    private void requestHostUrl() {
        WebSiteLog.info("HostConfigTask", "requestHotsUrl");
        CommonDataLoader.loadAsync(new CommonDataLoader.RequestSupplier<HostBean>() {
            @Override
            public NetRequest<HostBean> provideRequest() {
                String hostConfigUrl = ApiEndpoints.buildWebsiteUrl("/api/common/getDefaultDomain");
                RequestBuilder builder = new RequestBuilder();
                HostParser parser = new HostParser();
                HostDataListener dataListener = new HostDataListener();
                return new NetRequest.Builder<HostBean>(hostConfigUrl)
                    .setClient(builder)
                    .setRetryCount(0)
                    .setParser(parser)
                    .setResultCallback(dataListener)
                    .build();
            }
        });
    }

    @Override
    public void run() {
        requestHostUrl();
    }

    private static class HostDataListener implements NetRequest.ResultCallback<HostBean> {

        @Override
        public void onResult(int code, String msg, String rawData, HostBean bean, int attempt, NetRequest<HostBean> request) {
            WebSiteLog.info("HostConfigTask", "HostJsonParser onDataLoaded");
            if (code == 200 && bean != null) {
                WebSiteLog.info("HostConfigTask", "HostJsonParser onDataLoaded success");
                // A domain that StringUtils considers empty or blank never replaces the current
                // host.
                if (StringUtils.isEmpty(bean.mDefaultDomain) || StringUtils.isBlank(bean.mDefaultDomain)) {
                    // 域名为空，不进行域名改变
                    return;
                }
                String currentHost = WebsiteConfig.getWebsiteHost(ApiEndpoints.getExpwebHost());
                // Uses exact String.equals, so any difference in case or a trailing slash counts
                // as a change and triggers a new config fetch.
                if (!bean.mDefaultDomain.equals(currentHost)) {
                    WebSiteLog.info("HostConfigTask", "HostJsonParser onDataLoaded, domain change");
                    WebsiteConfig.setWebsiteHost(bean.mDefaultDomain);
                    // Runs after setWebsiteHost, so the follow-up config task starts only once the
                    // new host has been stored; the true flag also makes it request member
                    // experience.
                    BackgroundExecutor.execute(new ConfigTask(true));
                } else {
                    WebSiteLog.info("HostConfigTask", "HostJsonParser onDataLoaded, domain no change");
                }
            }
        }
    }

    private static class HostParser extends JsonParser<HostBean> {

        @Override
        public HostBean parseObject(String responseString) {
            HostBean bean = null;
            try {
                WebSiteLog.info("HostJsonParser", "HostJsonParser parserData start");
                JSONObject jsonObject = new JSONObject(responseString);
                if (!isSuccess(jsonObject)) {
                    // 数据解析失败
                    return null;
                }

                bean = new HostBean();
                bean.setCode(JsonParser.getCode(jsonObject));
                bean.setMsg(JsonParser.getMsg(jsonObject));

                JSONObject data = JsonParser.getDataObject(jsonObject);
                // A missing data object or defaultDomain key returns null even though the status
                // was success, so the listener does nothing.
                if (data == null) {
                    // 数据为空
                    return null;
                }

                if (!data.has("defaultDomain")) {
                    return null;
                }

                bean.mDefaultDomain = JsonUtils.getString("defaultDomain", data);
            } catch (Exception e) {
                // On an exception the partly built bean, or null, is returned; a bean without its
                // domain keeps the empty default and is ignored by the listener.
                WebSiteLog.error("HostJsonParser", "HostJsonParser", e);
            }
            return bean;
        }
    }

    private static class HostBean extends BaseResponseBean {

        /**
         * Empty by default, which the listener treats as no change.
         */
        public String mDefaultDomain = "";
    }
}
