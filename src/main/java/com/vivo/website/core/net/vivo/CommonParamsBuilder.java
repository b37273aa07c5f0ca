/*
 * Adds the shared request parameters to a map: locale, device and model, screen, network, OS and
 * ROM, app build and package. DataLoaderManager applies it to every request before signing. The
 * map is changed in place and the same instance is returned, so existing keys with these names are
 * overwritten.
 */
package com.vivo.website.core.net.vivo;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.core.utils.BrandUtils;
import com.vivo.website.core.utils.DeviceUtils2;
import com.vivo.website.core.utils.NetUtil;
import com.vivo.website.core.utils.RomVersionUtil;
import com.vivo.website.core.utils.ScreenUtil;
import com.vivo.website.core.utils.SystemInfoUtils;
import com.vivo.website.core.utils.TierUtils;
import com.vivo.website.core.utils.manager.DeviceInfoManager;
import com.vivo.website.core.utils.manager.DeviceTypeInfoManager;
import com.vivo.website.core.utils.manager.LocaleManager;

import usermodel.UserModelManager;

import java.util.HashMap;

/**
 * 通用参数设置
 */
public class CommonParamsBuilder {
    /**
     * 动态添加参数 包含
     * 地域
     * 机型
     * 网络等参数
     *
     * @param urlParams 原有参数，为空时新建
     * @return 添加后的参数
     */
    public static HashMap<String, String> addCommonParams(HashMap<String, String> urlParams) {
        // A null map is replaced by a new one, so callers can pass null and use the return value.
        if (urlParams == null) {
            urlParams = new HashMap<>();
        }
        urlParams.put("languageCode", LocaleManager.getInstance().getLanguage());
        urlParams.put("stateCode", LocaleManager.getInstance().getRegion());
        urlParams.put("countryCode", LocaleManager.getInstance().getCountry());
        // The country is sent under two keys that differ only in case.
        urlParams.put("countrycode", LocaleManager.getInstance().getCountry());
        urlParams.put("model", DeviceInfoManager.getInstance().getModelName());
        urlParams.put("av", String.valueOf(Build.VERSION.SDK_INT));
        urlParams.put("an", Build.VERSION.RELEASE);
        urlParams.put("app_ver", String.valueOf(BaseApplication.getInstance().getAppId()));
        urlParams.put("gitId", "455a973e9");
        // Milliseconds since boot including deep sleep, so the value changes on every call, even
        // for identical requests.
        urlParams.put("elapsedtime", String.valueOf(SystemClock.elapsedRealtime()));
        urlParams.put("density", String.valueOf(ScreenUtil.getScreenDensityDpi()));
        urlParams.put("screensize", ScreenUtil.getScreenSizeString());
        String networkType = NetUtil.getConnectionTypeName(BaseApplication.getInstance());
        // nt is left out rather than sent empty when no connection type name is returned;
        // eShopCode below follows the same rule.
        if (!TextUtils.isEmpty(networkType)) {
            urlParams.put("nt", networkType);
        }
        if (!TextUtils.isEmpty(LocaleManager.getInstance().getShopCode())) {
            urlParams.put("eShopCode", LocaleManager.getInstance().getShopCode());
        }
        urlParams.put("pdProjectName", DeviceInfoManager.getInstance().getBbkModel());
        urlParams.put("tier", String.valueOf(TierUtils.getInstance().getTierLevel()));
        urlParams.put("romName", RomVersionUtil.getOsName());
        urlParams.put("romVer", String.valueOf(RomVersionUtil.getRomVersion()));
        // brandCode defaults to 1. The first BrandUtils check that holds sets 3, otherwise the
        // second sets 2, so when both hold the value is 3.
        String brandCode = String.valueOf(1);
        if (BrandUtils.isJoviApp()) {
            brandCode = String.valueOf(3);
        } else if (BrandUtils.isIqooFamily()) {
            brandCode = String.valueOf(2);
        }
        urlParams.put("brandCode", brandCode);
        urlParams.put("clientPkgName", BaseApplication.getInstance().getPackageName());
        urlParams.put("app_type", UserModelManager.instance.getAppType());
        urlParams.put("oemModelName", DeviceInfoManager.getInstance().getOemModel());
        urlParams.put("deviceType", DeviceTypeInfoManager.getDeviceType());
        // Set to internal when the DeviceTypeInfoManager device check holds, otherwise to
        // external.
        urlParams.put("packageType", DeviceTypeInfoManager.getInstance().isVivoOverseasDevice() ? "internal" : "external");
        // Unlike the other model fields, the two display names go through DeviceUtils2.encode
        // before they are stored.
        urlParams.put("modelDisplayName", DeviceUtils2.encode(DeviceInfoManager.getInstance().getModelAdName()));
        // 1 when the device supports arm64, otherwise 0.
        urlParams.put("soType", String.valueOf(SystemInfoUtils.supportsArm64() ? 1 : 0));
        urlParams.put("phScreenSize", ScreenUtil.getScreenSizeKey(BaseApplication.getInstance()));
        urlParams.put("deviceReleaseName", DeviceUtils2.encode(DeviceInfoManager.getInstance().getDeviceInfoName()));
        return urlParams;
    }
}
