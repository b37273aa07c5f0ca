// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base;

import android.content.Context;

import com.evmerel.account.base.common.AccountBaseLib;

/**
 * Host overrides for the account servers, kept in the "com.evmerel.account.server" preferences
 * (for example "BBKAccount_main_key" = "127.0.0.1:8443"); without one the region's host is used.
 */
public final class ServerConfigManager {
    private static final ServerConfigManager INSTANCE = new ServerConfigManager();
    public static ServerConfigManager getInstance() {
        return INSTANCE;
    }

    /** Nothing to load: the preferences are read at each lookup, so a changed host applies at once. */
    public void init(Context context) {
    }

    public String getValue(String key, String defaultValue) {
        Context current = AccountBaseLib.getContext();
        return current == null ? defaultValue
                : current.getSharedPreferences("com.evmerel.account.server", Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
