package com.vivo.website.core.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

/**
 * URL-safe encoding of parameter values, url checks and cached "owner#value" pairs.
 */
public class UrlSafeEncoder {

    private UrlSafeEncoder() {
    }

    /**
     * Escapes what a url can't hold (spaces, non-ASCII) and keeps its own syntax, so a whole url
     * (a picture to load) stays a url; null gives "".
     */
    public static String encode(String value) {
        return value == null ? "" : Uri.encode(value, "@#&=*+-_.,:!?()/~'%;$[]");
    }

    /** Puts the encoded value, skipping empty ones. */
    public static void put(Map<String, String> map, String key, String value) {
        if (map != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            map.put(key, encode(value));
        }
    }

    /** An http or https url with a host. */
    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && !TextUtils.isEmpty(uri.getHost());
    }

    public static String[] splitPair(String value) {
        return DeviceUtils2.splitCacheValue(value);
    }
}
