/*
 * Maps the app's brand flavour and a country code to a warranty or expweb host name. The two
 * public resolvers walk the same ordered chain of BrandUtils checks, and the first true check
 * picks the branch. A few branches split again on the country code. Each nested private class
 * supplies a subdomain, a domain name and a TLD, and getFullHost joins them with dots. The public
 * policy classes at the end join the same three parts into a full HTTPS link with a fixed path.
 */
package com.vivo.website.core.net;

import com.vivo.website.core.utils.BrandUtils;

public class DomainResolver {

    /**
     * The order of checks matters: an app that is both third-brand and GDPR resolves as
     * third-brand. The country comes from LocaleManager in ApiEndpoints, but any string works
     * here. A null country fails every equalsIgnoreCase test and so takes the non-Turkey or
     * non-Russia host.
     */
    public static String getWarrantyDomain(String country) {
        if (BrandUtils.isThirdBrandApp()) {
            return new BrExwarrantyThirdBrand().getFullHost();
        } else if (BrandUtils.isGdprApp()) {
            // The comparison ignores case, so "TR", "tr" and "Tr" all pick the Turkey host. For
            // example, a GDPR app with "TR" gets "tr-warranty.mainbrand-intl.example", and with
            // "DE" gets "eu-warranty.mainbrand-intl.example".
            return "tr".equalsIgnoreCase(country)
                ? new TrWarrantyGlobal().getFullHost()
                : new EuWarrantyGlobal().getFullHost();
        } else if (BrandUtils.isMainBrandOverseas()) {
            // For the main-brand overseas flavour the country is ignored entirely, so every
            // country gets "in-warranty.mainbrand-intl.example".
            return new InWarrantyGlobal().getFullHost();
        } else if (BrandUtils.isSubBrandOverseasLocale()) {
            return new InWarrantySubBrand().getFullHost();
        } else if (BrandUtils.isSubBrandDomestic()) {
            // The "RU" test ignores case just like the "tr" test above. A domestic sub-brand app
            // with "ru" gets "ru-warranty.subbrand.example", and any other country gets
            // "asia-warranty.subbrand.example".
            return "RU".equalsIgnoreCase(country)
                ? new RuWarrantySubBrand().getFullHost()
                : new AsiaWarrantySubBrand().getFullHost();
        } else {
            // This is reached when none of the five brand checks is true. With "RU" it gives
            // "ru-warranty.mainbrand-intl.example", and otherwise
            // "asia-warranty.mainbrand-intl.example".
            return "RU".equalsIgnoreCase(country)
                ? new RuWarrantyGlobal().getFullHost()
                : new AsiaWarrantyGlobal().getFullHost();
        }
    }

    /**
     * Mirrors getWarrantyDomain branch for branch, with the same check order and country tests,
     * but picks the expweb host of each flavour. Some branches differ in more than the subdomain.
     * For example, the fallback branch uses the "mainbrand" domain here but "mainbrand-intl" in
     * the warranty resolver.
     */
    public static String getExpwebDomain(String country) {
        if (BrandUtils.isThirdBrandApp()) {
            return new BrExpwebThirdBrand().getFullHost();
        } else if (BrandUtils.isGdprApp()) {
            return "tr".equalsIgnoreCase(country)
                ? new TrExpwebGlobal().getFullHost()
                : new EuExpwebGlobal().getFullHost();
        } else if (BrandUtils.isMainBrandOverseas()) {
            // The country is ignored here too, and the subdomain has no region prefix, so the
            // result is always "expweb.mainbrand.example".
            return new ExpwebMainBrand().getFullHost();
        } else if (BrandUtils.isSubBrandOverseasLocale()) {
            // The sub-brand overseas flavour uses an "in-exportal-app" subdomain rather than an
            // expweb one, giving "in-exportal-app.subbrand.example".
            return new InExportalAppSubBrand().getFullHost();
        } else if (BrandUtils.isSubBrandDomestic()) {
            // A domestic sub-brand app with "RU" gets "ru-expweb.subbrand.example". Other
            // countries get "asia-exportal-app.subbrand.example".
            return "RU".equalsIgnoreCase(country)
                ? new RuExpwebSubBrand().getFullHost()
                : new AsiaExportalAppSubBrand().getFullHost();
        } else {
            // With "RU" this gives "ru-expweb.mainbrand.example", and with any other value, null
            // included, "asia-expweb.mainbrand.example".
            return "RU".equalsIgnoreCase(country)
                ? new RuExpwebMainBrand().getFullHost()
                : new AsiaExpwebMainBrand().getFullHost();
        }
    }

