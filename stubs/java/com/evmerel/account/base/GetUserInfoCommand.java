// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base;

import android.os.Bundle;

/** Command "getUserInfo" to the account app's command service; its answer (stat, msg, data) goes to the listener on the main thread. */
public final class GetUserInfoCommand extends Command {
    public final String appKey;
    public final String token;
    public final int type;
    public final int validityType;
    public final int resultMode;
    public final String[] scope;
    public final boolean forceUpdate;
    public OnUserInfoReceiveListener listener;

    public GetUserInfoCommand(String appKey, String token, int type, int validityType, int resultMode, String[] scope,
            boolean forceUpdate, OnUserInfoReceiveListener listener) {
        this.appKey = appKey;
        this.token = token;
        this.type = type;
        this.validityType = validityType;
        this.resultMode = resultMode;
        this.scope = scope;
        this.forceUpdate = forceUpdate;
        this.listener = listener;
    }

    @Override
    public String getCommandType() {
        return "getUserInfo";
    }

    @Override
    public void prepareParams(Bundle bundle) {
        bundle.putString("appKey", appKey);
        bundle.putString("token", token);
        bundle.putInt("type", type);
        bundle.putInt("validityType", validityType);
        bundle.putInt("resultMode", resultMode);
        bundle.putStringArray("scope", scope);
        bundle.putBoolean("forceUpdate", forceUpdate);
    }

    @Override
    public void onResult(String commandId, Bundle result) {
        final OnUserInfoReceiveListener target = listener;
        if (target != null) {
            MainThreadHandler.getHandler().post(() -> target.userInfoReceive(new AccountSDKRspCode(result.getInt("stat", -1),
                    result.getString("msg")), result.getBundle("data")));
        }
    }

    @Override
    public void unregisterListener() {
        cancel();
        listener = null;
    }
}
