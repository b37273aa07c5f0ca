/*
 * A single static ConcurrentHashMap shared process-wide, so loader threads can put and take
 * results concurrently.
 */
package com.vivo.website.core.net.vivo;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 预加载结果的内存缓存，按 cacheKey 存放，读取一次后移除
 */
public class MemoryCache {
    public static final ConcurrentHashMap<String, CacheFirstDataLoadTask.LoadResult> cache = new ConcurrentHashMap<>();

    private MemoryCache() {
    }
}