    // ==================== Warranty / Expweb Host ====================

    private static class BrExwarrantyThirdBrand {
        public String getSubdomain() {
            return "br-exwarranty";
        }

        public String getDomainName() {
            return "thirdbrand";
        }

        public String getTld() {
            return "example";
        }

        public String getFullHost() {
            return getSubdomain() + "." + getDomainName() + "." + getTld();
        }
    }

    private static class BrExpwebThirdBrand {
        public String getSubdomain() {
            return "br-expweb";
        }

        public String getDomainName() {
            return "thirdbrand";
        }

        public String getTld() {
            return "example";
        }

        public String getFullHost() {
            return getSubdomain() + "." + getDomainName() + "." + getTld();
        }
    }

    private static class TrWarrantyGlobal {
        public String getSubdomain() {
            return "tr-warranty";
        }

        public String getDomainName() {
            // Every warranty host for the main brand uses the "mainbrand-intl" domain. The
            // main-brand expweb hosts use "mainbrand" instead.
            return "mainbrand-intl";
        }

        public String getTld() {
            return "example";
        }

        public String getFullHost() {
            return getSubdomain() + "." + getDomainName() + "." + getTld();
        }
    }

    private static class TrExpwebGlobal {
        public String getSubdomain() {
            return "tr-expweb";
        }

        public String getDomainName() {
            return "mainbrand-intl";
        }

        public String getTld() {
            return "example";
        }

        public String getFullHost() {
            return getSubdomain() + "." + getDomainName() + "." + getTld();
        }
    }

    private static class EuWarrantyGlobal {
        public String getSubdomain() {
            return "eu-warranty";
        }

        public String getDomainName() {
            return "mainbrand-intl";
        }

        public String getTld() {
            return "example";
        }

        public String getFullHost() {
            return getSubdomain() + "." + getDomainName() + "." + getTld();
        }
    }

    private static class EuExpwebGlobal {
        public String getSubdomain() {
            return "eu-expweb";
        }

        public String getDomainName() {
            return "mainbrand-intl";
        }

        public String getTld() {
            return "example";
        }

        public String getFullHost() {
            return getSubdomain() + "." + getDomainName() + "." + getTld();
        }
    }

    private static class InWarrantyGlobal {
        public String getSubdomain() {
            return "in-warranty";
        }

        public String getDomainName() {
            return "mainbrand-intl";
        }

        public String getTld() {
            return "example";
        }

        public String getFullHost() {
            return getSubdomain() + "." + getDomainName() + "." + getTld();
        }
    }

    private static class InWarrantySubBrand {
        public String getSubdomain() {
            return "in-warranty";
        }

        public String getDomainName() {
            return "subbrand";
        }

        public String getTld() {
            return "example";
        }

        /**
         * Shares its subdomain with InWarrantyGlobal, so the two hosts differ only in the domain
         * part: "in-warranty.subbrand.example" versus "in-warranty.mainbrand-intl.example".
         */
        public String getFullHost() {
            return getSubdomain() + "." + getDomainName() + "." + getTld();
        }
    }

    private static class InExportalAppSubBrand {
        public String getSubdomain() {
            return "in-exportal-app";
        }

        public String getDomainName() {
            return "subbrand";
        }

        public String getTld() {
            return "example";
        }

        public String getFullHost() {
            return getSubdomain() + "." + getDomainName() + "." + getTld();
        }
    }

    private static class RuWarrantySubBrand {
        public String getSubdomain() {
            return "ru-warranty";
        }

        public String getDomainName() {
            return "subbrand";
        }

        public String getTld() {
            return "example";
        }

        public String getFullHost() {
            return getSubdomain() + "." + getDomainName() + "." + getTld();
        }
    }

    private static class RuExpwebSubBrand {
        public String getSubdomain() {
            return "ru-expweb";
        }

        public String getDomainName() {
            return "subbrand";
        }

        public String getTld() {
            return "example";
        }

