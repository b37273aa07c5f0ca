/*
 * Turns callback-based loading into suspend functions that return a Responsekt. loadData first
 * tries a one-shot in-memory cache entry and, if that yields nothing, runs a
 * CacheFirstDataLoadTask on the IO dispatcher; loadDataFromNetwork hands the request to
 * DataLoaderManager. In both paths a suspendCancellableCoroutine waits for the callback and
 * resumes with the values it reports.
 */
package com.vivo.website.core.net.vivo

import android.text.TextUtils
import com.vivo.website.core.mvp.base.BaseResponseBean
import com.vivo.website.core.utils.WebSiteLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

object CommonDataLoaderkt {
    /**
     * Returns null when the key is empty, no entry exists, the entry failed or its
     * BaseResponseBean reports no valued data; null sends loadData to the slower path.
     */
    private fun <T> loadFromMemoryCache(options: NetRequest<T>): Responsekt<T>? {
        WebSiteLog.info("CommonDataLoaderkt", "loadDataFromCacheInMemorySync start")
        if (!TextUtils.isEmpty(options.cacheKey)) {
            val cache = MemoryCache.cache
            val cacheEntry = cache[options.cacheKey]
            if (null != cacheEntry) {
                // The entry is removed as soon as it is found, so each cached value is served at
                // most once, even when it is then rejected.
                cache.remove(options.cacheKey)
                if (cacheEntry.success) {
                    val bean = cacheEntry.data as BaseResponseBean
                    if (bean.isDataValued) {
                        options.data = cacheEntry.data as T?
                        options.url = cacheEntry.rawData
                        WebSiteLog.info("CommonDataLoaderkt", "loadDataFromCacheInMemorySync end1")
                        // Reports success with the bean's code, an empty error message and state
                        // 1.
                        return Responsekt(true, bean.code, "", cacheEntry.rawData, 1, cacheEntry.data as T?)
                    }
                }
            }
        }
        WebSiteLog.info("CommonDataLoaderkt", "loadDataFromCacheInMemorySync end2")
        return null
    }

    /**
     * 载入缓存介质数据
     */
    suspend fun <T> loadData(
        options: NetRequest<T>
    ): Responsekt<T> {
        // The elvis operator means the IO hop and the cache-first task run only when the memory
        // lookup returned null.
        return loadFromMemoryCache(options) ?: withContext(Dispatchers.IO) {
            WebSiteLog.info("TAG", "loadDataFromCache, way2 start")
            return@withContext suspendCancellableCoroutine<Responsekt<T>> { continuation ->
                val dataLoadTask = CacheFirstDataLoadTask(options, object : NetRequest.ResultCallback<T> {
                    override fun onResult(
                        requestCode: Int,
                        errorMsg: String?,
                        dataRawData: String?,
                        data: T?,
                        flag: Int,
                        options: NetRequest<T>?
                    ) {
                        WebSiteLog.info(
                            "CommonDataLoaderkt",
                            "loadDataFromCache, statusCode=$requestCode"
                        )
                        // The flag passed here is fixed to true, so callers judge the outcome by
                        // requestCode.
                        continuation.resume(Responsekt(true, requestCode, errorMsg, dataRawData, flag, data))
                    }
                })
                dataLoadTask.loadAndDeliver()
            }
        }

    }

    suspend fun <T> loadDataFromNetwork(options: NetRequest<T>): Responsekt<T> =
        withContext(Dispatchers.IO) {
            suspendCancellableCoroutine<Responsekt<T>> { result ->
                options.statusCallback = object : NetRequest.StatusCallback<T> {
                    override fun onComplete(
                        flag: Boolean,
                        statusCode: Int,
                        error: String,
                        body: String,
                        data: T,
                        state: Int,
                        rawNetOptions: NetRequest<T>?
                    ) {
                        WebSiteLog.info(
                            "CommonDataLoaderkt",
                            "loadDateFromNetwork, code=$statusCode"
                        )
                        result.resume(Responsekt(flag, statusCode, error, body, state, data))
                    }
                }
                // The callback is stored on the request before loadRequest runs, so the result has
                // somewhere to arrive; the coroutine stays suspended until onComplete fires.
                DataLoaderManager.loadRequest(options)
            }
        }
}
