/*
 * Implements HostConfig with each of its six endpoint getters returning the empty string rather
 * than null, so callers always receive a non-null value for every endpoint.
 */
package com.vivo.analytics.host;

import com.vivo.analytics.config2.HostConfig;
import com.vivo.analytics.aopannotation.CN;

/**
 * Host configuration that supplies no URLs.
 */
@CN
public final class EmptyHostConfig implements HostConfig {

    private final boolean enabled;

    public EmptyHostConfig(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String getOrtUrl() {
        return "";
    }

    @Override
    public String getOnrtUrl() {
        return "";
    }

    @Override
    public String getMonitorUrl() {
        return "";
    }

    @Override
    public String getPrtUrl() {
        return "";
    }

    @Override
    public String getPnrtUrl() {
        return "";
    }

    @Override
    public String getBaseUrl() {
        return "";
    }
}
