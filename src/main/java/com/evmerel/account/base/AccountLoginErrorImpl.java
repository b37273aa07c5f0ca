/*
 * Fallback login implementation: registering or removing a listener only writes a debug log, so no
 * account update is ever delivered through it.
 */
package com.evmerel.account.base;

import com.evmerel.account.base.common.absinterface.AccountLoginInterface;

public final class AccountLoginErrorImpl implements AccountLoginInterface {
    public AccountLoginErrorImpl() {
    }

    @Override
    public final void registBBKAccountsUpdateListener(OnBBKAccountsUpdateListener l,boolean notifyOnEmpty) {
        AccountLogger.d("AccountLoginErrorImp", "registBBKAccountsUpdateListener()");
    }

    @Override
    public final void unRegistBBKAccountsUpdateListener(OnBBKAccountsUpdateListener l) {
        AccountLogger.d("AccountLoginErrorImp", "unRegistBBKAccountsUpdateListener()");
    }
}
