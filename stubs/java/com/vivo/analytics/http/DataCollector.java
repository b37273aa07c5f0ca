// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.http;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.analytics.config2.ConfigImpl;
import com.vivo.analytics.core.exception.HttpException;
import com.vivo.analytics.internal.AnalyticsCallback;
import com.vivo.analytics.internal.traffic.TrafficStats;

import java.nio.charset.Charset;
import java.util.Set;

/**
 * Builds the collector requests and runs them. An upload is a POST of the JSON payload, gzipped
 * and, when the appId's config asks, encrypted; headers tell the collector how it is coded.
 */
public final class DataCollector {
    private final Context context;
    private final boolean statsEnabled;

    public DataCollector(Context context, boolean statsEnabled) {
        this.context = context;
        this.statsEnabled = statsEnabled;
    }

    /** Marks a sampled request, then returns the call that runs it. */
    public ResponseCallback<NetResponse> withSpl(NetParams params, boolean spl) {
        if (spl) {
            params.addHeader("spl", "1");
        }
        return newCall(context, params, statsEnabled);
    }

    public static ResponseCallback<NetResponse> newCall(Context context, NetParams params, boolean statsEnabled) {
        return () -> {
            try {
                return NetResponse.of(new HttpCallImpl(params, new NetworkMonitor(context), null, null, statsEnabled).execute());
            } catch (HttpException e) {
                return NetResponse.failed(e);
            }
        };
    }

    public NetParams buildRequest(String data, String url, int eventType, boolean immediate, Set<String> forbidDbIds,
            AnalyticsCallback host, ConfigImpl appConfig, TrafficStats limiter) {
        NetParams params = new NetParams(1, url)
                .setBody(data.getBytes(Charset.forName("UTF-8")))
                .setCompress(true)
                .setEncrypt(appConfig.isEncryptEnabled())
                .setAllowedNetType(immediate ? appConfig.isImmediateOnlyWifi() : appConfig.isDelayOnlyWifi())
                .setTrafficStats(limiter, appConfig.getAppId(), immediate ? 1 : 2, String.valueOf(eventType))
                .addHeader("appId", appConfig.getAppId())
                .addHeader("eventType", String.valueOf(eventType))
                .addHeader("sdkVersion", host.getSdkVersion())
                .addHeader("compress", "gzip")
                .addHeader("encrypt", appConfig.isEncryptEnabled() ? "1" : "0");
        if (forbidDbIds != null && !forbidDbIds.isEmpty()) {
            params.addHeader("forbid", TextUtils.join(",", forbidDbIds));
        }
        return params;
    }

    /** Asks the config host for the old AES key of this appId. */
    public NetParams buildKeyRequest(ConfigImpl appConfig, AnalyticsCallback host) {
        return new NetParams(0, appConfig.getUniqueId())
                .setIgnoreNetType(true)
                .setQuery("appId=" + appConfig.getAppId() + "&sdkVersion=" + host.getSdkVersion());
    }
}
