// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base;

import com.evmerel.account.base.common.absinterface.AccountLoginInterface;

/**
 * For an app that is not a system app: the "BBKOnLineService" account is visible to it too, so
 * account changes are watched the same way as for a system app.
 */
public final class AccountLoginNonSystemImpl implements AccountLoginInterface {
    private static volatile AccountLoginNonSystemImpl instance;
    private final AccountManagerLoginImpl watcher = new AccountManagerLoginImpl();

    public static AccountLoginNonSystemImpl getInstance() {
        if (instance == null) {
            synchronized (AccountLoginNonSystemImpl.class) {
                if (instance == null) {
                    instance = new AccountLoginNonSystemImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void registBBKAccountsUpdateListener(OnBBKAccountsUpdateListener listener, boolean notifyOnEmpty) {
        watcher.registBBKAccountsUpdateListener(listener, notifyOnEmpty);
    }

    @Override
    public void unRegistBBKAccountsUpdateListener(OnBBKAccountsUpdateListener listener) {
        watcher.unRegistBBKAccountsUpdateListener(listener);
    }
}
