// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.config2;

/** Host templates of the collector; UrlManager fills their region placeholders. */
public interface HostConfig {
    String getOrtUrl();

    String getOnrtUrl();

    String getMonitorUrl();

    String getPrtUrl();

    String getPnrtUrl();

    String getBaseUrl();
}
