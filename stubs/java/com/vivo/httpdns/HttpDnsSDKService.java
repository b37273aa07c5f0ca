// Stand-in for the maker's HTTP DNS SDK (not served by any registry): only what the account SDK calls.
package com.vivo.httpdns;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The HTTP DNS service: each caller package is started once with its options; names are then
 * resolved by the platform resolver, as the service does when its own servers can't be reached.
 */
public final class HttpDnsSDKService {
    private static final Map<String, ConfigOptions> STARTED = new ConcurrentHashMap<>();

    private HttpDnsSDKService() {
    }

    public static void init(Context context, ConfigOptions options) {
        if (context != null && options != null && options.packageName != null) {
            STARTED.putIfAbsent(options.packageName, options);
        }
    }
}
