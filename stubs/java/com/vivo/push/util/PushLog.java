// Stand-in for the push SDK's logger (com.vivo.push): writes to android.util.Log.
package com.vivo.push.util;

import android.util.Log;

public final class PushLog {
    private PushLog() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
