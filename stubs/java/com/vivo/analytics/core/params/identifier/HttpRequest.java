// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.core.params.identifier;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Reads the Google advertising id through Play services' AdvertisingIdClient when that library is
 * in the app; without it (or without Play services) there is none.
 */
public final class HttpRequest {
    private HttpRequest() {
    }

    public static final class GaidInfo {
        private final String value;
        public final boolean limited;

        public GaidInfo(String value, boolean limited) {
            this.value = value;
            this.limited = limited;
        }

        public String getValue() {
            return value;
        }
    }

    public static GaidInfo fetchGaidInfo(Context context) {
        try {
            Class<?> client = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            Object info = client.getMethod("getAdvertisingIdInfo", Context.class).invoke(null, context);
            Method id = info.getClass().getMethod("getId");
            Method limited = info.getClass().getMethod("isLimitAdTrackingEnabled");
            return new GaidInfo((String) id.invoke(info), (Boolean) limited.invoke(info));
        } catch (Throwable e) {
            return null;
        }
    }
}
