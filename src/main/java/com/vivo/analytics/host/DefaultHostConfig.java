/*
 * Implements HostConfig with a constant host string for each endpoint. The strings share one
 * prefix and suffix and differ only by an endpoint segment between them, which getBaseUrl leaves
 * out. Nothing is read from settings.
 */
package com.vivo.analytics.host;

import com.vivo.analytics.config2.HostConfig;

public class DefaultHostConfig implements HostConfig {
    @Override
    public String getOrtUrl() {
        return "#placeholder1-#placeholder2ort-stsdk.example";
    }

    @Override
    public String getOnrtUrl() {
        return "#placeholder1-#placeholder2onrt-stsdk.example";
    }

    @Override
    public String getMonitorUrl() {
        return "#placeholder1-#placeholder2monitor-stsdk.example";
    }

    @Override
    public String getPrtUrl() {
        return "#placeholder1-#placeholder2prt-stsdk.example";
    }

    @Override
    public String getPnrtUrl() {
        return "#placeholder1-#placeholder2pnrt-stsdk.example";
    }

    @Override
    public String getBaseUrl() {
        return "#placeholder1-#placeholder2stsdk.example";
    }
}
