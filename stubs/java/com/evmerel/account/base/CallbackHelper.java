// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base;

import android.os.Bundle;

public final class CallbackHelper {
    /** Tells the listener of a failure on the main thread. */
    public static void fail(int code, String msg, OnUserInfoReceiveListener listener, Bundle data) {
        if (listener != null) {
            MainThreadHandler.getHandler().post(() -> listener.userInfoReceive(new AccountSDKRspCode(code, msg), data));
        }
    }
}
