/*
 * Region config whose host is in-usrsys-api. getHost is final, so subclasses can change only the
 * brand.
 */
package com.evmerel.account.base.passport;

public class InUsrsysConfig extends RegionConfig {
    @Override
    public final String getHost() {
        return "in-usrsys-api";
    }
}
