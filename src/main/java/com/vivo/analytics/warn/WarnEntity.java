/*
 * Pooled record for one warn row: app id, event id and a params string, plus the database row id.
 * Callers take instances with obtain, fill them through the setters or fromCursor, and write them
 * with toContentValues. They hand instances back with release or releaseById. reset clears every
 * field and sets the row id to -1.
 */
package com.vivo.analytics.warn;

import android.content.ContentValues;
import android.database.Cursor;

import com.vivo.analytics.device.ObjectPool;
import com.vivo.analytics.data.Identifiable;
import com.vivo.analytics.data.ValuesConvertible;

public class WarnEntity extends ObjectPool.Poolable<WarnEntity> implements Identifiable, ValuesConvertible, DbRecord.CursorReadable {

    private String appId;
    private String eventId;
    private String warnParams;

    private int rowId;

    /**
     * One pool shared by all instances; its factory is the only place in this class that builds
     * new entities.
     */
    private static final ObjectPool<WarnEntity> pool = new ObjectPool<>(4, "WarnEntity", new ObjectPool.Factory<WarnEntity>() {
        @Override
        public WarnEntity create() {
            return new WarnEntity();
        }
    });

    @Override
    public void setRowId(int id) {
        this.rowId = id;
    }

    @Override
    public int getRowId() {
        return this.rowId;
    }

    @Override
    protected void reset() {
        this.rowId = -1;
        this.appId = null;
        this.eventId = null;
        this.warnParams = null;
    }

    public String getAppId() {
        return this.appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getEventId() {
        return this.eventId;
    }

    public void setEventId(String mEventId) {
        this.eventId = mEventId;
    }

    public String getWarnParams() {
        return this.warnParams;
    }

    public void setWarnParams(String mWarnParams) {
        this.warnParams = mWarnParams;
    }

    /**
     * Writes the three data columns but not _id. A passed-in ContentValues is filled in place and
     * returned, keeping any other keys; null gets a fresh one.
     */
    @Override
    public ContentValues toContentValues(ContentValues values) {
        if (values == null) {
            values = new ContentValues();
        }
        values.put("app_id", getAppId());
        values.put("event_id", getEventId());
        values.put("params", getWarnParams());
        return values;
    }

    /**
     * Reads the cursor's current row without moving it. A missing column leaves its field
     * unchanged, and true means only that the cursor was open, not that any column matched. An
     * exception returns false but keeps fields already set from earlier columns.
     */
    @Override
    public boolean fromCursor(final Cursor cursor) {
        boolean result = false;
        try {
            if (cursor != null && !cursor.isClosed()) {
                int columnIndex = cursor.getColumnIndex("_id");
                if (columnIndex >= 0) {
                    this.setRowId(cursor.getInt(columnIndex));
                }
                columnIndex = cursor.getColumnIndex("app_id");
                if (columnIndex >= 0) {
                    this.setAppId(cursor.getString(columnIndex));
                }
                columnIndex = cursor.getColumnIndex("event_id");
                if (columnIndex >= 0) {
                    this.setEventId(cursor.getString(columnIndex));
                }
                columnIndex = cursor.getColumnIndex("params");
                if (columnIndex >= 0) {
                    this.setWarnParams(cursor.getString(columnIndex));
                }
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Hands back to the pool by row id rather than by instance.
     */
    public static void releaseById(int rowId) {
        pool.release(rowId);
    }

    public static WarnEntity obtain() {
        return pool.obtain();
    }

    public static void clearPool() {
        pool.clear();
    }

    /**
     * Returns this instance to the shared pool through recycle, unlike releaseById, which goes by
     * row id.
     */
    public void release() {
        pool.recycle(this);
    }

    @Override
    public String toString() {
        return "WarnEntity:[id:" + this.rowId + "][appId:" + this.appId + "][eventId:" + this.eventId + "][warnParams:" + this.warnParams + "]";
    }

}
