package com.vivo.website.core.utils;

import java.io.File;

/**
 * File removal.
 */
public class FileUtils {

    private FileUtils() {
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void delete(File file) {
        if (file != null && file.exists()) {
            FileUtil.deleteRecursively(file);
        }
    }
}
