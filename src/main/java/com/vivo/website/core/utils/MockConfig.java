/*
 * Reads two system properties once, when the class loads, to set a country override and a mock
 * switch.
 */
package com.vivo.website.core.utils;

public class MockConfig {

    public static String country;
    public static String defaultCountry;
    public static boolean mockEnabled;
    /**
     * Declared above the static block, so this is set before the block reads it. An empty property
     * falls back to the region code from CountryUtils.
     */
    private static final String mockCountry = readMockCountry();


    static {
        //  设置国家
        country = mockCountry;
        if (StringUtils.isEmpty(mockCountry)) {
            country = CountryUtils.getRegionCode();
        }
        // defaultCountry keeps the value chosen at load, while country is a public field that code
        // elsewhere can reassign.
        defaultCountry = country;

        mockEnabled = readMockEnabled();

    }

    private static boolean readMockEnabled() {
        // Only the exact value "1" turns mocking on. Any other value, or a missing property,
        // leaves it off.
        return "1".equals(ReflectionUtil.getSystemProperty("website.mock", ""));
    }


    private static String readMockCountry() {
        return ReflectionUtil.getSystemProperty("website.mock.country", "");
    }

}
