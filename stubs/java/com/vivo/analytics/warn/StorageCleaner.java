// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.warn;

import com.vivo.analytics.device.ObjectPool;

import java.util.ArrayList;
import java.util.List;

/** A segment of stored rows read for one upload: the rows, their ids, the url and the result. */
public final class StorageCleaner extends ObjectPool.Poolable<StorageCleaner> {
    private static final ObjectPool<StorageCleaner> POOL = new ObjectPool<>(4, "StorageCleaner", new ObjectPool.Factory<StorageCleaner>() {
        @Override
        public StorageCleaner create() {
            return new StorageCleaner();
        }
    });

    public final List<DataCleaner> cleaners = new ArrayList<>();
    public final List<String> idList = new ArrayList<>();
    public String urlPath;
    private boolean uploadResult;

    public static StorageCleaner obtain(String urlPath) {
        StorageCleaner s = POOL.get();
        s.urlPath = urlPath;
        return s;
    }

    public void add(DataCleaner cleaner) {
        cleaners.add(cleaner);
        idList.add(cleaner.getId());
    }

    public void setUploadResult(boolean ok) {
        this.uploadResult = ok;
    }

    public boolean getUploadResult() {
        return uploadResult;
    }

    public void recycle() {
        POOL.recycle(this);
    }

    @Override
    protected void reset() {
        for (DataCleaner c : cleaners) {
            c.recycle();
        }
        cleaners.clear();
        idList.clear();
        urlPath = null;
        uploadResult = false;
    }

    public static void clearByType(int level) {
        POOL.release(level);
    }

    public static void clearAll() {
        POOL.clear();
    }

    @Override
    public String toString() {
        return "StorageCleaner{url=" + urlPath + ", ids=" + idList + "}";
    }
}
