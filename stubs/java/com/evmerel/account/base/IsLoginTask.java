// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base;

/** For an account app without commands: answers from the local account state. */
public final class IsLoginTask implements Runnable {
    private final OnAccountsLoginListener listener;

    public IsLoginTask(OnAccountsLoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        final boolean login = AccountInfoManager.getInstance().isLogin();
        if (listener != null) {
            MainThreadHandler.getHandler().post(() -> listener.onLoginResult(login));
        }
    }
}
