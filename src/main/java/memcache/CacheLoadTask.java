/*
 * Background job that reads a file's bytes and stores them in the shared memory cache under the
 * given key. It skips a null file, an empty key or an empty read, and it logs read errors instead
 * of throwing them.
 */
package memcache;

import android.text.TextUtils;

import utils.AppLogger;
import utils.FileUtils;

import java.io.File;

import settings.AppSettings;

/**
 * <p>
 *     MemoryCacheTask 是一个用于从磁盘文件加载并缓存字节数据的后台任务。
 *     它实现了 java.lang.Runnable。
 * </p>
 */
public class CacheLoadTask implements Runnable {
    private File file;
    private String key;

    public CacheLoadTask(File file, String key) {
        this.file = file;
        this.key = key;
    }

    @Override
    public void run() {
        if (file == null) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        try{
            byte[] by = FileUtils.readBytes(file);
            if (by != null && by.length > 0){
                AppSettings.getInstance().memoryCache.put(key,by);
            }
        }catch (Exception e){
            AppLogger.error("MemoryCacheTask", e);
        }
    }
}
