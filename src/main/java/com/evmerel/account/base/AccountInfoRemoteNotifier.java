/*
 * A Runnable that hands one JSON string to every listener of its owner GetAccountInfoManager, on
 * whichever thread runs it. The listener list is read at run time, not at construction.
 */
package com.evmerel.account.base;

public final class AccountInfoRemoteNotifier implements Runnable {
    public final GetAccountInfoManager owner;
    public final String json;

    public AccountInfoRemoteNotifier(GetAccountInfoManager owner, String json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public final void run() {
        for (OnAccountInfoRemouteResultListener l : owner.listeners) {
            l.onAccountInfoResult(json);
        }
    }
}
