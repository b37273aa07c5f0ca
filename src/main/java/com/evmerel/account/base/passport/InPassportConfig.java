/*
 * Region config that returns the in-passport host and a fixed brand string. IqooPassportConfig
 * overrides both.
 */
package com.evmerel.account.base.passport;

public class InPassportConfig extends RegionConfig {
    @Override
    public String getHost() {
        return "in-passport";
    }

    @Override
    public String getBrand() {
        return "vivo";
    }
}
