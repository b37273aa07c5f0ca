/*
 * Obtains a NetRequest from a RequestSupplier and routes it. A request with an empty cacheKey goes
 * straight to DataLoaderManager, and any other goes through CacheFirstDataLoadTask on
 * BackgroundExecutor. prefetchToCache fills MemoryCache, and loadWithMemoryCache reads and clears
 * that entry once before running the file-cache and network path.
 */
package com.vivo.website.core.net.vivo;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.vivo.website.core.mvp.base.BaseResponseBean;
import com.vivo.website.core.utils.WebSiteLog;

import executor.BackgroundExecutor;

/**
 * 统一请求入口
 */
public class CommonDataLoader {

    /**
     * 在后台线程运行时 提供 Request 对象。
     */
    public interface RequestSupplier<T> {
        /**
         * 在这个函数里，初始化相应的Request对象，并设置请求的相关参数
         */
        @WorkerThread
        NetRequest<T> provideRequest();
    }

    /**
     * 先查内存缓存（预加载结果），有效时直接回调；
     * 之后在后台线程继续处理：无缓存 key 时直接请求网络，否则读取文件缓存并按需请求网络
     */
    public static <T> void loadWithMemoryCache(final RequestSupplier<T> supplier) {
        // The supplier runs on the caller's thread here, while prefetchToCache and loadAsync call
        // it in the background.
        final NetRequest<T> request = supplier.provideRequest();
        final CacheFirstDataLoadTask.LoadResult cachedResult;
        if (!TextUtils.isEmpty(request.cacheKey)) {
            cachedResult = MemoryCache.cache.get(request.cacheKey);
            if (cachedResult != null) {
                // Removed before the success check, so each prefetched result serves at most one
                // load.
                MemoryCache.cache.remove(request.cacheKey);
                if (cachedResult.success) {
                    WebSiteLog.info("CommonDataLoader", request.cacheKey + " memcache hit");
                    BaseResponseBean bean = (BaseResponseBean) cachedResult.data;
                    // A memory hit is delivered at once on the calling thread, and only when the
                    // data is valued.
                    if (request.resultCallback != null && bean.isDataValued()) {
                        request.resultCallback.onResult(bean.getCode(), "", cachedResult.rawData, (T) cachedResult.data, 1, request);
                    }
                }
            }
        } else {
            cachedResult = null;
        }
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(request.cacheKey)) {
                    // 非缓存请求
                    executeRequest(request);
                } else {
                    // The memory hit is passed on so that handleNetResult adopts it instead of
                    // rereading the file cache; a null hit means a normal cache-first run.
                    runRequest(cachedResult, request, request.resultCallback);
                }
            }
        });

    }

    /**
     * 异步运行预加载数据,预加载只有缓存请求
     */
    public static <T> void prefetchToCache(final RequestSupplier<T> supplier) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 获取请求实例
                final NetRequest<T> request = supplier.provideRequest();
                // Only cacheable requests are prefetched; the others return here and are never
                // fetched.
                if (TextUtils.isEmpty(request.cacheKey)) {
                    // 非缓存请求
                    return;
                }
                CacheFirstDataLoadTask<T> loadTask = new CacheFirstDataLoadTask<T>(request, request.resultCallback);
                loadTask.prefetchToCache();
            }
        });
    }

    /**
     * 异步运行请求并分发结果,如果需要查找缓存请求是否存在，先查找是否有缓存，然后再获去网络数据
     */
    public static <T> void loadAsync(final RequestSupplier<T> supplier) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 获取请求实例
                NetRequest<T> request = supplier.provideRequest();
                if (TextUtils.isEmpty(request.cacheKey)) {
                    // 非缓存请求
                    executeRequest(request);
                } else {
                    runRequest(null, request, request.resultCallback);
                }
            }
        });
    }

    /**
     * A non-null loadResult goes through handleNetResult, which uses request.resultCallback;
     * otherwise run uses the given callback. Both stay on the calling background thread, as
     * CacheFirstDataLoadTask requires.
     */
    private static <T> void runRequest(CacheFirstDataLoadTask.LoadResult<T> loadResult, NetRequest<T> request, NetRequest.ResultCallback<T> callback) {
        if (loadResult != null) {
            new CacheFirstDataLoadTask<>(request, request.resultCallback).handleNetResult(loadResult);
        } else {
            CacheFirstDataLoadTask<T> loadTask = new CacheFirstDataLoadTask<>(request, callback);
            loadTask.run();
        }
    }

    /**
     * 执行网络请求
     */
    private static <T> void executeRequest(NetRequest<T> request) {
        DataLoaderManager.loadRequest(request);
    }
}
