/*
 * Moves CacheStorage calls onto an injectable dispatcher, IO by default, so callers can suspend
 * from the main thread.
 */
package com.vivo.website.unit.setting

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SettingRepository(
    private val localDataSource: CacheStorage = CacheStorage(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    suspend fun calculateCache(): Long = withContext(ioDispatcher) {
        localDataSource.calculateCacheSize()
    }

    suspend fun clearAndCalculateCache(): Long = withContext(ioDispatcher) {
        // The boolean result is dropped; callers get the size measured afterwards instead.
        localDataSource.clearCache()
        localDataSource.calculateCacheSize()
    }
}
