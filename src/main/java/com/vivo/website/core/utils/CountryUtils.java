/*
 * Works out the device's country or sales-region code from one of three sources: system
 * properties, VgcSdkManager configuration, or the user's saved selection. When no selection is
 * saved, it derives the code from the network and SIM operator countries and then saves it.
 * getRegionCode, getSellCountry and getCountryCodeFromEshopCode call one another. The chain ends
 * as long as DeviceTypeInfoManager's overseas-device check gives the same answer throughout one
 * call. On an overseas device getRegionCode reads a property directly, so it never reaches
 * getSellCountry from the eShop path.
 */
package com.vivo.website.core.utils;

import android.text.TextUtils;

import com.vivo.vgc.VgcSdkManager;
import com.vivo.website.core.utils.manager.DeviceTypeInfoManager;

import preferences.PrefsHelper;

import java.util.List;
import java.util.Locale;

/**
 *
 * @deprecated 国家相关工具类
 */
@Deprecated
public class CountryUtils {

    /**
     * 标准化国家代码，对特殊值进行映射
     *
     * @param countryCode 原始国家代码，可能包含多个值以逗号分隔
     * @return 标准化后的国家代码
     */
    private static String normalizeCountryCode(String countryCode) {
        // 取第一个国家码
        try {
            // A null input throws inside split and falls to the catch, which returns "". An empty
            // input splits into one empty element, so it also yields "". For example, "gb,fr"
            // keeps "gb", uppercases it to "GB" and maps it to "UK".
            String[] codes = countryCode.split(",");
            if (codes == null || codes.length < 1) {
                return "";
            }
            String normalizedCode = codes[0].toUpperCase(Locale.ENGLISH);
            // The supported-region list for the third brand check and its vendor default use "UK",
            // so "GB" must be mapped to "UK" before those comparisons can match.
            if ("GB".equals(normalizedCode)) {
                normalizedCode = "UK";
            }
            WebSiteLog.info("LocaleUtils", "adapterCountryCode: " + normalizedCode);
            return normalizedCode;
        } catch (Exception e) {
            WebSiteLog.error("LocaleUtils", "adapterCountryCode error ", e);
            return "";
        }
    }

    /**
     * 校验国家代码是否在支持的区域列表中
     *
     * @param countryCode 国家代码
     * @return 如果国家代码在支持的区域列表中返回true，否则false
     */
    private static boolean isInSupportedRegion(String countryCode) {
        // Each branch builds a new set on every call and compares case-sensitively, so callers
        // must pass the uppercased form that normalizeCountryCode returns. A repeated code added
        // to any list would make the set builder throw IllegalArgumentException on every lookup.
        if (BrandUtils.isJoviApp()) {
            return SetOfOne.of("BR").contains(countryCode);
        } else if (BrandUtils.isIqooFamily()) {
            return SetOfFour.of("IN", "ID", "TH", "MY").contains(countryCode);
        } else if (BrandUtils.isGdprApp()) {
            return ImmutableSetUtils.of(
                    new String[]{"AU", "DE", "UK", "FR", "PL", "IT", "ES", "CZ", "RO", "RS", "SK", "SI", "BG", "NL", "HR", "PT", "GR", "AT", "CO", "CL", "PE", "MX"}
            ).contains(countryCode);
        } else {
            String[] countries = {"IN", "ID", "PG", "TH", "MY", "PH", "VN", "KH", "LA", "TW", "HK", "SG", "PK",
                    "MM", "NP", "BD", "BT", "LK", "KE", "GH", "CI", "TZ", "ZA", "NG", "MA",
                    "AO", "TN", "DZ", "EG", "AE", "SA", "JO", "LB", "QA", "OM", "BH", "KW",
                    "TR", "IQ", "IL", "YE", "RU", "BY", "UA", "KZ", "UZ", "AZ", "KG", "TJ"};
            return ImmutableSetUtils.of(countries).contains(countryCode);
        }
    }

    /**
     * 获取自动国家代码，通过比较网络运营商和SIM卡运营商国家代码来确定
     *
     * @return 自动获取的国家代码
     */
    private static String getAutoCountryCode() {
        // 供应商默认地区
        String countryCodeVendor;
        // The vendor default is the fallback whenever the operator countries are missing,
        // disagree, or fall outside the brand's supported list.
        if (BrandUtils.isGdprApp()) {
            countryCodeVendor = "UK";
        } else if (BrandUtils.isJoviApp()) {
            countryCodeVendor = "BR";
        } else {
            countryCodeVendor = "IN";
        }

        String netCorpCountry = SystemPropUtils.getOperatorCountry();
        String tmpNetCorpCountry = normalizeCountryCode(netCorpCountry);
        String realCorpCountry = SystemPropUtils.getSimOperatorCountry();
        String tmpRealCorpCountry = normalizeCountryCode(realCorpCountry);
        WebSiteLog.debug("LocaleUtils", "getAutoCountryCode netCountry:" + tmpNetCorpCountry + " simCountry: " + tmpRealCorpCountry);

        // Example: network "in" and SIM "IN,ID" both normalise to "IN", and "IN" is in the default
        // list, so the result is "IN". Network "IN" with SIM "ID" disagree, and an empty value
        // skips this block, so either case returns the vendor default.
        if (!TextUtils.isEmpty(tmpNetCorpCountry) && !TextUtils.isEmpty(tmpRealCorpCountry)) {
            if (!tmpNetCorpCountry.equals(tmpRealCorpCountry)) {
                return countryCodeVendor;
            }
            if (isInSupportedRegion(tmpNetCorpCountry)) {
                return tmpNetCorpCountry;
            }
        }

        return countryCodeVendor;
    }

