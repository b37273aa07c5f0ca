/*
 * Reads single identifier strings from a content provider, using one URI for the guid and another
 * for the asid, and takes the value column of the first row. Both methods run the same steps:
 * query, read, log on failure and close the cursor in finally. Both return null instead of
 * throwing, so callers treat null as "not available". The context is given once at construction
 * and used for every query.
 */
package com.vivo.identifier;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class DataBaseOperation {

    private static final String TAG = "VMS_SDK_DB";

    private static final String URI_GUID = "content://com.vivo.abe.exidentifier/guid";

    private static final String URI_ASID = "content://com.vivo.abe.exidentifier/asid";

    private static final String ID_VALUE = "value";

    /**
     * Context whose ContentResolver serves both queries; IdentifierIdClient passes the application
     * context when one exists.
     */
    private Context mContext;

    DataBaseOperation(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Returns the value column of the first row from the guid URI. Returns null when the provider
     * gives no cursor, the cursor has no rows, or the query throws.
     */
    String query() {
        Cursor cursor = null;
        String value = null;
        try {
            Uri uri = Uri.parse(URI_GUID);
            ContentResolver contentResolver = mContext.getContentResolver();
            cursor = contentResolver.query(uri, null, null, null, null);
            if (cursor != null) {
                // Only the first row is read; any further rows are ignored.
                if (cursor.moveToNext()) {
                    value = cursor.getString(cursor.getColumnIndex(ID_VALUE));
                }
            } else {
                IdentifierIdLog.d(TAG, "return cursor is null,return");
            }
        } catch (Exception e) {
            IdentifierIdLog.e(TAG, "return cursor is Exception-----");
            String cursor_string = e.toString();
            IdentifierIdLog.e(TAG, "cursor_string" + cursor_string);
            String cursor_INFO = e.getMessage();
            IdentifierIdLog.e(TAG, "cursor_INFO" + cursor_INFO);
            IdentifierIdLog.e(TAG, "return cursor is error");
        } finally {
            // Closing in finally releases the cursor on both the success path and the exception
            // path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return value;
    }

    /**
     * Follows the same steps as query, but against the asid URI.
     */
    String queryAsid() {
        Cursor cursor = null;
        String value = null;
        try {
            Uri uri = Uri.parse(URI_ASID);
            ContentResolver contentResolver = mContext.getContentResolver();
            cursor = contentResolver.query(uri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    value = cursor.getString(cursor.getColumnIndex(ID_VALUE));
                }
            } else {
                IdentifierIdLog.d(TAG, "return cursor is null,return");
            }
        } catch (Exception e) {
            IdentifierIdLog.e(TAG, "return cursor is Exception-----");
            String error_string = e.toString();
            IdentifierIdLog.e(TAG, "error_string" + error_string);
            String cursor_INFO = e.getMessage();
            IdentifierIdLog.e(TAG, "cursor_INFO" + cursor_INFO);
            IdentifierIdLog.e(TAG, "return cursor is error");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return value;
    }
}
