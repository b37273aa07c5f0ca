/*
 * Manages the app's cache folders and common file operations. initCacheAsync runs on a background
 * executor. It first resolves the external cache path into cacheDir, preferring a path saved in
 * WebsiteConfig and saving any newly chosen one. It then sets internalCacheDir from the app's data
 * folder. getCacheFile resolves names against cacheDir, so it depends on that setup having run.
 * The other helpers measure, copy and delete files; they log failures instead of throwing, except
 * copyFile, which logs and rethrows.
 */
package com.vivo.website.core.utils;

import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.vivo.website.core.ui.base.BaseApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import executor.BackgroundExecutor;
import preferences.WebsiteConfig;

public class FileUtil {
    /**
     * Holds an absolute path once initInternalCacheDir succeeds; stays empty until then.
     */
    public static String internalCacheDir = "";
    /**
     * Set by initExternalCacheDir; read by getCacheFile.
     */
    public static String cacheDir = "";
    /** The app's folder in external storage, the default of cacheDir: the cache the settings clear. */
    public static final String CACHE_PATH = Environment.getExternalStorageDirectory() + "/Android/data/com.vivo.website/cache";

    static void initCache() {
        initInternalCacheDir();
    }

    /**
     * Returns 0 for null or missing input. For a directory it sums the lengths of all descendants
     * recursively, so files of 100 and 200 bytes give 300; a null listFiles result counts as 0.
     */
    public static long getFileSize(File file) {
        long kb = 0;

        if (file == null || !file.exists()) {
            return kb;
        }

        if (file.isFile()) {
            kb = file.length();
        } else {
            File[] flist = file.listFiles();
            if (flist != null && flist.length > 0) {
                for (File f : flist) {
                    kb += getFileSize(f);
                }
            }
        }
        return kb;
    }

    /**
     * Overwrites toFile by copying in 1 KB chunks; every exception is logged and rethrown to the
     * caller.
     */
    public static void copyFile(File fromFile, File toFile) throws IOException {
        BufferedInputStream from = null;
        BufferedOutputStream to = null;
        try {
            from = new BufferedInputStream(new FileInputStream(fromFile));
            to = new BufferedOutputStream(new FileOutputStream(toFile));
            byte[] buf = new byte[1024];
            int c;
            while ((c = from.read(buf)) != -1) {
                to.write(buf, 0, c);
            }
        } catch (FileNotFoundException e) {
            AppLog.error("FileIoUtil", e);
            throw e;
        } catch (IOException e) {
            AppLog.error("FileIoUtil", e);
            throw e;
        } catch (Exception e) {
            AppLog.error("FileIoUtil", e);
            throw e;
        } finally {
            if (to != null) {
                try {
                    to.close();
                } catch (IOException e) {
                    AppLog.error("FileIoUtil", e);
                }
            }
            if (from != null) {
                try {
                    from.close();
                } catch (IOException e) {
                    AppLog.error("FileIoUtil", e);
                }
            }
        }
    }

    /**
     * Synchronized on the class, the same lock initInternalCacheDir uses, so the two cache setups
     * never run at once.
     */
    public synchronized static void initExternalCacheDir() {
        String tempCacheDir = WebsiteConfig.getCacheDir();

        if (ensureDirExists(tempCacheDir)) {
            cacheDir = tempCacheDir;
            return;
        }

        // Falls back to a folder under external storage named after the running package.
        tempCacheDir = Environment.getExternalStorageDirectory()
                + "/Android/data/" + BaseApplication.getInstance().getPackageName() + "/cache";

        File cache = new File(tempCacheDir);
        // If that folder can neither be found nor created, the context's external cache dir is
        // tried instead, when it is not null.
        if (!cache.exists() && !cache.mkdirs()) {
            File externalCache = BaseApplication.getInstance().getExternalCacheDir();
            if (externalCache != null) {
                tempCacheDir = externalCache.getAbsolutePath();
            }
        }
        // Saves the path only when the folder really exists, so the next call can return early at
        // the first check.
        if (ensureDirExists(tempCacheDir)) {
            WebsiteConfig.setCacheDir(tempCacheDir);
        }
        // Assigned even if creation failed, so cacheDir is never left at a stale earlier value.
        cacheDir = tempCacheDir;
    }

    /**
     * Prefers a "cache" folder inside the data dir when it exists; otherwise uses the context
     * cache dir.
     */
    synchronized private static void initInternalCacheDir() {
        File cacheFile;
        File dataFile = BaseApplication.getInstance().getDataDir();
        cacheFile = new File(dataFile, "cache");
        if (!cacheFile.exists()) {
            cacheFile = BaseApplication.getInstance().getCacheDir();
        }
        if (cacheFile != null) {
            internalCacheDir = cacheFile.getAbsolutePath();
        }
    }


    /**
     * Deletes depth first: children go before their parent because File.delete fails on a
     * non-empty directory. A failed delete is logged and the walk goes on.
     */
    public static void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory == null || !fileOrDirectory.exists()) {
            return;
        }

        if (fileOrDirectory.isFile()) {
            if (!fileOrDirectory.delete()) {
                WebSiteLog.error("FileIoUtil", "delete file " + fileOrDirectory.getPath() + " failed");
            }
        } else if (fileOrDirectory.isDirectory()) {
            File[] children = fileOrDirectory.listFiles();
            if (children == null || children.length == 0) {
                if (!fileOrDirectory.delete()) {
                    WebSiteLog.error("FileIoUtil", "delete file " + fileOrDirectory.getPath() + " failed");
                }
                return;
            }
            for (File child : children) {
                deleteRecursively(child);
            }
            if (!fileOrDirectory.delete()) {
                WebSiteLog.error("FileIoUtil", "delete file " + fileOrDirectory.getPath() + "failed");
            }
        }
    }

    /**
     * Removes only regular files; directories and missing paths are ignored.
     */
    public static void deleteFile(File file) {
        if (file != null && file.exists() && file.isFile()) {
            if (!file.delete()) {
                WebSiteLog.error("FileIoUtil", "delete file " + file.getPath() + " failed");
            }
        }
    }

    /**
     * Returns true only when the path existed and was deleted; empty paths and missing files give
     * false.
     */
    public static boolean deleteFileByPath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        if (file.exists()) {
            boolean isDeleteSuccess = file.delete();
            if (!isDeleteSuccess) {
                WebSiteLog.error("FileIoUtil", "delete file " + filePath + " failed");
            }
            return isDeleteSuccess;
        }
        return false;
    }

    /**
     * Empties the directory but keeps the directory itself.
     */
    public static void clearDirectory(File dir) {
        if (dir != null && dir.exists() && dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children == null) {
                return;
            }
            for (File child : children) {
                deleteRecursively(child);
            }
        }
    }

    /**
     * Returns null for an empty name, a missing entry or a directory.
     */
    @Nullable
    public static File getCacheFile(String filename) {
        if (TextUtils.isEmpty(filename)) {
            return null;
        }

        File file = new File(cacheDir, filename);
        if (file.isFile()) {
            return file;
        }

        return null;
    }


    /**
     * The external dir is resolved before the internal one; both run off the calling thread, so
     * callers cannot assume either is set when this returns.
     */
    public static void initCacheAsync() {
        BackgroundExecutor.execute(() -> {
            initExternalCacheDir();
            initCache();
        });
    }

    /**
     * True when the path already exists or mkdirs creates it; an empty path is false.
     */
    private static boolean ensureDirExists(String dir) {
        if (TextUtils.isEmpty(dir)) {
            return false;
        }
        File cacheDir = new File(dir);
        return cacheDir.exists() || cacheDir.mkdirs();
    }
}
