/*
 * Loads a request's data cache-first on a worker thread. loadCachedData tries the page cache read
 * through mRequest.headers, then a raw app resource named by extraKey, parsing each with
 * mRequest.parser and checking it with dataValidator. run, loadAndDeliver, prefetchToCache and
 * handleNetResult all start from such a result but send it to different places: posted to the
 * callback via executor.MainHandler, given to the callback on the calling thread, stored in
 * MemoryCache, or followed by a network fetch through DataLoaderManager. A successful load also
 * writes the value and raw text back into mRequest.
 */
package com.vivo.website.core.net.vivo;

import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vivo.website.core.mvp.base.BaseResponseBean;
import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.core.utils.ThreadUtils;
import com.vivo.website.core.utils.WebSiteLog;

import java.io.IOException;
import java.io.InputStream;

/**
 * 数据拉取策略 Task
 * 优先使用缓存数据
 * 1.缓存是否有效
 * 2.内置数据
 * 3.拉取网络数据
 */
public class CacheFirstDataLoadTask<T> implements Runnable {

    /**
     * May be null; every delivery path checks it and then skips the callback.
     */
    private final NetRequest.ResultCallback<T> mCallback;

    @NonNull
    private final NetRequest<T> mRequest;

    /**
     * Outcome of one load; success is package-private and starts false, so a fresh instance counts
     * as a failure until a source fills rawData and data.
     */
    public static class LoadResult<T> {
        boolean success = false;

        public String rawData;
        public T data;
    }

    public CacheFirstDataLoadTask(@NonNull NetRequest<T> request, NetRequest.ResultCallback<T> callback) {
        mRequest = request;
        mCallback = callback;
    }


