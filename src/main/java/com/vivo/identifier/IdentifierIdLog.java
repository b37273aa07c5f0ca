/*
 * Wraps android.util.Log so that each level prints only while the debug flag is on. The flag
 * starts false, so all output is silent until setDebug(true) is called.
 */
package com.vivo.identifier;

import android.util.Log;

public class IdentifierIdLog {

    /**
     * Volatile, so a change made on one thread is seen by logging on the worker thread.
     */
    private static volatile boolean mDebug = false;

    static void d(String tag, String msg) {
        if (mDebug) {
            Log.d(tag, msg);
        }
    }

    static void e(String tag, String msg) {
        if (mDebug) {
            Log.e(tag, msg);
        }
    }

    static void i(String tag, String msg) {
        if (mDebug) {
            Log.i(tag, msg);
        }
    }

    static boolean setDebug(boolean enable) {
        mDebug = enable;
        return mDebug;
    }

    static void w(String tag, String msg) {
        if (mDebug) {
            Log.w(tag, msg);
        }
    }
}
