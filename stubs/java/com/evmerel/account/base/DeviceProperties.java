// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base;

/** Device switches the SDK reads; the HTTP DNS service is used unless "persist.account.vhs.disable" is 1. */
public final class DeviceProperties {
    private static final DeviceProperties INSTANCE = new DeviceProperties();
    public final boolean disableVhs = "1".equals(get("persist.account.vhs.disable", "0"));

    public static DeviceProperties getInstance() {
        return INSTANCE;
    }

    public static String get(String key, String defaultValue) {
        return CountryCodeManager.getSystemProperty(key, defaultValue);
    }
}
