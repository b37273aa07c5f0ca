/*
 * The four connection checks are names for one test, which returns false for a null context.
 * getNetworkInfo and openNetworkSettings catch failures, log them at error level and carry on,
 * returning null or opening nothing.
 */
package com.vivo.website.core.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.util.HashMap;

/**
 * Network state checks and the system network settings.
 */
public class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isNetConnected(Context context) {
        // The null check runs first, so NetUtil is never called with a null context.
        return context != null && NetUtil.isNetConnected(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetConnected(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetConnected(context);
    }

    public static boolean isConnected(Context context) {
        return isNetConnected(context);
    }

    /**
     * The active network, or null when there is none or the query fails.
     */
    public static NetworkInfo getNetworkInfo(ConnectivityManager manager) {
        if (manager == null) {
            return null;
        }
        try {
            return manager.getActiveNetworkInfo();
        } catch (Exception e) {
            WebSiteLog.error("NetworkUtils", "getNetworkInfo " + e);
            return null;
        }
    }

    public static String appendParams(String url, HashMap<String, String> params) {
        return NetUtil.appendParams(url, params);
    }

    public static void openNetworkSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        // The flag lets this start from a context that is not an activity, such as the
        // application, without failing.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // A device with no screen for this action throws ActivityNotFoundException, which is
            // logged here instead of ending the app.
            context.startActivity(intent);
        } catch (Exception e) {
            WebSiteLog.error("NetworkUtils", "openNetworkSettings " + e);
        }
    }
}
