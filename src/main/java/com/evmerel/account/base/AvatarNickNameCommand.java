/*
 * Command that sends a client id under the avatar-and-nickname command type. It turns the result
 * bundle into an AccountSDKRspCode and a data bundle for the listener.
 */
package com.evmerel.account.base;

import android.os.Bundle;

public final class AvatarNickNameCommand extends Command {
    public final String clientId;
    public OnCommandListener listener;

    public AvatarNickNameCommand(String clientId, OnCommandListener listener) {
        this.clientId = clientId;
        this.listener = listener;
    }

    @Override
    public final String getCommandType() {
        return "avatarAndNickNameUsage";
    }

    @Override
    public final void prepareParams(Bundle params) {
        params.putString("clientId", this.clientId);
    }

    @Override
    public final void onResult(String commandType, Bundle resultBundle) {
        AccountLogger.debug(this.tag, "callBack commandID" + commandType);
        if (listener == null) {
            AccountLogger.debug(this.tag, "mListener is null");
            return;
        }

        if (resultBundle == null) {
            AccountLogger.debug(this.tag, "resultBundle is null");
            listener.onCallBack(new AccountSDKRspCode(-3, "参数异常"),null);
            return;
        }

        int responseCode = resultBundle.getInt("stat", -1);
        String responseMsg = resultBundle.getString("msg", "");
        Bundle responeBundle = resultBundle.getBundle("data");
        AccountLogger.debug(this.tag, "callback stat" + responseCode);
        listener.onCallBack(new AccountSDKRspCode(responseCode, responseMsg), responeBundle);
    }

    @Override
    public final void unregisterListener() {
        this.cancel();
        this.listener = null;
    }

}
