/*
 * Holds the string keys under which device, app and identifier values are reported. ParamsExtImpl
 * builds each stored entry from one of these keys, so a key's text here is exactly the name that
 * appears in the common, sensitive and identifier maps. The interface is package-private, so code
 * outside the package reaches these constants only through the public ExtParams that extends it.
 */
package com.vivo.analytics.params;

/**
 * 用于描述 Common 节点及 Sensitive 节点数据结构
 * 主要是给 ExtParams 使用的，不应暴露给外部调用者
 */
interface DeviceParamKeys {

    // 设备相关的常量值
    String s_appIdKey = "s_appId", idListKey = "idList", reportCountKey = "reportCount", sourceKey = "source";
    String utKey = "ut", osTypeKey = "os_type", dtypeKey = "dtype", pt_vKey = "pt_v";
    String ptKey = "pt", pnKey = "pn", pidKey = "pid", vidKey = "vid";
    String ext_comKey = "ext_com", osNameKey = "os_name", selectedCountryKey = "selected_country";
    String simCardCountryKey = "sim_card_country", stationBasedCountryKey = "station_based_country";
    String brandKey = "brand", manufactureKey = "manufacture", devTypeKey = "dev_type", sdkVersionKey = "sdkversion";
    String androidVersionKey = "android_version", modelKey = "model";
    String appVersionCodeKey = "app_version_code", appPackageKey = "app_package", pixelKey = "pixel";
    String sysVersionKey = "sysversion", productKey = "product", cmKey = "cm", elapsedTimeKey = "elapsedtime";
    String st1Key = "st1", st2Key = "st2", sn1Key = "sn1", sn2Key = "sn2", msKey = "ms";
    String appVersionNameKey = "app_version_name", appIdKey = "appId", sessionIdKey = "session_id";
    String seKey = "se", commonKey = "common", appComKey = "app_com";
    /**
     * The gaid, guid and asid keys are also the names that the parameter store maps to bit flags
     * 128, 256 and 1024.
     */
    String gaidKey = "gaid", idLimitedKey = "id_limited", asidKey = "asid";
    String guidKey = "guid";
    String debugKey = "debug";

}
