/*
 * Region config with the fixed sca-usrsys-api host, and the brand is inherited.
 */
package com.evmerel.account.base.passport;

public final class ScaUsrsysConfig extends RegionConfig {
    @Override
    public final String getHost() {
        return "sca-usrsys-api";
    }
}
