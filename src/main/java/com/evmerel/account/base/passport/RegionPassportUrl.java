/*
 * Region config that picks the passport host by country code from a static table filled once when
 * the class loads. getHost looks up the stored code and returns an empty string for any code
 * missing from the table. The match is exact and case-sensitive, so "de" finds nothing. The brand
 * is a fixed string.
 */
package com.evmerel.account.base.passport;

import java.util.HashMap;

public final class RegionPassportUrl extends RegionConfig {
    public final String countryCode;
    /**
     * Raw HashMap shared by all instances, holding 37 codes. It is public and mutable, so an entry
     * changed anywhere changes the host of every instance.
     */
    public static final HashMap passportDomains = new HashMap();

    public RegionPassportUrl(String str) {
        // A null code is accepted, because HashMap allows a null key. It finds no entry, so the
        // host is empty.
        this.countryCode = str;
    }

    @Override
    public final String getBrand() {
        return "vivo";
    }

    @Override
    public final String getHost() {
        HashMap hashMap = passportDomains;
        String str = this.countryCode;
        // Example: "FR" gives "fr-passport". "GB" is not in the table, which uses "UK", so it
        // gives "".
        return hashMap.containsKey(str) ? (String) hashMap.get(str) : "";
    }

    static {
        // Each host is the lowercase country code followed by -passport.
        passportDomains.put("DE", "de-passport");
        passportDomains.put("FR", "fr-passport");
        passportDomains.put("ES", "es-passport");
        passportDomains.put("IT", "it-passport");
        passportDomains.put("PL", "pl-passport");
        passportDomains.put("UK", "uk-passport");
        passportDomains.put("CZ", "cz-passport");
        passportDomains.put("AT", "at-passport");
        passportDomains.put("PT", "pt-passport");
        passportDomains.put("HU", "hu-passport");
        passportDomains.put("RS", "rs-passport");
        passportDomains.put("AL", "al-passport");
        passportDomains.put("BA", "ba-passport");
        passportDomains.put("ME", "me-passport");
        passportDomains.put("MK", "mk-passport");
        passportDomains.put("NL", "nl-passport");
        passportDomains.put("RO", "ro-passport");
        passportDomains.put("BG", "bg-passport");
        passportDomains.put("GR", "gr-passport");
        passportDomains.put("IE", "ie-passport");
        passportDomains.put("HR", "hr-passport");
        passportDomains.put("SI", "si-passport");
        passportDomains.put("CY", "cy-passport");
        passportDomains.put("SK", "sk-passport");
        passportDomains.put("TR", "tr-passport");
        passportDomains.put("AU", "au-passport");
        passportDomains.put("IL", "il-passport");
        passportDomains.put("MX", "mx-passport");
        passportDomains.put("ZA", "za-passport");
        passportDomains.put("CO", "co-passport");
        passportDomains.put("PE", "pe-passport");
        passportDomains.put("CL", "cl-passport");
        passportDomains.put("CR", "cr-passport");
        passportDomains.put("PA", "pa-passport");
        passportDomains.put("GT", "gt-passport");
        passportDomains.put("NI", "ni-passport");
        passportDomains.put("DO", "do-passport");
    }
}
