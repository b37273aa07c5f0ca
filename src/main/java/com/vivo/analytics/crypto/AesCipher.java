/*
 * Provides a process-wide AES-GCM cipher whose key and IV are persisted through KeyStoreCipher
 * under a fixed alias. The private constructor reads the stored blob and splits it into a 12-byte
 * IV followed by the key. When nothing usable comes back, it generates a fresh pair and saves it
 * instead. getInstance creates the single instance lazily under a lock, and encrypt and decrypt
 * pass the held key to the BaseAesCipher helpers, which do the cipher work and the Base64
 * conversion.
 */
package com.vivo.analytics.crypto;

import android.content.Context;

import com.vivo.analytics.internal.log.Logger;
import com.vivo.analytics.internal.report.ErrorReporter;
import com.vivo.analytics.device.KeyStoreCipher;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher extends BaseAesCipher {

    private static final String TAG2 ="NewAESCipher";
    public static final int KEY_LENGTH = 16;
    public static final int IV_LENGTH = 12;


    /**
     * Double-checked locking on the volatile instance means only the first successful call builds
     * the object, so the context and packageName given on later calls are ignored. If the
     * constructor throws, instance stays null and the next call tries again.
     */
    public static AesCipher getInstance(Context context, String packageName) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (instance == null){
            synchronized (LOCK){
                if (instance == null){
                    instance = new AesCipher(context, packageName);
                }
            }
        }
        return instance;
    }

    private static volatile AesCipher instance;
    private static final byte[] LOCK = new byte[1];

    public String decrypt(String cipherText) {
        return decryptWithKey(cipherKey, cipherText);
    }

    private AesCipher(Context context, String packageName) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        super(context, packageName);
        byte[] decText = null;
        try {
            decText = KeyStoreCipher.decryptStoredKey(context, packageName, "new-enc-dec-cip-sec-k", IV_LENGTH);
        } catch (Exception e) {
            if (Logger.debugEnabled)
                Logger.warn(TAG2, "getDecryptedTextFromFile Exception. ", e);
            // A failed read is logged and reported but not rethrown. decText stays null, so
            // construction falls through to generating and saving a new key, which replaces
            // whatever was stored under the alias.
            ErrorReporter.report(context, packageName, "cipher", e);
        }

        // A blob of 12 bytes or fewer cannot hold an IV plus any key bytes, so it is treated the
        // same as a missing one.
        if (decText == null || decText.length <= IV_LENGTH) {
            SecureRandom random = new SecureRandom();
            byte iv[] = new byte[IV_LENGTH];
            random.nextBytes(iv);
            byte[] key = new byte[KEY_LENGTH];
            random.nextBytes(key);
            // The new IV and key are saved before use, so the next construction takes the else
            // branch and can decrypt what this instance encrypts.
            KeyStoreCipher.saveCipherBytes(context, packageName, "new-enc-dec-cip-sec-k", iv, key);

            SecretKeySpec sks = new SecretKeySpec(key, "AES");
            // 128 is the GCM authentication tag length in bits.
            final AlgorithmParameterSpec paramSpec = new GCMParameterSpec(128, iv);

            if (Logger.debugEnabled)
                Logger.debug(TAG2, "new instance.");
            this.cipherKey = new CipherKey(sks, paramSpec);
            this.cipherKey.setInitialized(true);
        } else {
            // The stored layout is IV first, then key. For example, a 28-byte blob gives bytes
            // 0–11 as the IV and bytes 12–27 as a 16-byte key. Any length above 12 is accepted
            // here, and a key length that AES rejects only surfaces when the cipher is
            // initialized.
            byte[] iv = new byte[IV_LENGTH];
            byte[] key = new byte[decText.length - IV_LENGTH];
            System.arraycopy(decText, 0, iv, 0, IV_LENGTH);
            System.arraycopy(decText, IV_LENGTH, key, 0, key.length);
            SecretKeySpec sks = new SecretKeySpec(key, "AES");
            final AlgorithmParameterSpec paramSpec = new GCMParameterSpec(128, iv);
            this.cipherKey = new CipherKey(sks, paramSpec);
        }
    }

    /**
     * The argument is the plain text despite its name. The result is Base64 of the GCM output, or
     * null for null or empty input.
     */
    public String encrypt(String cipherText) {
        return encryptWithKey(cipherKey, cipherText);
    }
}
