/*
 * Server config for eu-usercenter-api. It implements ServerConfig directly and returns the default
 * region itself instead of inheriting it.
 */
package com.evmerel.account.base;

public final class EuUsercenterServerConfig implements ServerConfig {
    @Override
    public String getRegion() {
        return "vivoglobal";
    }

    @Override
    public String getApiName() {
        return "eu-usercenter-api";
    }
}
