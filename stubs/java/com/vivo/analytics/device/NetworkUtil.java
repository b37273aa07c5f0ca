// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import java.util.UUID;

/**
 * The network state the SDK filters and schedules uploads by. Net types: 0 none, 1 wifi, 2 mobile.
 * A new session id starts whenever the state changes.
 */
public final class NetworkUtil {
    static volatile Context context;
    private static volatile int netType = -1;
    private static volatile String sessionId = UUID.randomUUID().toString();
    private static volatile boolean reportWhenUnavailable;

    private NetworkUtil() {
    }

    public static void initNetworkState(Context c) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        netType = readNetType();
    }

    private static int readNetType() {
        Context c = context;
        if (c == null) {
            return 0;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
            if (info == null || !info.isConnected()) {
                return 0;
            }
            return info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET ? 1 : 2;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Re-reads the state; true when it differs from the last one seen. */
    public static boolean checkNetworkChanged(Context c) {
        if (context == null) {
            context = c.getApplicationContext();
        }
        int now = readNetType();
        boolean changed = now != netType;
        if (changed) {
            netType = now;
            sessionId = UUID.randomUUID().toString();
        }
        return changed;
    }

    public static boolean onNetworkAvailable(Context c, Network network) {
        return checkNetworkChanged(c);
    }

    public static boolean onNetworkLost(Context c, Network network) {
        return checkNetworkChanged(c);
    }

    public static int getNetType() {
        if (netType < 0) {
            netType = readNetType();
        }
        return netType;
    }

    public static boolean isConnected() {
        return getNetType() > 0;
    }

    /** Connected, or the config lets reports go out while no network is seen. */
    public static boolean isNetworkAvailable() {
        return isConnected() || reportWhenUnavailable;
    }

    public static boolean isWifiAvailable() {
        return getNetType() == 1;
    }

    public static boolean isMobileNetwork() {
        return getNetType() == 2;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static void setReportEnableWhenNetworkUnavailable(boolean enable) {
        reportWhenUnavailable = enable;
    }
}
