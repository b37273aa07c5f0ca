// Stand-in for the account app ("com.evmerel.account") and its servers: a plain sign-in service
// that answers the SDK through the same intents, provider and AIDL calls; not a rebuilt account system.
package com.evmerel.account;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

/**
 * The account app's provider ("com.evmerel.account.accountinfo"): /accountinfo lists the signed-in
 * account's fields, one row a field (key, value); /avatarName names its avatar.
 */
public class AccountInfoContentProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Bundle info = AccountApp.accountInfo(getContext());
        String path = uri.getLastPathSegment();
        if ("avatarName".equals(path)) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"avatarName"});
            if (info.containsKey("openid")) {
                cursor.addRow(new Object[] {info.getString("openid")});
            }
            return cursor;
        }
        MatrixCursor cursor = new MatrixCursor(new String[] {"key", "value"});
        if ("accountinfo".equals(path)) {
            for (String key : info.keySet()) {
                cursor.addRow(new Object[] {key, info.getString(key)});
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
