// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base;

import com.evmerel.account.base.common.AccountBaseLib;

/** Caches the openid from the account app's provider, for reads while the device is locked. */
public final class ProviderAccountInfoTask implements Runnable {
    @Override
    public void run() {
        AccountInfoCache.getInstance().putValue("openid", new AccountInfo(AccountBaseLib.getContext()).getBundle().getString("openid"));
    }
}
