/*
 * A fallback AccountChangeInterface whose three methods only write a debug log. No login starts,
 * no listener is stored, and no service is connected or disconnected, so callers holding this
 * instance never receive account-change callbacks.
 */
package com.evmerel.account.base;

import android.app.Activity;

import com.evmerel.account.base.common.absinterface.AccountChangeInterface;

public final class AccountChangeErrorImpl implements AccountChangeInterface {
    @Override
    public final void accountLoginForExternalApp(String clientid, String bizData, String typeName, final Activity fromcontext) {
        AccountLogger.debug("AccountChangeErrorImp", "accountLoginForExternalApp()");
    }

    @Override
    public final void registerOnAccountsChangeListeners(OnAccountsChangeListener listener) {
        AccountLogger.debug("AccountChangeErrorImp", "registerOnAccountsChangeListeners()");
    }

    @Override
    public final void unRegisterOnAccountsChangeListeners(OnAccountsChangeListener listener) {
        AccountLogger.debug("AccountChangeErrorImp", "unRegisterOnAccountsChangeListeners()");
    }
}