        public String getFullHost() {
            return getSubdomain() + "." + getDomainName() + "." + getTld();
        }
    }

    private static class AsiaWarrantySubBrand {
        public String getSubdomain() {
            return "asia-warranty";
        }

        public String getDomainName() {
            return "subbrand";
        }

        public String getTld() {
            return "example";
        }

        public String getFullHost() {
            return getSubdomain() + "." + getDomainName() + "." + getTld();
        }
    }

    private static class AsiaExportalAppSubBrand {
        public String getSubdomain() {
            return "asia-exportal-app";
        }

        public String getDomainName() {
            return "subbrand";
        }

        public String getTld() {
            return "example";
        }

        public String getFullHost() {
            return getSubdomain() + "." + getDomainName() + "." + getTld();
        }
    }

    private static class RuWarrantyGlobal {
        public String getSubdomain() {
            return "ru-warranty";
        }

        public String getDomainName() {
            return "mainbrand-intl";
        }

        public String getTld() {
            return "example";
        }

        public String getFullHost() {
            return getSubdomain() + "." + getDomainName() + "." + getTld();
        }
    }

    private static class RuExpwebMainBrand {
        public String getSubdomain() {
            return "ru-expweb";
        }

        public String getDomainName() {
            return "mainbrand";
        }

        public String getTld() {
            return "example";
        }

        /**
         * Joins to "ru-expweb.mainbrand.example". The sub-brand class of the same subdomain gives
         * "ru-expweb.subbrand.example".
         */
        public String getFullHost() {
            return getSubdomain() + "." + getDomainName() + "." + getTld();
        }
    }

    private static class AsiaWarrantyGlobal {
        public String getSubdomain() {
            return "asia-warranty";
        }

        public String getDomainName() {
            return "mainbrand-intl";
        }

        public String getTld() {
            return "example";
        }

        public String getFullHost() {
            return getSubdomain() + "." + getDomainName() + "." + getTld();
        }
    }

    private static class AsiaExpwebMainBrand {
        public String getSubdomain() {
            return "asia-expweb";
        }

        public String getDomainName() {
            return "mainbrand";
        }

        public String getTld() {
            return "example";
        }

        public String getFullHost() {
            return getSubdomain() + "." + getDomainName() + "." + getTld();
        }
    }

    private static class ExpwebMainBrand {
        public String getSubdomain() {
            return "expweb";
        }

        public String getDomainName() {
            return "mainbrand";
        }

        public String getTld() {
            return "example";
        }

        public String getFullHost() {
            return getSubdomain() + "." + getDomainName() + "." + getTld();
        }
    }

    // ==================== Policy Host ====================

    public static class EuPrivacyPolicyMainBrand {
        public String getSubdomain() {
            return "www";
        }

        public String getDomainName() {
            return "mainbrand";
        }

        public String getTld() {
            return "example";
        }

        public String getPolicyUrl() {
            return "https://" + getSubdomain() + "." + getDomainName() + "." + getTld()
                + "/eu/about-mainbrand/privacy-support";
        }
    }

    public static class CookiePolicyMainBrand {
        public String getSubdomain() {
            return "www";
        }

        public String getDomainName() {
            return "mainbrand";
        }

        public String getTld() {
            return "example";
        }

        public String getPolicyUrl() {
            return "https://" + getSubdomain() + "." + getDomainName() + "." + getTld()
                + "/global/about-mainbrand/cookie-policy";
        }
    }

    public static class PrivacyPolicyThirdBrand {
        public String getSubdomain() {
            return "www";
        }

        public String getDomainName() {
            return "thirdbrand";
        }

        public String getTld() {
            return "example";
        }

        public String getPolicyUrl() {
            return "https://" + getSubdomain() + "." + getDomainName() + "." + getTld()
                + "/global/about-thirdbrand/privacy-support";
        }
    }

    public static class CookiePolicyThirdBrand {
        public String getSubdomain() {
            return "www";
        }

        public String getDomainName() {
            return "thirdbrand";
        }

        public String getTld() {
            return "example";
        }

        public String getPolicyUrl() {
            return "https://" + getSubdomain() + "." + getDomainName() + "." + getTld()
                + "/global/about-thirdbrand/cookie-policy";
        }
    }
}
