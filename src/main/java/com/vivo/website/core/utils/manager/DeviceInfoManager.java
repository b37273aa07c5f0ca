package com.vivo.website.core.utils.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.core.utils.AdvertisingIdInfo;
import com.vivo.website.core.utils.BrandUtils;
import com.vivo.website.core.utils.GaidIdentifier;
import com.vivo.website.core.utils.GuidProvider;
import com.vivo.website.core.utils.SingletonHolder;
import com.vivo.website.core.utils.SystemPropUtils;

import usermodel.UserModelManager;

/**
 * Model names and device identifiers sent with requests. Identifiers the system withholds read as
 * "".
 */
public class DeviceInfoManager {

    private static final SingletonHolder<DeviceInfoManager> holder = new SingletonHolder<DeviceInfoManager>() {
        @Override
        protected DeviceInfoManager create() {
            return new DeviceInfoManager();
        }
    };

    private DeviceInfoManager() {
    }

    public static DeviceInfoManager getInstance() {
        return holder.getValue();
    }

    public static DeviceInfoManager instance() {
        return getInstance();
    }

    public String getModelName() {
        return Build.MODEL;
    }

    /** The maker's internal model name, else the model. */
    public String getBbkModel() {
        return SystemPropUtils.getSystemProperty("ro.vivo.product.model", Build.MODEL);
    }

    public String getOemModel() {
        return Build.DEVICE;
    }

    /** The market name of the model, else the model. */
    public String getModelAdName() {
        return SystemPropUtils.getSystemProperty("ro.vivo.market.name", Build.MODEL);
    }

    /** The release name of the device, else the model. */
    public String getDeviceInfoName() {
        return SystemPropUtils.getSystemProperty("ro.vivo.product.release.name", Build.MODEL);
    }

    public String getProductName() {
        return Build.PRODUCT;
    }

    /** The brand the app runs as. */
    public String getAppType() {
        return BrandUtils.getBrandName();
    }

    /** The app's guid. */
    public String getAppId() {
        String guid = GuidProvider.getGuid();
        return guid == null ? "" : guid;
    }

    /** The guid only under full consent, else "". */
    public String getAppIdIfFullModel() {
        return UserModelManager.INSTANCE.isFullModel() ? getAppId() : "";
    }

    /** The advertising id result, or null while unknown. */
    public AdvertisingIdInfo.GaidResult getUserInfo() {
        return GaidIdentifier.getInstance().getGaid();
    }

    /** The advertising id, or "". */
    public String getUserId() {
        AdvertisingIdInfo.GaidResult result = getUserInfo();
        return result == null || result.gaid == null ? "" : result.gaid;
    }

    /** The advertising id under full consent, else "". */
    public String getModelOrEmpty() {
        return UserModelManager.INSTANCE.isFullModel() ? getUserId() : "";
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getSerialNumber() {
        try {
            String serial = Build.getSerial();
            return serial == null || Build.UNKNOWN.equals(serial) ? "" : serial;
        } catch (Exception e) {
            return "";
        }
    }

    public String getDeviceSn() {
        return getSerialNumber();
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getImei() {
        try {
            TelephonyManager manager = (TelephonyManager) BaseApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager == null ? null : manager.getImei();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public String imei() {
        return getImei();
    }
}
