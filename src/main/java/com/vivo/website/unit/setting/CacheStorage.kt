/*
 * Measures and empties the app cache directory, acting only while external storage reports
 * mounted. calculateCacheSize stores each measured size in cacheSize. clearCache returns true only
 * when the directory was non-empty and mkdirs then recreated it.
 */
package com.vivo.website.unit.setting

import android.os.Environment
import com.vivo.website.core.utils.FileUtil
import com.vivo.website.core.utils.WebSiteLog
import java.io.File

class CacheStorage {

    private val cacheDir: File = File(FileUtil.CACHE_PATH)
    private var cacheSize = 0L

    fun calculateCacheSize(): Long {
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            cacheSize = FileUtil.getFileSize(cacheDir)
            return cacheSize
        }
        // Returns 0 without updating cacheSize when storage is unmounted.
        return 0L
    }

    fun clearCache(): Boolean {
        var success = false
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            // A missing or already empty directory is skipped, so the result stays false.
            if (cacheDir.exists() && FileUtil.getFileSize(cacheDir) > 0) {
                FileUtil.deleteRecursively(cacheDir)
                success = cacheDir.mkdirs()
                if (!success) {
                    WebSiteLog.error(TAG, "create cache dir failed : ${cacheDir.path}")
                }
            }
        }
        return success
    }

    companion object {
        private const val TAG = "CacheClearTask"
    }
}
