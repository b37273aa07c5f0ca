package com.vivo.website.core.utils;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * The advertising id, read from the Play services client when the device has it.
 */
public class AdvertisingIdInfo {

    public static class GaidResult {
        public String gaid;
        public boolean limited;

        GaidResult(String gaid, boolean limited) {
            this.gaid = gaid;
            this.limited = limited;
        }

        @Override
        public String toString() {
            return "GaidResult{limited=" + limited + "}";
        }
    }

    private AdvertisingIdInfo() {
    }

    /**
     * Blocking; null when the client is missing or fails. Call off the main thread.
     */
    public static GaidResult getGaidResult(Context context) {
        try {
            Class<?> client = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            Object info = client.getMethod("getAdvertisingIdInfo", Context.class).invoke(null, context);
            Method getId = info.getClass().getMethod("getId");
            Method isLimited = info.getClass().getMethod("isLimitAdTrackingEnabled");
            return new GaidResult((String) getId.invoke(info), (Boolean) isLimited.invoke(info));
        } catch (Throwable e) {
            WebSiteLog.info("AdvertisingIdInfo", "no advertising id: " + e);
            return null;
        }
    }
}
