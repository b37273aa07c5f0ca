// Stand-in for the maker's account SDK: AccountLoginInterface, written from its callers.
package com.evmerel.account.base.common.absinterface;

import com.evmerel.account.base.*;


public interface AccountLoginInterface {
    void registBBKAccountsUpdateListener(OnBBKAccountsUpdateListener l,boolean notifyOnEmpty);
    void unRegistBBKAccountsUpdateListener(OnBBKAccountsUpdateListener l);
}
