/*
 * Hex-encodes the SHA-256 and MD5 digests of strings.
 */
package com.vivo.website.core.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 哈希工具类
 */
public class HashUtils {
    /**
     * 获取SHA256
     * @param sourceData 源字符串
     * @return SHA256
     */
    public static String sha256Hex(String sourceData) {
        try {
            MessageDigest mDigest = MessageDigest.getInstance("SHA-256");
            // getBytes() without a charset uses the platform default, so for non-ASCII input the
            // bytes can differ from md5Hex's UTF-8 encoding. A null input throws
            // NullPointerException, which is not caught here.
            byte[] result = mDigest.digest(sourceData.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte aResult : result) {
                // Masking turns a signed byte such as -1 into 255, giving "ff" instead of
                // "ffffffff". Single digits are padded, e.g., 10 becomes "0a", so the output is
                // always 64 characters.
                int temp = aResult & 0xFF;
                String str = Integer.toHexString(temp);
                if (str.length() == 1) {
                    sb.append('0');
                }
                sb.append(str);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when the SHA-256 algorithm is unavailable.
        return "";
    }

    /**
     * MD5 of the UTF-8 bytes as 32 lowercase hex characters; null or empty input gives "".
     */
    public static String md5Hex(String sourceData) {
        if (sourceData == null || sourceData.isEmpty()) {
            return "";
        }
        try {
            byte[] result = MessageDigest.getInstance("MD5").digest(sourceData.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : result) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
