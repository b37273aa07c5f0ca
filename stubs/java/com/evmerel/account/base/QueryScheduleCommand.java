// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base;

import android.os.Bundle;

/** Command "queryScheduleInfo" to the account app's command service; its answer (stat, msg, data) goes to the listener on the main thread. */
public final class QueryScheduleCommand extends Command {
    public OnCommandListener listener;

    public QueryScheduleCommand(OnCommandListener listener) {
        this.listener = listener;
    }

    @Override
    public String getCommandType() {
        return "queryScheduleInfo";
    }

    @Override
    public void prepareParams(Bundle bundle) {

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