    /**
     * Posts the result via executor.MainHandler. A BaseResponseBean goes out with its own code
     * only when isDataValued holds and is otherwise dropped without a callback; any other type is
     * reported with code 200.
     */
    private void deliverResult(final LoadResult<T> result) {
        final String rawData = result.rawData;
        final T data = result.data;
        executor.MainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    if (data instanceof BaseResponseBean) {
                        BaseResponseBean bean = (BaseResponseBean) data;
                        if (bean.isDataValued()) {
                            mCallback.onResult(bean.getCode(), "", rawData, data, 1, mRequest);
                        }
                    } else {
                        mCallback.onResult(200, "", rawData, data, 1, mRequest);
                    }
                }
            }
        });
    }

    /**
     * Unlike deliverResult, calls the callback directly on the current thread and also reports
     * failures: 1006 when loading failed, 1007 when a BaseResponseBean loaded but is not
     * isDataValued, the bean's code when it is, and 200 for other types.
     */
    private void handleResult(LoadResult<T> result) {
        final String rawData = result.rawData;
        final T data = result.data;
        if (result.success) {
            if (mCallback != null) {
                if (data instanceof BaseResponseBean) {
                    BaseResponseBean bean = (BaseResponseBean) data;
                    if (bean.isDataValued()) {
                        mCallback.onResult(bean.getCode(), "", rawData, data, 1, mRequest);
                    } else {
                        mCallback.onResult(1007, "", rawData, data, 1, mRequest);
                    }
                } else {
                    mCallback.onResult(200, "", rawData, data, 1, mRequest);
                }
            }
        } else if (mCallback != null) {
            mCallback.onResult(1006, "", rawData, data, 1, mRequest);
        }
    }


    /**
     * Needs a requestKey or a cacheKey, plus a parser and headers; headers must be non-null
     * because readCacheString reads the page cache through it.
     */
    private boolean hasValidParams() {
        return (!TextUtils.isEmpty(mRequest.requestKey) || !TextUtils.isEmpty(mRequest.cacheKey)) && mRequest.parser != null && mRequest.headers != null;
    }

    /**
     * Never returns null. Both sources are parsed with From.cahce, so a CachingDataParser does not
     * write them back. Example: an empty cache and an extraKey naming a raw resource whose text
     * parses and passes dataValidator give success with that raw text; an empty extraKey gives
     * failure.
     */
    @NonNull
    private LoadResult<T> loadCachedData() {
        LoadResult<T> result = new LoadResult<>();
        if (!hasValidParams()) {
            WebSiteLog.info("CacheFirstDataLoadTask", "params error");
            result.success = false;
            return result;
        }
        T value;

        String fileCacheData = readCacheString();
        if (!TextUtils.isEmpty(fileCacheData) && mRequest.parser != null) {
            value = mRequest.parser.parse(fileCacheData, DataParser.From.cahce);
        } else {
            value = null;
        }
        // Falls back when the cache text is missing, does not parse, or fails dataValidator;
        // dataValidator is called whenever a value parsed, so it must be set.
        if (TextUtils.isEmpty(fileCacheData) || value == null || !mRequest.dataValidator.isValid(value)) {
            WebSiteLog.debug("CacheFirstDataLoadTask", " fileCacheData is empty or !isValueLegal");
            result.success = false;
            if (!TextUtils.isEmpty(mRequest.extraKey)) {
                fileCacheData = readRawResource();
                if (!TextUtils.isEmpty(fileCacheData) && mRequest.parser != null) {
                    value = mRequest.parser.parse(fileCacheData, DataParser.From.cahce);
                    if (value != null && mRequest.dataValidator.isValid(value)) {
                        result.success = true;
                        WebSiteLog.debug("CacheFirstDataLoadTask", " use raw preset data");
                    }
                }
            }
        } else {
            result.success = true;
        }
        // On success the request itself carries the value and its raw text in data and url, the
        // same fields handleNetResult fills from a network result.
        if (result.success) {
            result.rawData = fileCacheData;
            result.data = value;
            mRequest.data = value;
            mRequest.url = fileCacheData;
        }
        return result;
    }

    /**
     * Returns the page text at index 4 of the cached entry, or null; an expired entry is still
     * returned when asyncCallback is set.
     */
    private String readCacheString() {
        String[] cache = mRequest.headers.getCachedPages(mRequest.cacheKey);
        if (!isValidResponse(cache)) {
            return null;
        }
        if (!isCacheValid(cache) && !mRequest.asyncCallback) {
            return null;
        }
        String page = cache[4];
        if (TextUtils.isEmpty(page)) {
            return null;
        }
        return page;
    }

    /**
     * Resolves extraKey as a raw resource name in the app package and decodes one read of
     * available() bytes as UTF-8. Returns null when the name is unknown (getIdentifier gives 0 and
     * openRawResource throws NotFoundException), on IOException, or when the read yields no bytes.
     */
    private String readRawResource() {
        String resultString = null;
        Resources resources = BaseApplication.getInstance().getResources();
        InputStream inputStream = null;
        try {
            inputStream = resources.openRawResource(resources.getIdentifier(mRequest.extraKey, "raw", BaseApplication.getInstance().getPackageName()));
            byte[] buffer = new byte[inputStream.available()];
            resultString = inputStream.read(buffer) > 0 ? new String(buffer, "UTF-8") : null;
        } catch (IOException e) {
            WebSiteLog.error("CacheFirstDataLoadTask", "Load raw resource error !");
        } catch (Resources.NotFoundException e) {
            WebSiteLog.error("CacheFirstDataLoadTask", "getCacheFromRaw: Not Found Raw Resource : " + mRequest.extraKey);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    WebSiteLog.error("CacheFirstDataLoadTask", "getCacheFromRaw" + e);
                }
            }
        }
        return resultString;
    }

    private void finishRequest() {
        DataLoaderManager.loadRequest(mRequest);
    }


    /**
     * Entries are read up to index 4, so fewer than five elements counts as no cache.
     */
    private boolean isValidResponse(String[] cache) {
        return cache != null && cache.length > 4;
    }


    /**
     * Parses index 1 as the expiry, and headers decides freshness from it and indexes 2 and 3; a
     * non-numeric index 1 throws NumberFormatException to the caller.
     */
    private boolean isCacheValid(String[] cache) {
        long expire = Long.parseLong(cache[1]);
        String data = cache[2];
        String contentType = cache[3];
        return mRequest.headers.isCacheUsable(expire, data, contentType);
    }

    /**
     * 预加载
     */
    public void prefetchToCache() {
        // Only a successful load is stored in MemoryCache under cacheKey, and loadWithMemoryCache
        // later takes it and removes it; nothing is delivered here.
        ThreadUtils.throwIfMainThread();
        LoadResult result = loadCachedData();
        if (result.success) {
            MemoryCache.cache.put(mRequest.cacheKey, result);
        }
    }

    /**
     * 显示缓存数据
     */
    public void loadAndDeliver() {
        ThreadUtils.throwIfMainThread();
        // Reports both success and failure through handleResult on this thread and never starts a
        // network fetch.
        LoadResult loadResult = loadCachedData();
        handleResult(loadResult);
    }

    /**
     * A missing or failed result falls back to loadCachedData and is posted if that works. A
     * successful one, such as a prefetched hit, is copied into mRequest without being delivered
     * again here. The fetch rule after that is the same as in run.
     */
    public void handleNetResult(LoadResult<T> netResult) {
        ThreadUtils.throwIfMainThread();
        LoadResult result;
        if (netResult == null || !netResult.success) {
            // 内存缓存不可用时读取文件缓存
            result = loadCachedData();
            if (result.success) {
                deliverResult(result);
            }
        } else {
            mRequest.data = netResult.data;
            mRequest.url = netResult.rawData;
            result = netResult;
        }
        if (!result.success || mRequest.useCache) {
            finishRequest();
        }
    }

    @Override
    public void run() {
        ThreadUtils.throwIfMainThread();
        LoadResult result = loadCachedData();
        if (result.success) {
            deliverResult(result);
        }
        // Fetches from the network when nothing usable was loaded, and also after a cache hit when
        // useCache is set; a cache hit with useCache false delivers the cached data and stops.
        if (!result.success || mRequest.useCache) {
            finishRequest();
        }
    }
}
