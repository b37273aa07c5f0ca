// Stand-in for the maker's account SDK: AccountChangeInterface, written from its callers.
package com.evmerel.account.base.common.absinterface;

import com.evmerel.account.base.*;

import android.app.Activity;

public interface AccountChangeInterface {
    void accountLoginForExternalApp(String clientid, String bizData, String typeName, final Activity fromcontext);
    void registerOnAccountsChangeListeners(OnAccountsChangeListener listener);
    void unRegisterOnAccountsChangeListeners(OnAccountsChangeListener listener);
}
