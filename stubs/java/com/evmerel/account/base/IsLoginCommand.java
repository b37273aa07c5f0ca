// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base;

import android.os.Bundle;

/** Command "isLogin" to the account app's command service; its answer (stat, msg, data) goes to the listener on the main thread. */
public final class IsLoginCommand extends Command {
    public OnAccountsLoginListener listener;

    public IsLoginCommand(OnAccountsLoginListener listener) {
        this.listener = listener;
    }

    @Override
    public String getCommandType() {
        return "isLogin";
    }

    @Override
    public void prepareParams(Bundle bundle) {

    }

    @Override
    public void onResult(String commandId, Bundle result) {
        final OnAccountsLoginListener target = listener;
        if (target != null) {
            MainThreadHandler.getHandler().post(() -> target.onLoginResult(result.getBoolean("isLogin")));
        }
    }

    @Override
    public void unregisterListener() {
        cancel();
        listener = null;
    }
}
