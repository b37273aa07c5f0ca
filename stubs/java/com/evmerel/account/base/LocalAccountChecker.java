// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base;

import android.accounts.AccountManager;
import android.content.Context;

public final class LocalAccountChecker {
    public static boolean hasLocalAccount(Context context) {
        return AccountManager.get(context).getAccountsByType("BBKOnLineService").length > 0;
    }
}
