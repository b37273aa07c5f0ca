// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base;

import java.util.Locale;

/** The host of one smaller region, named after its country code (for example "uk-usrsys-api"). */
public final class RegionalAccountHost extends BaseServerConfig {
    private final String countryCode;

    public RegionalAccountHost(String countryCode) {
        this.countryCode = countryCode;
    }

    @Override
    public String getApiName() {
        return countryCode.toLowerCase(Locale.ROOT) + "-usrsys-api";
    }
}
