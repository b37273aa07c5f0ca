/*
 * Command of type "updateUserInfo" that sends a client id and a map of user fields, caches the
 * reply on success and reports it to the listener on the thread that runs onResult. onResult reads
 * the reply bundle without a null check.
 */
package com.evmerel.account.base;

import android.os.Bundle;

import java.util.HashMap;

public final class UpdateUserInfoCommand extends Command {
    public final HashMap<String, String> userInfoMap;
    public final String clientId;
    public OnUserInfoUpdateListener listener;

    @Override
    public final void prepareParams(Bundle bundle) {
        bundle.putString("clientId", clientId);
        // putSerializable accepts this field because HashMap implements Serializable; a plain Map
        // type would not compile here.
        bundle.putSerializable("userInfoMap", userInfoMap);
    }

    public UpdateUserInfoCommand(String clientId, HashMap<String, String> userInfoMap, OnUserInfoUpdateListener listener) {
        this.clientId = clientId;
        this.userInfoMap = userInfoMap;
        this.listener = listener;
    }

    @Override
    public final String getCommandType() {
        return "updateUserInfo";
    }

    @Override
    public final void onResult(String from, Bundle bundle) {
        int stat = bundle.getInt("stat", -1);
        String msg = bundle.getString("msg");
        // Only stat 0 writes to the cache, and the whole reply bundle is handed to putAll, not
        // just its data fields.
        if (stat == 0) {
            AccountInfoCache.getInstance().putAll(bundle);
        }
        if (this.listener != null) {
            this.listener.userInfoUpdate(new AccountSDKRspCode(stat, msg), bundle);
        }
    }

    @Override
    public final void unregisterListener() {
        cancel();
        listener = null;
    }
}
