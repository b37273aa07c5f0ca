// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base;

import android.os.Bundle;

/** Command "BindEarDevice" to the account app's command service; its answer (stat, msg, data) goes to the listener on the main thread. */
public final class BindEarDeviceCommand extends Command {
    public final String clientId;
    public final String deviceId;
    public final String deviceName;
    public final String deviceModel;
    public final String extraInfo;
    public OnCommandListener listener;

    public BindEarDeviceCommand(String clientId, String deviceId, String deviceName, String deviceModel,
            String extraInfo, OnCommandListener listener) {
        this.clientId = clientId;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.deviceModel = deviceModel;
        this.extraInfo = extraInfo;
        this.listener = listener;
    }

    @Override
    public String getCommandType() {
        return "BindEarDevice";
    }

    @Override
    public void prepareParams(Bundle bundle) {
        bundle.putString("clientId", clientId);
        bundle.putString("deviceId", deviceId);
        bundle.putString("deviceName", deviceName);
        bundle.putString("deviceModel", deviceModel);
        bundle.putString("extraInfo", extraInfo);
    }

    @Override
    public void onResult(String commandId, Bundle result) {
        final OnCommandListener target = listener;
        if (target != null) {
            MainThreadHandler.getHandler().post(() -> target.onCallBack(new AccountSDKRspCode(result.getInt("stat", -1),
                    result.getString("msg")), result.getBundle("data")));
        }
    }

    @Override
    public void unregisterListener() {
        cancel();
        listener = null;
    }
}
