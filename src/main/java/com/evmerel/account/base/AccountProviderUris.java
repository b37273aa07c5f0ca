/*
 * Holds two constant content URIs, one for accounts and one for extras, which share a single
 * content-provider authority.
 */
package com.evmerel.account.base;

import android.net.Uri;

public final class AccountProviderUris {
    public static final Uri accountsUri =
            Uri.parse("content://com.evmerel.account.accounts.extras/accounts");
    public static final Uri extrasUri =
            Uri.parse("content://com.evmerel.account.accounts.extras/extras");
}
