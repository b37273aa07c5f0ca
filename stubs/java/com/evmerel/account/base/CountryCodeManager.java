// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base;

import java.lang.reflect.Method;
import java.util.Locale;

/** The region the account servers are picked for, and the brand the calling app names. */
public final class CountryCodeManager {
    private static volatile CountryCodeManager instance;
    public String countryCode = Locale.getDefault().getCountry();
    public String brand = "";
    /** The device's region property: "CN" is the home market, anything else is overseas. */
    public final boolean overseas;
    public final boolean needAdaptTaiwan;

    private CountryCodeManager() {
        String region = getSystemProperty("ro.product.country.region", "");
        overseas = !"CN".equals(region);
        needAdaptTaiwan = "TW".equals(region);
    }

    public static CountryCodeManager getInstance() {
        if (instance == null) {
            synchronized (CountryCodeManager.class) {
                if (instance == null) {
                    instance = new CountryCodeManager();
                }
            }
        }
        return instance;
    }

    public static String getSystemProperty(String key, String defaultValue) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
