/*
 * Holds one process-wide Context for the account libraries. init stores it once and prefers the
 * application context. getContext throws until init has run, while isContextNull lets callers
 * check and log instead of catching an exception.
 */
package com.evmerel.account.base.common;

import android.content.Context;

import com.evmerel.account.base.AccountLogger;

public class AccountBaseLib {
    public static final String VERSION = "TOBEREPLACED";

    private static Context sContext;

    public static Context getContext() {
        if (sContext == null) {
            throw new RuntimeException("you must call AccountBaseLib.init before using libs !!!");
        }
        return sContext;
    }

    public static void init(Context context) {
        if (context == null) {
            throw new RuntimeException("AccountBaseLib init failed because context null !!!");
        }

        // Only the first successful init stores a context; later calls with any other context are
        // ignored, so the stored value never changes once set.
        if (null == sContext) {
            Context applicationContext = context.getApplicationContext();
            sContext = (applicationContext != null) ? applicationContext : context;
        }
    }
    public static boolean isContextNull() {
        if (sContext == null) {
            AccountLogger.log("AccountBaseLib", "null of context");
            return true;
        }
        return false;
    }
}
