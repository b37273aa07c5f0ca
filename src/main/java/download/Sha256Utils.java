/*
 * Computes a file's SHA-256 as lowercase hex and compares it with an expected value; verify calls
 * calculateSha256, which streams the file through MessageDigest in 8 KB chunks and passes the
 * digest to toHex.
 */
package download;

import com.vivo.website.core.utils.WebSiteLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha256Utils {

    /**
     * 获取文件的sha256sum
     *
     * @param file 需要计算的文件
     * @return 文件的sha256sum
     */
    public static String calculateSha256(File file) {
        WebSiteLog.info("SHA256Utils", "calculateShaFive start");
        // Null is returned here and on any open, algorithm or read failure, and verify treats null
        // as a mismatch.
        if (null == file || !file.isFile()) {
            return null;
        }

        InputStream in = null;
        try {
            in = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            return null;
        }
        MessageDigest sha1 = null;
        try {
            sha1 = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            try {
                in.close();
            } catch (IOException e2) {
                return null;
            }
            return null;
        }
        byte[] buffer = new byte[8192];
        try {
            int len = 0;
            while ((len = in.read(buffer)) > 0) {
                sha1.update(buffer, 0, len);
            }
            return toHex(sha1.digest());
        } catch (IOException e) {
            WebSiteLog.error("SHA256Utils", "get sha256 exception:" + e.getMessage());
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * 检查下载文件的sha256是否通过
     *
     * @param file 已下载的文件
     * @return false/true
     */
    public static boolean verify(File file, String manifest) {
        if (file == null || !file.exists()) {
            WebSiteLog.info("SHA256Utils", "checkFileSha256, file is null or file not exists");
            return false;
        }
        String fileSha256 = calculateSha256(file);

        WebSiteLog.info("SHA256Utils", "fileSha256 " + fileSha256 + ", expectedSha256 " + manifest);

        // equalsIgnoreCase lets an upper-case expected hash match; a null expected value never
        // matches, so the file is then always treated as invalid.
        return fileSha256 != null
                && fileSha256.equalsIgnoreCase(manifest);
    }

    private static String toHex(byte[] b) {
        int len = b.length;
        char[] out = new char[len * 2];

        char[] toDigits = {
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'
        };

        for (int i = 0; i < len; i++) {
            byte bt = b[i];
            // Each byte gives two hex digits, high nibble first; e.g. 0xA7 gives 'a' then '7', so
            // a 32-byte digest becomes 64 characters.
            out[i * 2] = toDigits[(0xF0 & bt) >> 4];
            out[i * 2 + 1] = toDigits[0x0F & bt];
        }
        return new String(out);
    }
}
