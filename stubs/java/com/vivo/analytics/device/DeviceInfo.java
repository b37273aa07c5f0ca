// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.device;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/** The device facts the SDK reports and chooses its hosts by. */
public final class DeviceInfo {
    public static final String model = Build.MODEL;
    public static final String product = SystemPropertyUtils.get("ro.vivo.product.model", "");
    public static final String sysVersion = SystemPropertyUtils.get("ro.vivo.product.version", "");
    public static final boolean isVivoDevice = "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    public static final boolean isVivoPhone = isVivoDevice;
    public static final boolean overseaProp = "yes".equals(SystemPropertyUtils.get("ro.vivo.product.overseas", "no"));

    private DeviceInfo() {
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /** The SIM country, else the network country, else the locale's country; upper case. */
    public static String getCountryCode(Context context) {
        String code = getSimCardCountry();
        if (TextUtils.isEmpty(code)) {
            code = getStationBasedCountry();
        }
        if (TextUtils.isEmpty(code)) {
            code = getSelectedCountry();
        }
        return code == null ? "" : code.toUpperCase(Locale.US);
    }

    public static String getSelectedCountry() {
        return SystemPropertyUtils.get("persist.sys.vivo.product.cust", Locale.getDefault().getCountry());
    }

    public static String getSimCardCountry() {
        TelephonyManager tm = telephony();
        return tm != null ? tm.getSimCountryIso() : "";
    }

    public static String getStationBasedCountry() {
        TelephonyManager tm = telephony();
        return tm != null ? tm.getNetworkCountryIso() : "";
    }

    private static TelephonyManager telephony() {
        Context c = NetworkUtil.context;
        return c != null ? (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE) : null;
    }
}
