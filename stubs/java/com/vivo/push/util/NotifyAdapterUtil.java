// Stand-in for the push SDK's notification helper (com.vivo.push): holds the id the next
// notification the SDK posts is shown under.
package com.vivo.push.util;

public final class NotifyAdapterUtil {
    private static volatile int notifyId = 0;

    private NotifyAdapterUtil() {
    }

    public static void setNotifyId(int id) {
        notifyId = id;
    }

    public static int getNotifyId() {
        return notifyId;
    }
}
