/*
 * Carries a result code and bundle to the main thread for GetDynAvatarSupportCommand. run reads
 * the owner's listener at run time, so a listener cleared by unregisterListener after posting is
 * skipped.
 */
package com.evmerel.account.base;

import android.os.Bundle;

public final class CommandResultRunnable implements Runnable {
    public final GetDynAvatarSupportCommand owner;
    public final AccountSDKRspCode code;
    public final Bundle bundle;

    public CommandResultRunnable(GetDynAvatarSupportCommand owner, AccountSDKRspCode code, Bundle bundle) {
        this.owner = owner;
        this.code = code;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        if (owner.listener != null) {
            owner.listener.onCallBack(code, bundle);
        }
    }
}
