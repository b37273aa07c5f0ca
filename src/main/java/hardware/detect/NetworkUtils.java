/*
 * Queries and toggles network settings for the hardware tests: airplane mode and hotspot status,
 * mobile data, and whether any network is connected. The hotspot and mobile-data calls go through
 * reflection on hidden platform methods. Each reflection failure is logged and then treated as off
 * or ignored. isNetworkAvailable ties these together: it briefly turns mobile data on when it is
 * off and writes a failure source into the DetectErrorEntity.
 */
package hardware.detect;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.hardwaredetect.data.DetectErrorEntity;

import java.lang.reflect.Method;

public class NetworkUtils {
    /**
     * Calls the hidden isWifiApEnabled method. Any failure, including a missing method, reports
     * the hotspot as off.
     */
    public static boolean isHotspotEnabled(Context context) {
        WifiManager wifiManager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        try {
            Method getwifiApConfiguration = wifiManager.getClass().getMethod("isWifiApEnabled", new Class[0]);
            getwifiApConfiguration.setAccessible(true);
            return ((Boolean)getwifiApConfiguration.invoke(wifiManager, new Object[0])).booleanValue();
        } catch (Exception exception) {
            WebSiteLog.info("NetworkUtils", "getWifiApEnable error", exception);
            return false;
        }
    }

    public static boolean isAirplaneModeOn(Context context) {
        // The setting is read with a default of 0, so a missing value means airplane mode is off.
        return (Settings.System.getInt(context.getContentResolver(), "airplane_mode_on", 0) == 1);
    }



    /**
     * Passes if any network reported by the ConnectivityManager, of any type, is CONNECTED.
     * Otherwise it sets source 003 for a missing manager, 004 when no network is connected, or 005
     * for a null list.
     */
    private static boolean checkConnectedNetworks(Context context, DetectErrorEntity detectErrorEntity) {
        boolean result = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            WebSiteLog.debug("NetworkUtils", "connectivityManager is null");
            detectErrorEntity.mSource = "003";
        } else {
            NetworkInfo[] net_info = connectivityManager.getAllNetworkInfo();
            if (net_info != null) {
                int i = 0;
                int length = net_info.length;
                while (i < length) {
                    // Only a network whose state is connected counts.
                    if (net_info[i].getState() == NetworkInfo.State.CONNECTED) {
                        WebSiteLog.debug("NetworkUtils", "net ok");
                        result = true;
                        break;
                    }
                    i++;
                }
                if (!result) {
                    WebSiteLog.debug("NetworkUtils", "net fail");
                    detectErrorEntity.mSource = "004";
                }
            } else {
                WebSiteLog.debug("NetworkUtils", "net_info is null");
                detectErrorEntity.mSource = "005";
            }
        }
        return result;
    }

    /**
     * Reads the hidden getMobileDataEnabled method by reflection. If that fails, the default false
     * is returned.
     */
    public static boolean isMobileDataEnabled(Context context) {
        Boolean mobileDataEnabled = Boolean.FALSE;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Class<?> cls = connectivityManager.getClass();
        try {
            mobileDataEnabled = (Boolean) cls.getMethod("getMobileDataEnabled").invoke(connectivityManager);
        } catch (Exception e) {
            WebSiteLog.info("NetworkUtils", "gprsIsOpenMethod error", e);
        }
        return mobileDataEnabled;
    }

    /**
     * When mobile data is off, it is switched on, given 1 s to connect, checked, and then switched
     * off again. Data that started off is therefore turned off after the check.
     */
    public static boolean isNetworkAvailable(Context context, DetectErrorEntity detectErrorEntity) {
        boolean isMobileDataEnabled = isMobileDataEnabled(context);
        boolean result;
        if (isMobileDataEnabled) {
            WebSiteLog.debug("NetworkUtils", "isNetworkAvailable if");
            result = checkConnectedNetworks(context, detectErrorEntity);
        } else {
            WebSiteLog.debug("NetworkUtils", "isNetworkAvailable else");
            setMobileDataEnabled(context, true);
            SystemClock.sleep(1000L);
            result = checkConnectedNetworks(context, detectErrorEntity);
            setMobileDataEnabled(context, false);
        }
        return result;
    }

    public static void setMobileDataEnabled(Context context, boolean isEnabled) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // getDeclaredMethod finds only a method declared on the runtime TelephonyManager class
            // itself. Any failure is logged and the data state is left as it was.
            Method method = telephonyManager.getClass().getDeclaredMethod("setDataEnabled", Boolean.TYPE);
            if (method != null) {
                method.invoke(telephonyManager, isEnabled);
            }
        } catch (Exception e) {
            WebSiteLog.info("NetworkUtils", "setMobileDataState error", e);
        }
    }
}
