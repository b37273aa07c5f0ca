/*
 * Builds HTTPS URLs for three host families. The community host comes from WebsiteConfig. The
 * branotro and website hosts each prefer a key read from preferences when the class loads, and
 * otherwise fall back to country-based domains from DomainResolver.
 */
package com.vivo.website.core.net;

import com.vivo.website.core.utils.BrandUtils;
import com.vivo.website.core.utils.MockConfig;
import com.vivo.website.core.utils.PreferenceUtils;
import com.vivo.website.core.utils.StringUtils;
import com.vivo.website.core.utils.manager.LocaleManager;

import preferences.WebsiteConfig;

public class ApiEndpoints {
    public static String websiteKey;
    public static String branotroKey;

    static {
        // Runs once at class load, so later preference changes are not seen. The sub-brand check
        // wins over the third-brand check, and an absent preference leaves the key empty.
        if (BrandUtils.isSubBrandFamily()) {
            websiteKey = PreferenceUtils.getInstance().getString("VivoWebsite_iqoo_key","");
            branotroKey = PreferenceUtils.getInstance().getString("VivoWebsite_iqoo_branotro_key","");
        } else if (BrandUtils.isThirdBrandApp()) {
            websiteKey = PreferenceUtils.getInstance().getString("VivoWebsite_jovi_key","");
            branotroKey = PreferenceUtils.getInstance().getString("VivoWebsite_jovi_branotro_key","");
        } else {
            websiteKey = PreferenceUtils.getInstance().getString("VivoWebsite_website_key","");
            branotroKey = PreferenceUtils.getInstance().getString("VivoWebsite_vivo_branotro_key","");
        }
    }

    private static String getHost() {
        return WebsiteConfig.getCommunityHost();
    }

    public static String getBaseUrl() {
        return "https://" + getHost();
    }

    public static String buildUrl(String path) {
        return "https://" + getHost() + path;
    }

    private static String getWarrantyHost() {
        return DomainResolver.getWarrantyDomain(LocaleManager.getInstance().getCountry());
    }

    public static String getExpwebHost() {
        return DomainResolver.getExpwebDomain(LocaleManager.getInstance().getCountry());
    }

    /**
     * A non-empty branotro key is itself the host name. Otherwise the current country's warranty
     * domain is used.
     */
    private static String getBranotroHost() {
        if (!StringUtils.isEmpty(branotroKey)) {
            return branotroKey;
        }
        return getWarrantyHost();
    }

    public static String buildBranotroUrl(String path) {
        return "https://" + getBranotroHost() + path;
    }

    /**
     * Mock mode wins over any key. A non-empty website key is also stored into WebsiteConfig
     * before it is returned. Without a key, WebsiteConfig decides, given the current country's
     * expweb host.
     */
    public static String getWebsiteHost() {
        if (MockConfig.mockEnabled) {
            return getExpwebHost();
        }
        if (!StringUtils.isEmpty(websiteKey)) {
            WebsiteConfig.setWebsiteHost(websiteKey);
            return websiteKey;
        }
        return WebsiteConfig.getWebsiteHost(getExpwebHost());
    }

    public static String buildWebsiteUrl(String path) {
        return "https://" + getWebsiteHost() + path;
    }
}
