/*
 * Builds a map of device, locale, account and display parameters and writes each entry as a cookie
 * for WebView pages. setCookies parses the URL and accepts only http or https with no user info.
 * It then picks a cookie domain and lets the cookies be written only when the host's last two
 * labels are in a fixed list or the whole host is in the configured whitelist. buildCookieParams
 * is also public, so callers can get the same map without setting cookies. clearCookie removes
 * every cookie and resets the stored shop uuid.
 */
package com.vivo.website.core.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.vivo.ic.multiwebview.HtmlWebViewClient;
import com.vivo.ic.multiwebview.model.FontMultipleModel;
import com.vivo.ic.multiwebview.util.FontUtil;
import com.vivo.ic.webkit.CookieManager;
import com.vivo.ic.webkit.CookieSyncManager;
import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.core.utils.manager.DeviceInfoManager;
import com.vivo.website.core.utils.manager.DeviceTypeInfoManager;
import com.vivo.website.core.utils.manager.LocaleManager;
import com.vivo.website.core.utils.userlevel.UserModelImp;

import account.UserInfoManager;
import preferences.PrefsHelper;
import preferences.WebsiteConfig;
import app.stats.ReportCall;
import device.WebTurboManager;
import usermodel.UserModelManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class CookieUtils {

    /**
     * A single try block wraps the whole loop, so one setCookie failure stops the remaining
     * entries from being written and only logs the error.
     */
    private static void addBaseCookieParams(Context context, CookieManager cookieManager, String domain, @Nullable HtmlWebViewClient interceptor) {
        try {
            Set<Map.Entry<String, String>> entrySet = buildCookieParams(context, interceptor).entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                // The value is written exactly as it sits in the map. Only the entries that
                // buildCookieParams passed through UrlSafeEncoder are encoded.
                String value = entry.getKey() + "=" + entry.getValue();
                cookieManager.setCookie(domain, value);
            }
        } catch (Exception e) {
            AppLog.error("CookieUtils", "addBaseCookieParams" + e);
        }
    }

    public static void clearCookie(Context context) {
        try {
            AppLog.debug("CookieUtils", "clearCookie ");
            // The sync manager instance is created before the cookie manager is used. After all
            // cookies are removed, the stored shop uuid is also reset to an empty string.
            CookieSyncManager.createInstance(context);
            com.vivo.ic.webkit.CookieManager cookieManager = com.vivo.ic.webkit.CookieManager.getInstance();
            cookieManager.removeAllCookie();
            WebsiteConfig.setShopUuid("");
        } catch (Exception e) {
            AppLog.error("CookieUtils", "clearCookie " + e);
        }
    }


    /**
     * Returns a new map on each call, so changing it does not affect later calls. Which account
     * and device identifiers it holds depends on the user-model strategy, the locale and the
     * user-experience setting.
     */
    public static HashMap<String, String> buildCookieParams(Context context, @Nullable HtmlWebViewClient interceptor) {
        // elapsedRealtime gives milliseconds since boot, which is monotonic, so the value is not
        // wall-clock time and starts again after a reboot.
        long currentMonotime = SystemClock.elapsedRealtime();
        HashMap<String, String> paramsHashMap = new HashMap<>();
        paramsHashMap.put("vvc_model", UrlSafeEncoder.encode(DeviceInfoManager.getInstance().getModelName()));

        // Account identifiers go into the map only under the FULL strategy. Under any other
        // strategy these keys are absent.
        if (UserModelManager.INSTANCE.getModelStrategy() == UserModelImp.ModelStrategy.FULL) {
            paramsHashMap.put("vvc_openid", UserInfoManager.getInstance().getOpenId());
            paramsHashMap.put("vvc_r", UserInfoManager.getInstance().getToken());
            paramsHashMap.put("vvc_n", UserInfoManager.getInstance().getToken());
        }
        paramsHashMap.put("vvc_elapsedtime", String.valueOf(currentMonotime));
        // The signature covers only the entries put into the map before this point: model, elapsed
        // time and, under FULL, the account values. A signing failure just leaves vvc_s out.
        if (!AppStateUtils.isNotPlatformSigned()) {
            try {
                paramsHashMap.put("vvc_s", com.vivo.security.RequestSigner.signParams(context, paramsHashMap));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        paramsHashMap.put("vvc_turbo_status", WebTurboManager.isTurboEnabled() ? "1" : "0");
        paramsHashMap.put("vvc_app_version", String.valueOf(BaseApplication.getInstance().getAppId()));
        paramsHashMap.put("vvc_app_name", String.valueOf(BaseApplication.getInstance().getAppKey()));
        paramsHashMap.put("vvc_pn", UrlSafeEncoder.encode(context.getPackageName()));
        paramsHashMap.put("vvc_an", String.valueOf(Build.VERSION.RELEASE));
        paramsHashMap.put("vvc_av", String.valueOf(Build.VERSION.SDK_INT));
        paramsHashMap.put("vvc_languagecode", LocaleManager.getInstance().getLanguage());
        paramsHashMap.put("vvc_statecode", LocaleManager.getInstance().getRegion());
        paramsHashMap.put("vvc_countrycode", LocaleManager.getInstance().getCountry());

        // These keys repeat the country, language and region values above under other names, so
        // each value appears under several keys.
        paramsHashMap.put("vvc_country_code", LocaleManager.getInstance().getCountry());
        paramsHashMap.put("vvc_cc", LocaleManager.getInstance().getCountry());
        paramsHashMap.put("vvc_language_code", LocaleManager.getInstance().getLanguage());
        paramsHashMap.put("vvc_locale", LocaleManager.getInstance().getLanguage());
        paramsHashMap.put("vvc_state_code", LocaleManager.getInstance().getRegion());

        // The brand label is lower-cased with an English locale, so it does not depend on the
        // device's language rules; for example "BrandTwo" becomes "brandtwo".
        paramsHashMap.put("vvc_series", BrandUtils.getBrandName().toLowerCase(Locale.ENGLISH));
        // Stored as the text "true" or "false", not as "1" or "0" like most other flags here.
        paramsHashMap.put("vvc_isDark", String.valueOf(DarkModeUtils.isDarkMode(BaseApplication.getInstance())));

        // The FULL strategy wins. The device-id branch below is used only when the strategy is not
        // FULL, the app is overseas and the user-experience setting is on. In every other case
        // vvc_guid and vvc_gaid are absent.
        if (UserModelManager.INSTANCE.getModelStrategy() == UserModelImp.ModelStrategy.FULL) {
            paramsHashMap.put("vvc_status", String.valueOf(UserInfoManager.getInstance().isLogin() ? 1 : 0));
            paramsHashMap.put("vvc_q", UserInfoManager.getInstance().getUuid());
            paramsHashMap.put("vvc_has", TextUtils.isEmpty(UserInfoManager.getInstance().getUuid()) ? String.valueOf(0) : String.valueOf(1));
            paramsHashMap.put("vvc_guid", DeviceInfoManager.getInstance().getAppIdIfFullModel());
            paramsHashMap.put("vvc_gaid", DeviceInfoManager.getInstance().getModelOrEmpty());
            paramsHashMap.put("vvc_u", DeviceInfoManager.getInstance().getDeviceSn());
        } else if (BrandUtils.isOverseas() && ReportCall.isUserExperienceOpen()) {
            paramsHashMap.put("vvc_guid", DeviceInfoManager.getInstance().getAppId());
            paramsHashMap.put("vvc_gaid", DeviceInfoManager.getInstance().getUserId());
        }
        paramsHashMap.put("app_type", UserModelManager.INSTANCE.getAppType());
        // The key is always present. It holds an empty string when the website id may not be used.
        if (PrefsHelper.isCanUseWebsiteId()) {
            paramsHashMap.put("ex_website_id", PrefsHelper.getOrCreateExWebsiteId());
        } else {
            paramsHashMap.put("ex_website_id", "");
        }

        paramsHashMap.put("vvc_device_type", DeviceTypeInfoManager.getDeviceType());
        paramsHashMap.put("vvc_band", Build.BRAND);
        // This flag uses "1" for yes and "2" for no, not "0".
        paramsHashMap.put("isvivophone", DeviceTypeInfoManager.getInstance().isVivoOverseasDevice() ? "1" : "2");
        // 区分主app的字段：1--gdpr包，2--其他包
        if (BrandUtils.isGdprApp()) {
            paramsHashMap.put("app_name_type", "1");
        } else {
            paramsHashMap.put("app_name_type", "2");
        }
        paramsHashMap.put("modelDisplayName", UrlSafeEncoder.encode(DeviceInfoManager.getInstance().getModelAdName()));
        paramsHashMap.put("deviceReleaseName", UrlSafeEncoder.encode(DeviceInfoManager.getInstance().getDeviceInfoName()));

        // 字体放大缩小功能
        if (interceptor != null) {
            // The three font-scale keys are added only when an interceptor is passed and its font
            // model exists and is enabled. Otherwise the keys are missing entirely, not empty.
            FontMultipleModel multipleModel = interceptor.getFontMultipleModel();
            if (multipleModel != null && multipleModel.isEnable()) {
                String systemFontSizeMultiple = String.valueOf(FontUtil.getSystemFontSizeMultiple());
                String appFontSizeMultiple = String.valueOf(multipleModel.getAppFontScaleRatio());
                String maxFontSizeMultiple = String.valueOf(multipleModel.getMaxFontScaleRatio());
                paramsHashMap.put("vvc_sysFontScaleRatio", systemFontSizeMultiple);
                paramsHashMap.put("vvc_appFontScaleRatio", appFontSizeMultiple);
                paramsHashMap.put("vvc_maxFontScaleRatio", maxFontSizeMultiple);
                AppLog.debug("CookieUtils", "vvc_sysFontScaleRatio = >" + systemFontSizeMultiple);
                AppLog.debug("CookieUtils", "vvc_appFontScaleRatio = >" + appFontSizeMultiple);
                AppLog.debug("CookieUtils", "vvc_maxFontScaleRatio = >" + maxFontSizeMultiple);
            }
        }

        // "1" when the ROM check reports OS 6 or later, else "0".
        paramsHashMap.put("isGreaterVos6", com.torviria.core.utils.VRomUtils.isOs6OrLater(BaseApplication.getInstance()) ? String.valueOf(1) : String.valueOf(0));

        return paramsHashMap;
    }

    /**
     * Each early return leaves the existing cookies untouched. The whole URL check runs again on
     * every call, with no caching.
     */
    public static void setCookies(Context context, String url, @Nullable HtmlWebViewClient interceptor) {
        String domain = "";
        String host = "";
        String scheme = "";

        try {
            //处理url中带@的情况;
            //反斜杠转正斜杠
            String filterSlash = url.replaceAll("[\\\\@]", "/");
            //根据url获取domain
            Uri uri = Uri.parse(filterSlash);
            host = uri.getHost();
            scheme = uri.getScheme();
            String userInfo = uri.getUserInfo();
            //只支持https和http
            if (!"https".equals(scheme) && !"http".equals(scheme)) {
                AppLog.info("CookieUtils", "setCookies not https && not http");
                return;
            }
            //有user info, 直接返回，不添加cookie，
            if (userInfo != null) {
                AppLog.info("CookieUtils", "setCookies userInfo != null");
                return;
            }
            //host为空，返回
            if (host == null) {
                AppLog.info("CookieUtils", "setCookies host == null");
                return;
            }
            if (host.endsWith(".alpha.example")) {
                domain = ".alpha.example";
            } else if (host.endsWith(".bravo.example")) {
                domain = ".bravo.example";
            } else if (host.endsWith(".charlie.example")) {
                domain = ".charlie.example";
            } else if (host.endsWith(".delta.example")) {
                domain = ".delta.example";
            } else if (host.endsWith(".echo.example")) {
                domain = ".echo.example";
            } else {
                domain = scheme + "://" + host;
            }
        } catch (Exception e) {
            AppLog.error("CookieUtils", "getScheme or getHost err");
            return;
        }

        // host was checked for null above, but an empty host or scheme still ends the call here.
        if (TextUtils.isEmpty(domain) || TextUtils.isEmpty(host) || TextUtils.isEmpty(scheme)) {
            AppLog.info("CookieUtils", "setCookies url or host or scheme is empty");
            return;
        }

        boolean canAddCookie = false;
        // host is split on literal dots. A host without any dot yields a single element and skips
        // the list check.
        String[] hostArray = host.split("\\.");
        //两点含第二点以前, 合在一起在白名单内才添加cookie
        if (hostArray.length >= 2) {
            // Joins the last two labels. For example, "m.a.b" gives "a.b", which must equal one of
            // the five listed names.
            String hostTopDomain = hostArray[hostArray.length - 2] + "." + hostArray[hostArray.length - 1];
            if (hostTopDomain.equals("alpha.example") || hostTopDomain.equals("bravo.example") || hostTopDomain.equals("charlie.example") || hostTopDomain.equals("delta.example") || hostTopDomain.equals("echo.example")) {
                canAddCookie = true;
            }
        }
        AppLog.info("CookieUtils", "setCookies, canAddCookie=" + canAddCookie);
        if (!canAddCookie) {
            //如果正常逻辑域名不正确，检查白名单
            AppLog.info("CookieUtils", "setCookies, checkWhiteCookieList");
            // The whitelist is one string split on '&'. Each piece must equal the whole host
            // exactly, and the loop stops at the first match. An empty or missing whitelist leaves
            // canAddCookie false.
            String cookieWhiteList = WebsiteConfig.getCookieWhiteList();
            if (!TextUtils.isEmpty(cookieWhiteList)) {
                AppLog.info("CookieUtils", "setCookies, has cookieWhiteList");
                String[] split = cookieWhiteList.split("&");
                if (split != null && split.length > 0) {
                    for (String str : split) {
                        //host在白名单中，才添加cookie
                        canAddCookie = host.equals(str);
                        AppLog.info("CookieUtils", "setCookies, has cookieWhiteList, canAddCookie=" + canAddCookie);
                        if (canAddCookie) {
                            break;
                        }
                    }
                }
            }
        }
        AppLog.info("CookieUtils", "setCookies, canAddCookie1=" + canAddCookie);
        if (canAddCookie) {
            try {
                CookieManager cookieManager = CookieManager.getInstance();
                addBaseCookieParams(context, cookieManager, domain, interceptor);
            } catch (Exception e) {
                AppLog.error("CookieUtils", "setCookies" + e);
            }
        }
    }
}
