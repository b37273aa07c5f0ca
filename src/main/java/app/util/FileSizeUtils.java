package app.util;

import android.content.Context;
import android.content.res.Resources;

import com.vivo.website.module.main.R;

import java.util.Locale;

/**
 * 文件大小帮助类
 * 
 */
public class FileSizeUtils {

    /**
     * Returns a human-readable version of the file size, where the input represents a specific number of bytes.
     *
     * @param context Context
     * @param size    size in bytes to convert to a human-readable string
     * @return a human-readable display value (includes units)
     */
    public static String formatFileSize(Context context, long size) {
        return formatFileSizeWithLocale(context, size, Locale.getDefault());
    }

    /**
     * Returns a human-readable version of the file size, where the input represents a specific number of bytes.
     *
     * @param context       Context
     * @param size          size in bytes to convert to a human-readable string
     * @param locale        null时使用英文
     * @return a human-readable display value (includes units)
     */
    private static String formatFileSizeWithLocale(Context context, long size, Locale locale) {
        // Divides by 1024 per step up to petabytes. For example, 1536 bytes becomes 1.50 with the
        // kilobyte unit. Sizes past 1024 PB stay in petabytes.
        float fileSize = size;
        int version = R.string.byteShort;
        if (fileSize > 0) {
            if (fileSize >= 1024) {
                version = R.string.kilobyteShort;
                fileSize /= 1024;
            }
            if (fileSize >= 1024) {
                version = R.string.megabyteShort;
                fileSize /= 1024;
            }
            if (fileSize >= 1024) {
                version = R.string.gigabyteShort;
                fileSize /= 1024;
            }
            if (fileSize >= 1024) {
                version = R.string.terabyteShort;
                fileSize /= 1024;
            }
            if (fileSize >= 1024) {
                version = R.string.petabyteShort;
                fileSize /= 1024;
            }
        } else {
            // Zero and negative sizes are shown as 0.00 bytes.
            fileSize = 0;
        }

        if (locale == null) {
            locale = Locale.ENGLISH;
        }

        Resources resources = context.getResources();
        // The number always has two decimals with the locale's separator. The trailing space
        // belongs to the number argument of fileSizeSuffix.
        return resources.getString(R.string.fileSizeSuffix, String.format(locale, "%.2f", fileSize) + " ", context.getResources().getString(version));
    }
}
