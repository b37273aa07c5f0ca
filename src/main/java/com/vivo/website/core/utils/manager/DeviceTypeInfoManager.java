package com.vivo.website.core.utils.manager;

import android.content.res.Configuration;

import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.core.utils.SingletonHolder;
import com.vivo.website.core.utils.SystemPropUtils;

/**
 * What kind of device this is: the maker's own or not, its market, and phone, tablet or foldable.
 */
public class DeviceTypeInfoManager {

    private static final SingletonHolder<DeviceTypeInfoManager> holder = new SingletonHolder<DeviceTypeInfoManager>() {
        @Override
        protected DeviceTypeInfoManager create() {
            return new DeviceTypeInfoManager();
        }
    };

    private DeviceTypeInfoManager() {
    }

    public static DeviceTypeInfoManager getInstance() {
        return holder.getValue();
    }

    /** A device of the maker sold outside its home market. */
    public boolean isVivoOverseasDevice() {
        return "yes".equalsIgnoreCase(SystemPropUtils.getSystemProperty("ro.vivo.product.overseas", "no"));
    }

    public boolean isOverseasDevice() {
        return isVivoOverseasDevice();
    }

    /** The maker's own device, which carries its OS version. */
    public boolean isOfficialDevice() {
        return !"".equals(SystemPropUtils.getSystemProperty("ro.vivo.os.version", ""));
    }

    /** Account features of the system are present (the maker's own device). */
    public boolean isEnabled() {
        return isOfficialDevice();
    }

    /**
     * "foldable", "tablet" or "phone": the system property when set, else a smallest width of
     * 600dp or more counts as a tablet.
     */
    public static String getDeviceType() {
        String type = SystemPropUtils.getSystemProperty("ro.vivo.device.type", "");
        if ("foldable".equalsIgnoreCase(type) || "tablet".equalsIgnoreCase(type)) {
            return type.toLowerCase();
        }
        Configuration configuration = BaseApplication.getInstance().getResources().getConfiguration();
        return configuration.smallestScreenWidthDp >= 600 ? "tablet" : "phone";
    }

    public static boolean isTablet() {
        return "tablet".equals(getDeviceType());
    }

    public static boolean isFoldable() {
        return "foldable".equals(getDeviceType());
    }
}
