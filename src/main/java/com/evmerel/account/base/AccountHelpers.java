/*
 * Turns a Base64-wrapped, hex-encoded AES ciphertext back into plain text. decryptAccountInfo
 * removes the Base64 layer, builds a fixed key string and passes both to aesDecrypt, which
 * converts the hex text to bytes and runs the cipher. Empty input yields "", Base64 or hex parse
 * errors yield "", and a cipher failure makes both methods return null.
 */
package com.evmerel.account.base;

import android.text.TextUtils;
import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class AccountHelpers {

    /**
     * Precondition: srcStr decodes to a hex string; null or empty input returns "" at once.
     */
    public static String decryptAccountInfo(String srcStr) {
        if (TextUtils.isEmpty(srcStr)) {
            return "";
        }
        try {
            // Flag 0 is Base64.DEFAULT; malformed input throws IllegalArgumentException, which the
            // catch below handles.
            byte[] decode = Base64.decode(srcStr, 0);
            String decodeStr = new String(decode);
            // The AES key is assembled at runtime from digit runs and fixed parts
            StringBuilder sbSource = new StringBuilder();
            // The key is rebuilt the same way on every call; any change to these loops or literals
            // gives a different key, and data encrypted with the old key no longer decrypts.
            for (int i = 3; i < 8; i++) {
                sbSource.append(i);
            }

            sbSource.append("KEY_PART1");

            for (int i = 1; i < 10; i++) {
                sbSource.append(i);
            }

            sbSource.append("KEY_PART2");
            return aesDecrypt(sbSource.toString(), decodeStr);
        } catch (IllegalArgumentException e) {
            AccountLogger.debug("AccountHelpers", "decryptAccountInfo error, e = " +
                e);
        }
        // Reached only after a caught IllegalArgumentException, which also covers the
        // NumberFormatException thrown by the hex parsing in aesDecrypt.
        return "";
    }


    /**
     * Reads encryptedData as hex, two characters per byte: "0aff" has length 4, so 2 bytes 0x0a
     * and 0xff are produced; an odd trailing character is dropped because length / 2 rounds down.
     * The key bytes come from keyStr in the platform default encoding, so their count must be a
     * valid AES key size or init throws InvalidKeyException.
     */
    public static String aesDecrypt(String keyStr, String encryptedData) {
        byte[] keyBytes = keyStr.getBytes();
        byte[] encrypted1 = new byte[encryptedData.length() / 2];

        // Hex string to bytes
        for (int i = 0; i < encrypted1.length; ++i) {
            encrypted1[i] = Integer.valueOf(encryptedData.substring(i * 2, i * 2 + 2), 16).byteValue();
        }

        SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");

        byte[] result = null;
        try {
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            result = cipher.doFinal(encrypted1);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        // Any cipher exception leaves result null, so callers get null here rather than "".
        if (result == null) {
            return null;
        }
        return new String(result);
    }


}
