// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base;

import android.os.Bundle;

/** Command "verifyPassword" to the account app's command service; its answer (stat, msg, data) goes to the listener on the main thread. */
public final class VerifyPasswordCommand extends Command {
    public final String password;
    public final boolean logoutOnSuccess;
    public OnPasswordInfoVerifyListener listener;

    public VerifyPasswordCommand(String password, boolean logoutOnSuccess, OnPasswordInfoVerifyListener listener) {
        this.password = password;
        this.logoutOnSuccess = logoutOnSuccess;
        this.listener = listener;
    }

    @Override
    public String getCommandType() {
        return "verifyPassword";
    }

    @Override
    public void prepareParams(Bundle bundle) {
        bundle.putString("password", password);
        bundle.putBoolean("logoutOnSuccess", logoutOnSuccess);
    }

    @Override
    public void onResult(String commandId, Bundle result) {
        final OnPasswordInfoVerifyListener target = listener;
        if (target != null) {
            java.util.HashMap<String, String> map = new java.util.HashMap<>();
            map.put("stat", String.valueOf(result.getInt("stat", -1)));
            map.put("msg", result.getString("msg"));
            Object json = com.evmerel.account.base.utils.AccountUtils.jsonEnclose(map);
            MainThreadHandler.getHandler().post(() -> target.onPasswordInfoVerifyResult(String.valueOf(json)));
        }
    }

    @Override
    public void unregisterListener() {
        cancel();
        listener = null;
    }
}
