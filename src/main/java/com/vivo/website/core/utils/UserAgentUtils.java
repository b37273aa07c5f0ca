/*
 * Builds the user agent as an app prefix, one space, and then the web view library's default user
 * agent for the application. The prefix holds a brand token pair, the app key and id, the locale's
 * language, region and country, and the shop code.
 */
package com.vivo.website.core.utils;

import com.vivo.ic.webkit.WebSettings;
import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.core.utils.manager.LocaleManager;

import java.io.File;

public class UserAgentUtils {

    private static String buildUserAgentPrefix() {
        StringBuffer appDateBuf = new StringBuffer();
        String appKey = BaseApplication.getInstance().getAppKey();
        int versionCode = BaseApplication.getInstance().getAppId();


        // The brand checks run in order and the first match wins. With app key "k" and id 120, the
        // text after the tokens begins " AppVer/k_120"; File.separator is "/" on Android.
        if (BrandUtils.isIqooFamily()) {
            appDateBuf.append("iQOOWebsite");
            appDateBuf.append(File.separator);
            appDateBuf.append("iQOOExSpace");
        } else if (BrandUtils.isJoviApp()) {
            appDateBuf.append("JoviWebsite");
            appDateBuf.append(File.separator);
            appDateBuf.append("JoviExSpace");
        } else {
            appDateBuf.append("VivoWebsite");
            appDateBuf.append(File.separator);
            appDateBuf.append("VivoExSpace");
        }

        appDateBuf.append(" AppVer/").append(appKey + "_" + versionCode).
                append(" LRC/").append(LocaleManager.getInstance().getLanguage()).
                append("_").append(LocaleManager.getInstance().getRegion()).
                append("_").append(LocaleManager.getInstance().getCountry()).
                append(" E/").append(LocaleManager.getInstance().getShopCode());
        return appDateBuf.toString();
    }

    public static String getUserAgent() {

        return buildUserAgentPrefix() + " " + WebSettings.getDefaultUserAgent(BaseApplication.getInstance());
    }


}
