/*
 * Looks up the calling process's user id once through reflection on UserHandle and keeps it in a
 * static field so later calls skip the lookup; a failed lookup is logged and returns 0.
 */
package com.vivo.push.util;

import android.os.UserHandle;

import java.lang.reflect.Method;

public final class MultiUserManager {
    private static int cachedUserId = -1;

    /** Returns the current user id via reflection on the hidden UserHandle.myUserId(), cached after the first call. */
    public static int getMyUserId() {
        // -1 means not yet fetched, and a failure leaves it at -1, so the next call retries.
        if (cachedUserId != -1) {
            return cachedUserId;
        }
        try {
            Method myUserId = UserHandle.class.getDeclaredMethod("myUserId", new Class[0]);
            myUserId.setAccessible(true);
            cachedUserId = (Integer) myUserId.invoke(null, new Object[0]);
            PushLog.debug("MultiUserManager", "getMyUserId = " + cachedUserId);
        } catch (Exception e) {
            PushLog.error("MultiUserManager", "getMyUserId error " + e.getMessage());
            return 0;
        }
        return cachedUserId;
    }
}
