// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.warn;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.analytics.data.Identifiable;
import com.vivo.analytics.data.ValuesConvertible;
import com.vivo.analytics.device.ConfigHelper;

import java.util.ArrayList;
import java.util.List;

/** The store of warn records: the table warn (_id, app_id, event_id, params). */
public final class DbRecord extends SQLiteOpenHelper {
    /** A record that reads itself from a row. */
    public interface CursorReadable {
        boolean fromCursor(Cursor cursor);
    }

    public DbRecord(Context context, ConfigHelper helper) {
        super(context, "vivo_data_warn_" + helper.getBasePath() + ".db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE warn (_id INTEGER PRIMARY KEY AUTOINCREMENT, app_id TEXT, event_id TEXT, params TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized long insert(ValuesConvertible record) {
        return getWritableDatabase().insert("warn", null, record.toContentValues(new ContentValues()));
    }

    /** Reads up to limit rows, oldest first, into records made by the factory. */
    public synchronized List<Identifiable> query(Identifiable.ServiceProviderFactory factory, int limit) {
        List<Identifiable> out = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("warn", null, null, null, null, null, "_id", String.valueOf(limit))) {
            while (c.moveToNext()) {
                Identifiable r = factory.create();
                if (((CursorReadable) r).fromCursor(c)) {
                    out.add(r);
                }
            }
        }
        return out;
    }

    public synchronized void delete(List<Identifiable> records) {
        SQLiteDatabase db = getWritableDatabase();
        for (Identifiable r : records) {
            db.delete("warn", "_id = ?", new String[] {String.valueOf(r.getRowId())});
        }
    }
}
