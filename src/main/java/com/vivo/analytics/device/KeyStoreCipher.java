/*
 * Encrypts byte tables with an AES-GCM key held in the Android Keystore. The result is stored as
 * Base64 of the IV followed by the ciphertext, in per-package shared preferences. saveCipherBytes
 * joins two byte arrays into one ISO-8859-1 string for encryptAndStore, which gets the key from
 * getOrCreateSecretKey, encrypts, and writes under the table name. decryptStoredKey reads that
 * entry back through decryptWithKeyStore, whose ivLength must equal the IV length produced at
 * encryption. One lazily loaded KeyStore is shared by every call.
 */
package com.vivo.analytics.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.vivo.analytics.internal.log.Logger;
import com.vivo.analytics.internal.report.ErrorReporter;
import com.vivo.analytics.core.exception.FileException;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public class KeyStoreCipher {

    private static final String TAG = "KeyStoreUtil";

    public static final String CIPHER_PREF_NAME = "analytics_cipher_seckey";

    public static final String NEW_CIPHER_KEY_NAME = "new-enc-dec-cip-sec-k";

    public static final String OLD_TABLE_KEY_NAME = "old-dec-table";
    public static final String KEYSTORE_PROVIDER = "AndroidKeyStore";
    /**
     * Both encryptAndStore and decryptWithKeyStore use this one alias, so a single key covers
     * every package and table.
     */
    public static final String KEY_ALIAS = "v_dataanalytics_key_alias_common";
    public static final String CIPHER_TRANSFORMATION = "AES/GCM/NoPadding";
    public static final String KEY_ALGORITHM = "AES";

    /**
     * Maps each byte to exactly one char and back, so raw bytes can pass through String values
     * unchanged.
     */
    public static final String CHARSET_NAME = "ISO8859-1";
    public static final int GCM_TAG_BITS = 128;
    /**
     * Created and loaded on first use by getOrCreateSecretKey, guarded by keyStoreLock.
     */
    private static volatile KeyStore keyStore;
    private static final byte[] keyStoreLock = new byte[1];


    /**
     * 将string解密
     *
     * @param input Base64后的字符串
     */
    public static byte[] decryptWithKeyStore(String input, int ivLength) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        // An empty input returns null without touching the keystore.
        byte[] result = null;

        if (TextUtils.isEmpty(input)) {
            return result;
        }

        long startTime = System.currentTimeMillis();

        byte[] all = Base64.decode(input, Base64.DEFAULT);

        // The first ivLength bytes are the GCM IV. The rest is ciphertext with its 128-bit tag,
        // the layout encryptAndStore writes.
        byte[] cipherTableIv = Arrays.copyOfRange(all, 0, ivLength);
        byte[] cipherTable = Arrays.copyOfRange(all, ivLength, all.length);


        SecretKey secretKey = getOrCreateSecretKey(KEY_ALIAS);

        Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
        GCMParameterSpec spec = new GCMParameterSpec(GCM_TAG_BITS, cipherTableIv);
        cipher.init(Cipher.DECRYPT_MODE, secretKey, spec);
        byte[] plainBaseTbl = cipher.doFinal(cipherTable);

        // Undoes the encoding path. encryptAndStore encrypted the string's default-charset bytes
        // (UTF-8 on Android), so decoding those and re-encoding as ISO-8859-1 gives back the
        // original bytes. Example: byte 0xE9 was char é, encrypted as C3 A9; decryption yields C3
        // A9, which decodes to é and then 0xE9.
        result = new String(plainBaseTbl).getBytes(CHARSET_NAME);

        if (Logger.DEBUG) {
            Logger.info(TAG, "decryptWithKeyStore decrypt time:" + (System.currentTimeMillis() - startTime) + ", input length:" + input.length() + ", resultLength:" + result.length + ", result:" + result);
        }

        return result;

    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    public static SecretKey getOrCreateSecretKey(String alias) throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException, CertificateException {


        if (keyStore == null) {
            synchronized (keyStoreLock) {
                if (keyStore == null) {
                    keyStore = KeyStore.getInstance(KEYSTORE_PROVIDER);

                    keyStore.load(null);


                }

            }
        }

        if (keyStore == null) {
            return null;
        }


        SecretKey secretKey = null;

        // An existing alias is read back. Otherwise a new AES key for GCM without padding is
        // generated inside the keystore under that alias, where later calls find it.
        if (keyStore.containsAlias(alias)) {

            KeyStore.PasswordProtection passwordProtection = new KeyStore.PasswordProtection(null);
            // Read the key from the keystore
            KeyStore.SecretKeyEntry secretKeyEntry = (KeyStore.SecretKeyEntry) keyStore.getEntry(alias,passwordProtection);
            secretKey = secretKeyEntry.getSecretKey();

        } else {

            KeyGenerator keyGenerator = KeyGenerator.getInstance(KEY_ALGORITHM, KEYSTORE_PROVIDER);
            keyGenerator.init(
                    new KeyGenParameterSpec.Builder(alias,
                            KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                            .build());


            secretKey = keyGenerator.generateKey();


        }


        return secretKey;

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static String saveCipherBytes(@NonNull Context context, String pkg, @NonNull String table, @NonNull byte[] ivBytes, @NonNull byte[] tableBytes) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        long startTime = System.currentTimeMillis();
        // Example: a 12-byte IV and a 256-byte table give a 268-char string. Decrypting the stored
        // entry later returns those same 268 bytes, IV first.
        byte[] all = new byte[ivBytes.length + tableBytes.length];
        System.arraycopy(ivBytes, 0, all, 0, ivBytes.length);
        System.arraycopy(tableBytes, 0, all, ivBytes.length, tableBytes.length);
        String input = new String(all, CHARSET_NAME);


        return encryptAndStore(context, pkg, table, input);


    }


    public static String encryptAndStore(@NonNull Context context, String pkg, @NonNull String table, @NonNull String plainText) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        // 1. 获取密钥
        long startTime = System.currentTimeMillis();
        SecretKey secretKey = getOrCreateSecretKey(KEY_ALIAS);

        Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
        // With no key, the plaintext is returned unchanged and nothing is stored.
        if (secretKey == null) {

            Logger.info(TAG, "encrypt fail, secretKey is NULL! ");

        } else {
            // No IV is passed, so the cipher chooses one; getIV reads it back so it can be stored
            // in front of the ciphertext.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] tableBytes = cipher.doFinal(plainText.getBytes());
            byte[] cipherIV = cipher.getIV();

            boolean debug = Logger.DEBUG;
            if (debug) {
                Logger.info(TAG, "cipherIV length:" + cipherIV.length);
            }
            byte[] all = new byte[cipherIV.length + tableBytes.length];
            System.arraycopy(cipherIV, 0, all, 0, cipherIV.length);
            System.arraycopy(tableBytes, 0, all, cipherIV.length, tableBytes.length);

            plainText = Base64.encodeToString(all, Base64.DEFAULT);


            SharedPreferences cipherPrefs = getCipherPrefs(context, pkg);
            if (cipherPrefs != null) {
                SharedPreferences.Editor editor = cipherPrefs.edit();
                // commit writes synchronously. When the preferences can't be opened, the Base64
                // string is still returned but not saved.
                editor.putString(table, plainText).commit();
            }


            if (debug) {
                Logger.info(TAG, "encryptWithKeyStore encrypt time:" + (System.currentTimeMillis() - startTime) + ", resultLength:" + plainText.length() + ", result:" + plainText);
            }


        }
        return plainText;
    }


    /**
     * Returns the stored Base64 string, or null when the preferences can't be opened or hold
     * nothing under table.
     */
    public static String readEncryptedKey(@NonNull Context context, String pkg, @NonNull String table) {

        SharedPreferences cipherPrefs = getCipherPrefs(context, pkg);
        String result = null;
        if (cipherPrefs != null) {
            result = cipherPrefs.getString(table, null);
        }
        if (Logger.DEBUG) {
            Logger.info(TAG, "read encryptedKey: " + result);
        }


        return result;

    }


    /**
     * The file name is CIPHER_PREF_NAME, plus "-" and pkg when pkg is non-empty; pkg "a.b" gives
     * analytics_cipher_seckey-a.b. Opening goes through FbeStorageUtil, so the file follows the
     * lock state. A null result is tried once more and exceptions are swallowed. A result still
     * null is reported to ErrorReporter, then null is returned.
     */
    private static SharedPreferences getCipherPrefs(@NonNull Context context, String pkg) {

        StringBuilder sb = new StringBuilder();
        sb.append(CIPHER_PREF_NAME);
        if (!TextUtils.isEmpty(pkg)) {
            sb.append("-");
            sb.append(pkg);
        }
        String seckeyStorageName = sb.toString();
        SharedPreferences result = null;
        try {

            result = FbeStorageUtil.getSharedPreferences(context,seckeyStorageName, Context.MODE_PRIVATE);
            if(result==null){

                result = FbeStorageUtil.getSharedPreferences(context,seckeyStorageName, Context.MODE_PRIVATE);

            }

        } catch (Exception e) {
            if (Logger.DEBUG) {
                Logger.warn(TAG, "Read SharedPreferences Exception: ", e);
            }
        }

        if(result==null){
            ErrorReporter.report(context,pkg, "cipher", new FileException(seckeyStorageName));
        }


        return result;
    }


    /**
     * Returns null when nothing is stored. A stored value goes to decryptWithKeyStore, and its
     * exceptions reach the caller.
     */
    public static byte[] decryptStoredKey(@NonNull Context context, String pkg, @NonNull String table, int ivLength) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        byte result[] = null;
        String encryptedKey = readEncryptedKey(context, pkg, table);
        if (!TextUtils.isEmpty(encryptedKey)) {
            result = decryptWithKeyStore(encryptedKey, ivLength);
        }
        return result;
    }


}
