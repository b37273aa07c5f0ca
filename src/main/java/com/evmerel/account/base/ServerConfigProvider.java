/*
 * Supplies fixed region and API-name strings to whatever consumes ServerConfig; both values are
 * constants.
 */
package com.evmerel.account.base;

public final class ServerConfigProvider implements ServerConfig {
    @Override
    public final String getRegion() {
        return "exampleglobal";
    }

    @Override
    public final String getApiName() {
        return "asia-usercenter-api";
    }
}
