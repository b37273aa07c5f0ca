/*
 * Region config with the fixed ru-passport host and a fixed brand string, and no lookup by
 * country.
 */
package com.evmerel.account.base.passport;

public final class RuPassportConfig extends RegionConfig {
    @Override
    public final String getBrand() {
        return "vivo";
    }

    @Override
    public final String getHost() {
        return "ru-passport";
    }
}
