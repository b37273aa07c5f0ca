// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.net;

import android.content.Context;

import com.vivo.analytics.config2.ConfigImpl;
import com.vivo.analytics.data.Identifiable;
import com.vivo.analytics.device.NetworkUtil;
import com.vivo.analytics.http.DataCollector;
import com.vivo.analytics.http.NetParams;
import com.vivo.analytics.http.NetResponse;
import com.vivo.analytics.http.ResponseCallback;
import com.vivo.analytics.internal.AnalyticsCallback;
import com.vivo.analytics.warn.DbRecord;
import com.vivo.analytics.warn.ReportService;
import com.vivo.analytics.warn.RequestLogger;

/** The SDK's client for its config and monitor requests. */
public final class HttpClient {
    private final Context context;
    private final String appId;
    private final RequestLogger logger;
    private final long timeoutMillis;

    private HttpClient(HttpClientBuilder b) {
        this.context = b.context;
        this.appId = b.appId;
        this.logger = b.logger;
        this.timeoutMillis = b.timeoutMillis;
    }

    public String getAppId() {
        return appId;
    }

    public ResponseCallback<NetResponse> newCall(NetParams params) {
        params.setTimeouts(timeoutMillis, timeoutMillis);
        if (logger != null) {
            logger.log(params);
        }
        return DataCollector.newCall(context, params, false);
    }

    /** The remote config request of an appId: GET {conf/query}?appId=..&sdkVersion=..&vid=.. */
    public NetParams createConfigParams(ConfigImpl config, AnalyticsCallback host) {
        return new NetParams(0, config.getOpenId())
                .setIgnoreNetType(true)
                .setQuery("appId=" + config.getAppId() + "&sdkVersion=" + host.getSdkVersion()
                        + "&vid=" + config.getVid() + "&netType=" + NetworkUtil.getNetType());
    }

    /** Creates the service of the given type, keeping its records in the given store. */
    public <T> T register(Class<T> service, DbRecord record, Identifiable.ServiceProviderFactory factory) {
        if (service != ReportService.class) {
            throw new IllegalArgumentException("unknown service " + service);
        }
        return service.cast(new ReportService(this, record, factory));
    }

    public static final class HttpClientBuilder {
        private final Context context;
        private String appId;
        private RequestLogger logger;
        private long timeoutMillis = 15000;

        public HttpClientBuilder(Context context) {
            this.context = context;
        }

        public HttpClientBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public HttpClientBuilder setRequestLogger(RequestLogger logger) {
            this.logger = logger;
            return this;
        }

        public HttpClientBuilder useDefaults() {
            timeoutMillis = 15000;
            return this;
        }

        public HttpClient build() {
            return new HttpClient(this);
        }
    }
}
