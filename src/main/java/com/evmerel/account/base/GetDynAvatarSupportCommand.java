/*
 * Command of type "getDynAvatarSupport" that forwards its result to an OnCommandListener on the
 * main thread through CommandResultRunnable. A null result bundle becomes code -3; otherwise the
 * bundle's stat, msg and nested data bundle are passed through unchanged.
 */
package com.evmerel.account.base;

import android.os.Bundle;

public final class GetDynAvatarSupportCommand extends Command {
    public OnCommandListener listener;

    public GetDynAvatarSupportCommand(OnCommandListener listener) {
        this.listener = listener;
    }

    @Override
    public final String getCommandType() {
        return "getDynAvatarSupport";
    }

    @Override
    public final void onResult(String from, Bundle bundle) {
        if (listener == null) {
            // Checked before posting; the runnable checks again, since unregisterListener may run
            // in between.
            AccountLogger.debug(tag, "mListener is null");
            return;
        }
        if (bundle == null) {
            AccountLogger.debug(tag, "resultBundle is null");
            AccountSDKRspCode responseCode = new AccountSDKRspCode(-3, "参数异常");
            MainThreadHandler.getHandler().post(new CommandResultRunnable(this, responseCode, null));
            return;
        }
        // A missing stat defaults to -1, so an empty bundle reports -1 with a null msg and null
        // data.
        int stat = bundle.getInt("stat", -1);
        String msg = bundle.getString("msg");
        Bundle data = bundle.getBundle("data");
        AccountLogger.debug(tag, "callback stat" + stat);
        AccountSDKRspCode rspCode = new AccountSDKRspCode(stat, msg);
        MainThreadHandler.getHandler().post(new CommandResultRunnable(this, rspCode, data));
    }

    @Override
    public final void unregisterListener() {
        cancel();
        listener = null;
    }
}
