// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.internal.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.analytics.config2.ConfigImpl;
import com.vivo.analytics.core.event.Event;
import com.vivo.analytics.core.event.EventUtil;
import com.vivo.analytics.warn.DataCleaner;
import com.vivo.analytics.warn.StorageCleaner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's event database: one table of stored event rows per process, and a table of the
 * header rows (the common params when an appId was prepared). Rows older than the config's
 * expiration and rows past its max size are dropped when events are stored.
 */
public final class EventDbManager extends SQLiteOpenHelper {
    private static final Map<String, EventDbManager> INSTANCES = new ConcurrentHashMap<>();
    private final Map<String, Integer> rawIds = new ConcurrentHashMap<>();

    private EventDbManager(Context context, String name) {
        super(context, name, null, 1);
    }

    public static EventDbManager get(Context context, String basePath) {
        String name = "vivo_data_events_" + basePath + ".db";
        EventDbManager m = INSTANCES.get(name);
        if (m == null) {
            synchronized (INSTANCES) {
                m = INSTANCES.get(name);
                if (m == null) {
                    m = new EventDbManager(context.getApplicationContext(), name);
                    INSTANCES.put(name, m);
                }
            }
        }
        return m;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, app_id TEXT, event_type INTEGER,"
                + " origin_type INTEGER, raw_id INTEGER, encrypt_type INTEGER, data TEXT, created INTEGER)");
        db.execSQL("CREATE TABLE raws (_id INTEGER PRIMARY KEY AUTOINCREMENT, app_id TEXT, data TEXT, created INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isPrepared(String appId) {
        return rawIds.containsKey(appId);
    }

    /** Stores the appId's header row and returns its row id. */
    public synchronized int prepare(String appId, DataCleaner header, ConfigImpl config) {
        ContentValues v = new ContentValues();
        v.put("app_id", appId);
        v.put("data", header != null ? header.getData() : null);
        v.put("created", System.currentTimeMillis());
        int id = (int) getWritableDatabase().insert("raws", null, v);
        rawIds.put(appId, id);
        return id;
    }

    /** Stores the events; returns how many were written. */
    public synchronized int insert(String appId, int eventType, List<Event> events, ConfigImpl config) {
        SQLiteDatabase db = getWritableDatabase();
        Integer raw = rawIds.get(appId);
        int n = 0;
        db.beginTransaction();
        try {
            for (Event e : events) {
                String json = EventUtil.getEventJson(e);
                if (json == null) {
                    continue;
                }
                ContentValues v = new ContentValues();
                v.put("app_id", appId);
                v.put("event_type", eventType);
                v.put("origin_type", e.getOriginType());
                v.put("raw_id", raw != null ? raw : -1);
                v.put("encrypt_type", 0);
                v.put("data", json);
                v.put("created", e.getCreateTime());
                if (db.insert("events", null, v) >= 0) {
                    n++;
                }
            }
            db.delete("events", "app_id = ? AND event_type = ? AND created < ?", new String[] {appId,
                    String.valueOf(eventType), String.valueOf(System.currentTimeMillis() - config.getDataExpirationMillis())});
            db.delete("events", "app_id = ? AND event_type = ? AND _id NOT IN (SELECT _id FROM events WHERE app_id = ?"
                    + " AND event_type = ? ORDER BY _id DESC LIMIT ?)", new String[] {appId, String.valueOf(eventType),
                    appId, String.valueOf(eventType), String.valueOf(config.getMaxSize())});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return n;
    }

    /** Reads up to limit of the oldest stored rows into a segment for the given url. */
    public synchronized StorageCleaner read(String appId, int eventType, int limit, String url) {
        StorageCleaner s = StorageCleaner.obtain(url);
        try (Cursor c = getReadableDatabase().query("events", new String[] {"_id", "origin_type", "encrypt_type", "data"},
                "app_id = ? AND event_type = ?", new String[] {appId, String.valueOf(eventType)}, null, null, "_id",
                String.valueOf(limit))) {
            while (c.moveToNext()) {
                s.add(DataCleaner.obtain(c.getString(0), c.getInt(1), c.getInt(2), c.getString(3)));
            }
        }
        return s;
    }

    public synchronized int count(String appId, int eventType) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM events WHERE app_id = ? AND event_type = ?",
                new String[] {appId, String.valueOf(eventType)})) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    public synchronized int delete(List<String> ids) {
        int n = 0;
        SQLiteDatabase db = getWritableDatabase();
        for (String id : ids) {
            n += db.delete("events", "_id = ?", new String[] {id});
        }
        return n;
    }
}
