/*
 * Wraps another parser so that network responses are written to the page cache under cacheKey once
 * they parse. parse delegates to parseObject, and only a non-null result marked From.net triggers
 * saveToCache.
 */
package com.vivo.website.core.net.vivo;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.vivo.website.core.mvp.base.JsonParser;
import com.vivo.website.core.utils.ThreadUtils;

import pagecache.PageCacheLoader;

/**
 * 数据解析代理，网络数据解析成功后写入缓存
 */
public class CachingDataParser<T> extends JsonParser<T> {

    private final DataParser<T> delegate;

    private final String cacheKey;

    private final PageCacheLoader pageCache;

    public CachingDataParser(DataParser<T> delegate, String cacheKey,
                             PageCacheLoader pageCache) {
        this.delegate = delegate;
        this.cacheKey = cacheKey;
        this.pageCache = pageCache;
    }

    /**
     * Skips the write on the main thread, for an empty key or empty text, and when pageCache is
     * null; the result is still returned, just not cached.
     */
    private void saveToCache(String str) {
        if (ThreadUtils.isMainThread()) {
            return;
        }
        if (TextUtils.isEmpty(cacheKey) || TextUtils.isEmpty(str)) {
            return;
        }
        if (pageCache != null) {
            pageCache.savePage(cacheKey, str);
        }
    }

    @Override
    public T parse(@Nullable String data, DataParser.From from) {
        // Parsing comes first, so text that yields null never reaches the cache.
        final T resultObject = this.parseObject(data);
        if (from == DataParser.From.net) {
            if (resultObject != null) {
                this.saveToCache(data);
            }
        }
        return resultObject;
    }

    /**
     * 解析并转换格式
     */
    @Override
    public T parseObject(final String data) {
        // Without a delegate every parse yields null, so nothing is cached either.
        if (this.delegate != null) {
            return this.delegate.parseObject(data);
        }
        return null;
    }

}
