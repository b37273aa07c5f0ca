// Stand-in for the maker's security SDK request signer: signs the sorted
// parameters with SHA-256 under a key derived from the app's package name.
package com.vivo.security;

import android.content.Context;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public final class RequestSigner {

    private RequestSigner() {
    }

    /** Signature of a request: its url and parameters. */
    public static String signRequest(Context context, String url, Map<String, String> params) throws JVQException {
        return sign(context, url, params);
    }

    /** Signature of a parameter map. */
    public static String signParams(Context context, Map<String, String> params) throws JVQException {
        return sign(context, "", params);
    }

    private static String sign(Context context, String url, Map<String, String> params) throws JVQException {
        StringBuilder sb = new StringBuilder(context.getPackageName()).append('|').append(url == null ? "" : url);
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            sb.append('&').append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(sb.toString().getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception ex) {
            throw new JVQException("sign", ex);
        }
    }
}
