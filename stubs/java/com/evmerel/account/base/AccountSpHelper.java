// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.evmerel.account.base.common.AccountBaseLib;

/** The SDK's own preferences: cached user info and when each category was fetched. */
public final class AccountSpHelper {
    private static SharedPreferences prefs() {
        return AccountBaseLib.getContext().getSharedPreferences("com.evmerel.account.sdk", Context.MODE_PRIVATE);
    }

    public static long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
