// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Host overrides for the account servers, kept in the "com.evmerel.account.server" preferences
 * (for example "BBKAccount_main_key" = "127.0.0.1:8443"); without one the region's host is used.
 */
public final class ServerConfigManager {
    private static final ServerConfigManager INSTANCE = new ServerConfigManager();
    private SharedPreferences prefs;

    public static ServerConfigManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (context != null) {
            prefs = context.getSharedPreferences("com.evmerel.account.server", Context.MODE_PRIVATE);
        }
    }

    public String getValue(String key, String defaultValue) {
        if (prefs == null) {
            init(com.evmerel.account.base.common.AccountBaseLib.getContext());
        }
        return prefs == null ? defaultValue : prefs.getString(key, defaultValue);
    }
}
