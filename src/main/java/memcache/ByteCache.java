package memcache;

/**
 * 提供用于存储 byte[] 缓存实现的接口。
 */
public interface ByteCache {
    /**
     * 将给定的数据字节存储到缓存中的key
     */
    void put(String key, byte[] data);

    /**
     * 从缓存中检索给定键与数据字节
     */
    byte[] get(String key);

    /**
     * 清除缓存，移除所有项目
     */
    void clear();
}
