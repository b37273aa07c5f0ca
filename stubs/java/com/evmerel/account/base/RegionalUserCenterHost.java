// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base;

import java.util.Locale;

/** The host of one smaller region, named after its country code (for example "uk-usercenter-api"). */
public final class RegionalUserCenterHost extends BaseServerConfig {
    private final String countryCode;

    public RegionalUserCenterHost(String countryCode) {
        this.countryCode = countryCode;
    }

    @Override
    public String getApiName() {
        return countryCode.toLowerCase(Locale.ROOT) + "-usercenter-api";
    }
}
