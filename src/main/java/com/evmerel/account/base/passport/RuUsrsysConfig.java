/*
 * Region config with the fixed ru-usrsys-api host, and the brand is inherited.
 */
package com.evmerel.account.base.passport;

public final class RuUsrsysConfig extends RegionConfig {
    @Override
    public final String getHost() {
        return "ru-usrsys-api";
    }
}
