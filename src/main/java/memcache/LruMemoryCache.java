/*
 * Byte-array cache kept in a LinkedHashMap in access order, so the first entry is always the least
 * recently used. currentSize tracks the total byte length of the stored arrays. put updates it and
 * then trims to the maximum from AppSettings, and clear trims to -1, which evicts every entry.
 */
package memcache;

import java.util.LinkedHashMap;
import java.util.Map;

import settings.AppSettings;

public class LruMemoryCache implements ByteCache {
    private final LinkedHashMap<String, byte[]> cacheMap;

    /**
     * 当前总缓存大小
     */
    private int currentSize;

    /**
     * @return 返回byte数组的字节长度
     */
    private int sizeOf2(String key, byte[] value) {
        return value.length;
    }

    public LruMemoryCache() {
        // The true flag orders entries by access, so get also moves an entry to the tail and
        // shields it from the next eviction.
        this.cacheMap = new LinkedHashMap<>(0, 0.75f, true);
    }

    /**
     * 驱逐最近最少使用的项目，直到总大小小于或等于 maxSize。
     */
    private void trimToSize(int maxSize) {
        while (true) {
            String key;
            byte[] value;
            synchronized (this) {

                // A negative size, or an empty map with size left over, means the counter no
                // longer matches the contents.
                if (currentSize < 0 || (cacheMap.isEmpty() && currentSize != 0)) {
                    throw new IllegalStateException(getClass().getName() + ".sizeOf() is reporting inconsistent results!");
                }

                if (currentSize <= maxSize || cacheMap.isEmpty()) {
                    break;
                }

                Map.Entry<String, byte[]> toEvict = cacheMap.entrySet().iterator().next();
                if (toEvict == null) {
                    break;
                }
                key = toEvict.getKey();
                value = toEvict.getValue();
                cacheMap.remove(key);
                currentSize -= sizeOf2(key, value);
            }
        }
    }

    /**
     * 缓存指定的数据字节，超出上限时驱逐最近最少使用的项目。
     */
    @Override
    public final void put(String key, byte[] bytes) {
        if (key == null || bytes == null) {
            throw new NullPointerException("key == null || value == null");
        }

        synchronized (this) {
            // Replacing an entry adjusts the size by the difference: a 100-byte entry overwritten
            // with 40 bytes leaves 100+40-100 = 40.
            currentSize += sizeOf2(key, bytes);
            byte[] previous = cacheMap.put(key, bytes);
            if (previous != null) {
                //size上面加了一次，如果直接覆盖，size要减掉前一次的大小
                currentSize -= sizeOf2(key, previous);
            }
        }

        // Trimming runs outside this lock and takes it again for each eviction, so other threads
        // can interleave.
        trimToSize(AppSettings.getInstance().getMaxMemoryCacheSize());
    }

    /**
     * 驱逐所有项目，清空缓存。
     */
    @Override
    public void clear() {
        trimToSize(-1);
    }

    @Override
    public final byte[] get(String key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        synchronized (this) {
            return cacheMap.get(key);
        }
    }
}
