package com.evmerel.account.base;

import android.net.Uri;

public final class AccountInfoProvider {
    public static final Uri accountInfoUri;

    static {
        // Content URI of the account info provider under the com.evmerel.account.accountinfo
        // authority.
        accountInfoUri = Uri.parse("content://com.evmerel.account.accountinfo/accountinfo");
    }
}
