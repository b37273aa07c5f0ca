// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.warn;

import com.vivo.analytics.device.ObjectPool;

/**
 * One stored event row: its row id, origin type (10 immediate, 11 delayed), encrypt type (0 plain,
 * 2 old AES) and the event's JSON.
 */
public final class DataCleaner extends ObjectPool.Poolable<DataCleaner> {
    private static final ObjectPool<DataCleaner> POOL = new ObjectPool<>(20, "DataCleaner", new ObjectPool.Factory<DataCleaner>() {
        @Override
        public DataCleaner create() {
            return new DataCleaner();
        }
    });

    private String id;
    private int type;
    private int encryptType;
    private String data;

    public static DataCleaner obtain(String id, int type, int encryptType, String data) {
        DataCleaner c = POOL.get();
        c.id = id;
        c.type = type;
        c.encryptType = encryptType;
        c.data = data;
        return c;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getEncryptType() {
        return encryptType;
    }

    public String getData() {
        return data;
    }

    public void recycle() {
        POOL.recycle(this);
    }

    @Override
    protected void reset() {
        id = null;
        data = null;
        type = 0;
        encryptType = 0;
    }

    public static void clearByType(int level) {
        POOL.release(level);
    }

    public static void clearAll() {
        POOL.clear();
    }

    @Override
    public String toString() {
        return "DataCleaner{id=" + id + ", type=" + type + "}";
    }
}
