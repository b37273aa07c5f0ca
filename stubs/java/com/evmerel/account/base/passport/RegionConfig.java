// Stand-in for the maker's Passport SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base.passport;

/** A Passport server of one region: host name, brand domain and domain suffix. */
public abstract class RegionConfig {
    public abstract String getHost();

    /** The brand domain: by default the account servers' own. */
    public String getBrand() {
        return new com.evmerel.account.base.AsiaServerConfig().getRegion();
    }

    public String getPath() {
        return "com";
    }
}
