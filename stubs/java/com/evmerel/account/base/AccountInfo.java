// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

/**
 * The signed-in account's fields, read from the account app's provider
 * (AccountInfoProvider.accountInfoUri): one row a field, columns "key" and "value".
 */
public final class AccountInfo {
    private final Context context;

    public AccountInfo(Context context) {
        this.context = context;
    }

    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        if (context == null) {
            return bundle;
        }
        try (Cursor cursor = context.getContentResolver().query(AccountInfoProvider.accountInfoUri, null, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                bundle.putString(cursor.getString(cursor.getColumnIndexOrThrow("key")),
                        cursor.getString(cursor.getColumnIndexOrThrow("value")));
            }
        } catch (Exception e) {
            AccountLogger.w("AccountInfo", "query account info: " + e);
        }
        return bundle;
    }
}
