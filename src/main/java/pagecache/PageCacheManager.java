/*
 * Static entry points for page cache files: load and save delegate directly to PageCacheStore,
 * while clearing removes both the internal PageCache folder and the external cache directory.
 * clearCacheAsync runs both clears on the background executor, internal first; the two clear
 * methods may also be called directly from a worker thread.
 */
package pagecache;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.WorkerThread;

import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.core.utils.FileUtil;

import java.io.File;

import executor.BackgroundExecutor;

public class PageCacheManager {
    public static String[] loadPages(Context context, String fileName) {
        return PageCacheStore.readCacheFile(context, fileName);
    }

    public static void savePages(Context context, String fileName, String cacheData) {
        PageCacheStore.writeCacheFile(context, fileName, cacheData);
    }

    public static void clearCacheAsync() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                PageCacheManager.clearInternalCache();
                PageCacheManager.clearExternalCache();
            }
        });
    }

    @WorkerThread
    public static void clearExternalCache() {
        File file = new File(FileUtil.cacheDir);
        // Deletes only when external storage is mounted and the path exists with nonzero length.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && file.exists() && file.length() > 0) {
            FileUtil.deleteRecursively(file);
        }
    }

    @WorkerThread
    public static void clearInternalCache() {
        // The same folder that PageCacheStore reads and writes.
        File file = new File(BaseApplication.getInstance().getFilesDir(), "PageCache");
        if (file.exists() && file.isDirectory()) {
            FileUtil.deleteRecursively(file);
        }
    }
}
