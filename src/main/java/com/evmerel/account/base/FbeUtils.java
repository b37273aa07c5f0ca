/*
 * Reports whether the current user's storage is unlocked, using UserManager.isUserUnlocked. A null
 * context or a missing UserManager counts as unlocked, so callers proceed as if storage were
 * available.
 */
package com.evmerel.account.base;

import android.content.Context;
import android.os.UserManager;

public final class FbeUtils {
    public static boolean isUserUnlocked(Context context) {
        AccountLogger.debug("AccountFBEUtils", "isFbeUserUnLocked()");
        if (context == null) {
            return true;
        }
        UserManager userManager = context.getSystemService(UserManager.class);
        if (userManager == null) {
            return true;
        }
        boolean isUserUnlock = userManager.isUserUnlocked();
        AccountLogger.debug("AccountFBEUtils", "isUserUnlock=" + isUserUnlock);
        return isUserUnlock;
    }
}
