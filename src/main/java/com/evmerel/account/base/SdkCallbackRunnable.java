/*
 * Forwards a response code and bundle to the command's listener when run; the listener is read at
 * run time, and a null listener drops the result.
 */
package com.evmerel.account.base;

import android.os.Bundle;

public final class SdkCallbackRunnable implements Runnable {
    public final UnBindEarCommand owner;
    public final AccountSDKRspCode rspCode;
    public final Bundle data;

    public SdkCallbackRunnable(UnBindEarCommand owner, AccountSDKRspCode rspCode, Bundle data) {
        this.owner = owner;
        this.rspCode = rspCode;
        this.data = data;
    }

    @Override
    public final void run() {
        if (owner.listener != null) {
            owner.listener.onCallBack(rspCode, data);
        }
    }
}
