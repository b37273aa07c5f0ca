/*
 * ServerConfig returning a fixed region and a fixed API name, whatever the device or brand.
 */
package com.evmerel.account.base;

public final class GlobalServerConfig implements ServerConfig {
    @Override
    public final String getRegion() {
        return "vivoglobal";
    }

    @Override
    public final String getApiName() {
        return "in-usercenter-api";
    }
}