    /**
     * 获取eShop国家代码，根据VGC配置的区域限制列表返回有效的国家代码
     *
     * @return 国家代码，如果获取失败则返回N
     */
    public static String getCountryCodeFromEshopCode() {
        try {
            // "N" doubles as the not-configured marker, matching the value returned from the catch
            // below.
            String result = VgcSdkManager.getInstance().getString("settings_default_region", "N");
            WebSiteLog.info("LocaleUtils", "getCountryCodeFromEshopCode, result=" + result);
            List<String> regionLimitList = VgcSdkManager.getInstance().getStringList("vgc_region_limit_list", null);
            if (regionLimitList != null) {
                WebSiteLog.info("LocaleUtils", "getCountryCodeFromEshopCode, has regionLimitList");
                // Example: default "N" with limit list ["ID","MY"] is not in the list, so the
                // result becomes "ID". A regionCode of "MY" then overrides it to "MY" below.
                if (!regionLimitList.contains(result)) {
                    WebSiteLog.info("LocaleUtils", "getCountryCodeFromEshopCode, not in regionLimitList");
                    // An empty but present list keeps the configured default, and the regionCode
                    // check below can then never match.
                    if (regionLimitList.size() != 0) {
                        result = regionLimitList.get(0);
                        WebSiteLog.info("LocaleUtils", "getCountryCodeFromEshopCode, not in regionLimitList, result=" + result);
                    }
                }
                String regionCode;
                regionCode = getRegionCode();
                WebSiteLog.info("LocaleUtils", "getCountryCodeFromEshopCode, regionCode=" + regionCode);
                // A regionCode inside the limit list takes precedence over both the configured
                // default and the list's first entry.
                if (regionLimitList.contains(regionCode)) {
                    WebSiteLog.info("LocaleUtils", "getCountryCodeFromEshopCode, regionCode in regionLimitList");
                    result = regionCode;
                }
            }
            return result;
        } catch (Throwable e) {
            // Any Throwable from the SDK calls, including a missing class, gives the same "N" as
            // an unset default.
            return "N";
        }
    }

    /**
     * 获取eShop代码，根据是否为eShop设备返回相应的国家代码
     *
     * @return eShop国家代码，如果不是eShop设备则返回空字符串
     */
    public static String getEShopCode() {
        String countryCode = "";
        // Devices without the limit-list configuration get an empty string, not "N".
        if (isEshopCode()) {
            countryCode = SystemPropUtils.getSystemProperty("ro.product.country.region", "N");
            WebSiteLog.info("LocaleUtils", "getEShopCode isEshopCode, result=" + countryCode);
        }
        return countryCode;
    }

    /**
     * 获取销售国家地区码
     *
     * @deprecated 出海设备 :persist.sys.vivo.product.cust
     * 其它设备：{@link #getSellCountry()}
     * @return 销售地区
     */
    @Deprecated
    public static String getRegionCode() {
        String countryCode;
        // On overseas devices only the property is read, which keeps getCountryCodeFromEshopCode
        // from calling back into getSellCountry.
        if (DeviceTypeInfoManager.getInstance().isVivoOverseasDevice()) {
            countryCode = SystemPropUtils.getSystemProperty("persist.sys.vivo.product.cust", "N");
        } else {
            countryCode = getSellCountry();
        }
        return countryCode;
    }


    /**
     * 获取当前的售卖国码
     *
     * @deprecated 出海设备 :VGC配置或ro.product.country.region、ro.product.customize.bbk
     * 其它设备：选择的地区，未选择时自动获取
     * @return 销售地区
     */
    @Deprecated
    public static String getSellCountry() {
        String countryCode;
        if (DeviceTypeInfoManager.getInstance().isVivoOverseasDevice()) {
            if (isEshopCode()) {
                countryCode = getCountryCodeFromEshopCode();
                WebSiteLog.info("LocaleUtils", "getSellCountry isEshopCode, countryCode=" + countryCode);
            } else {
                countryCode = SystemPropUtils.getSystemProperty("ro.product.country.region", "N");
                WebSiteLog.info("LocaleUtils", "getSellCountry not EshopCode, countryCode=" + countryCode);
                // "N" is the property default, so it means the first property is unset and the
                // second property is tried.
                if ("N".equals(countryCode)) {
                    countryCode = SystemPropUtils.getSystemProperty("ro.product.customize.bbk", "N");
                    WebSiteLog.info("LocaleUtils", "getSellCountry not EshopCode, old countryCode=" + countryCode);
                }
            }
        } else {
            countryCode = PrefsHelper.getSelectCountryCode();
            // The first call with nothing saved runs auto-detection once, raises the country-tips
            // flag and saves the result. Later calls return the saved code without detecting
            // again.
            if (TextUtils.isEmpty(countryCode)) {
                countryCode = getAutoCountryCode();
                PrefsHelper.setCountryTips(true);
                PrefsHelper.setSelectCountryCode(countryCode);
            }
        }
        return countryCode;
    }

    /**
     * 判断是否为eShop产品
     *
     * @return true 则为eShop产品 false 不为eShop产品
     */
    public static boolean isEshopCode() {
        boolean result = false;
        try {
            // A present list, even an empty one, marks the device as eShop. A missing key or any
            // Throwable gives false.
            List<String> regionLimitList = VgcSdkManager.getInstance().getStringList("vgc_region_limit_list", null);
            if (regionLimitList != null) {
                result = true;
            }
        } catch (Throwable e) {
            result = false;
        }
        return result;
    }
}
