// Stand-in for the maker's Passport SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base.passport.utils;

import android.util.Log;

public final class VPLog {
    private VPLog() {
    }

    public static void d(String tag, String msg) {
        Log.d("PassportSDK-" + tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e("PassportSDK-" + tag, msg, t);
    }
}
