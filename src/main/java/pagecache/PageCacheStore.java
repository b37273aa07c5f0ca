/*
 * Stores each page cache as one UTF-8 file under the app's private PageCache folder and reads it
 * back split into fields. Writes prefix the data with the save time, region and language, each
 * field introduced by the same delimiter, and reads split on that delimiter. Both public methods
 * are synchronized on the class, so a read never sees a half-written file from another thread, and
 * both run a main-thread check, so they belong on a background thread.
 */
package pagecache;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.website.core.utils.ThreadUtils;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.core.utils.manager.LocaleManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 有关缓存文件操作的类
 */
public class PageCacheStore {
    /**
     * 读取缓存文件数据
     *
     * @param context  上下文
     * @param fileName 缓存文件名
     * @return 按分隔符拆分后的缓存数据
     */
    public synchronized static String[] readCacheFile(Context context, String fileName) {
        // Returns null rather than throwing for a null context, an empty name, a missing folder or
        // file, or any read error, so callers must null-check.
        if (context == null || TextUtils.isEmpty(fileName)) return null;
        ThreadUtils.throwIfMainThread();
        File pageCacheFolder = new File(context.getFilesDir(), "PageCache");
        if (!pageCacheFolder.exists()) {
            WebSiteLog.info("PageCache", "loadCacheFile, PageCache folder does not exist");
            return null;
        }
        File cacheFile = new File(pageCacheFolder, fileName);
        if (!cacheFile.exists()) {
            WebSiteLog.info("PageCache", "loadCacheFile, File " + fileName + " does not exist in PageCache folder");
            return null;
        }
        FileInputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(cacheFile);
            // Reads in 2048-byte chunks until end of stream, holding the whole file in memory
            // before decoding.
            byte[] buffer = new byte[2048];
            int bytesRead = 0;
            outputStream = new ByteArrayOutputStream();
            while ((bytesRead = inputStream.read(buffer, 0, buffer.length)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            // UTF-8 matches the encoding used by writeCacheFile.
            String response = new String(outputStream.toByteArray(), "UTF-8");
            return splitCacheData(response);
        } catch (Throwable e) {
            WebSiteLog.error("PageCache", "loadCacheFile error", e);
            return null;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException ioException) {
                WebSiteLog.error("PageCache", "loadCacheFile" + ioException);
            }
        }
    }

    private static String[] splitCacheData(String cacheData) {
        try {
            // Because the saved text starts with the delimiter, the result begins with an empty
            // element: index 0 is empty, 1 the timestamp, 2 the region, 3 the language and 4 the
            // data.
            return cacheData.split("@ANDROID@ACME@WEBSITE@");
        } catch (Exception e) {
            WebSiteLog.error("PageCache", "filterData" + e);
            return null;
        }
    }

    /**
     * 将json数据写入文件,写入格式为
     * @ANDROID@ACME@WEBSITE@时间戳@ANDROID@ACME@WEBSITE@当前国家@ANDROID@ACME@WEBSITE@当前语言@ANDROID@ACME@WEBSITE@缓存数据
     *
     * @param context   上下文
     * @param fileName  缓存文件名字
     * @param cacheJson 缓存数据
     */
    public synchronized static void writeCacheFile(Context context, String fileName, String cacheJson) {
        // The thread check runs before the empty test, unlike readCacheFile where the argument
        // checks come first.
        ThreadUtils.throwIfMainThread();
        if (TextUtils.isEmpty(cacheJson)) {
            WebSiteLog.info("PageCache", "saveCacheFile, cacheData is null");
            return;
        }
        File pageCacheFolder = new File(context.getFilesDir(), "PageCache");
        if (!pageCacheFolder.exists()) {
            WebSiteLog.info("PageCache", "saveCacheFile, PageCache is not exist");
            // Creates missing parent folders too; its result is not checked, so a failure surfaces
            // as an exception when the stream opens.
            pageCacheFolder.mkdirs();
        }
        FileOutputStream outputStream = null;
        try {
            File pageCacheFile = new File(pageCacheFolder, fileName);
            // Opening the stream truncates any existing file, so the old cache is replaced
            // entirely rather than appended to.
            outputStream = new FileOutputStream(pageCacheFile);
            // Never null here, since cacheJson was checked as non-empty above.
            String saveJson = buildCacheData(cacheJson);
            if (saveJson != null) {
                outputStream.write(saveJson.getBytes("UTF-8"));
                WebSiteLog.debug("PageCache", "saveCacheFile, Cache data has been written to file: " + pageCacheFile.getAbsolutePath());
            }
        } catch (Throwable e) {
            WebSiteLog.error("PageCache", "saveCacheFile" + e);
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                WebSiteLog.error("PageCache", "saveCacheFile outputStream" + e);
            }
        }
    }

    private static String buildCacheData(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Example: data X saved in region R with language L at time T becomes delimiter, T,
        // delimiter, R, delimiter, L, delimiter, X.
        StringBuilder sb = new StringBuilder(256);
        return sb.append("@ANDROID@ACME@WEBSITE@")
                .append(System.currentTimeMillis())
                .append("@ANDROID@ACME@WEBSITE@")
                .append(LocaleManager.getInstance().getRegion())
                .append("@ANDROID@ACME@WEBSITE@")
                .append(LocaleManager.getInstance().getLanguage())
                .append("@ANDROID@ACME@WEBSITE@")
                .append(json)
                .toString();
    }

}
