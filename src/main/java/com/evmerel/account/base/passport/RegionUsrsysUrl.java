/*
 * Uses the same exact-match lookup as RegionPassportUrl, but for the user-system API host. Its
 * table has nine countries. Unknown or null codes give an empty host, and the brand is inherited.
 */
package com.evmerel.account.base.passport;

import java.util.HashMap;

public final class RegionUsrsysUrl extends RegionConfig {
    public static final HashMap usrsysDomains = new HashMap();
    public final String countryCode;

    public RegionUsrsysUrl(String str) {
        this.countryCode = str;
    }

    @Override
    public final String getHost() {
        HashMap hashMap = usrsysDomains;
        String str = this.countryCode;
        return hashMap.containsKey(str) ? (String) hashMap.get(str) : "";
    }

    static {
        usrsysDomains.put("UK", "uk-usrsys-api");
        usrsysDomains.put("TR", "tr-usrsys-api");
        usrsysDomains.put("AU", "au-usrsys-api");
        usrsysDomains.put("CO", "co-usrsys-api");
        usrsysDomains.put("CL", "cl-usrsys-api");
        usrsysDomains.put("PE", "pe-usrsys-api");
        usrsysDomains.put("MX", "mx-usrsys-api");
        // ZA does not follow the lowercase-code pattern: it maps to zasc-usrsys-api, not
        // za-usrsys-api.
        usrsysDomains.put("ZA", "zasc-usrsys-api");
        usrsysDomains.put("IL", "il-usrsys-api");
    }
}
