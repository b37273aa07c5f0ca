/*
 * Holds the AES machinery shared by the subclass ciphers. encryptWithKey turns text into Base64 of
 * the cipher output, and decryptWithKey reverses that, each using a CipherKey supplied by the
 * caller. Subclasses store their own key in cipherKey and may override createCipher to change the
 * transformation, which defaults to AES/GCM/NoPadding. Cipher errors are logged and reported with
 * the stored context and package name, then rethrown unchanged through sneakyThrow, even when they
 * are checked exceptions.
 */
package com.vivo.analytics.crypto;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.analytics.core.exception.CipherException;
import com.vivo.analytics.internal.log.Logger;
import com.vivo.analytics.internal.report.ErrorReporter;

import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class BaseAesCipher{
    private static final String TAG = "BaseAESCipher";
    /**
     * Subclasses set this field. isAvailable reads it, while the two helpers use whichever key
     * they are handed.
     */
    protected CipherKey cipherKey;
    protected final Context context;
    protected final String packageName;

    /**
     * Null or empty text returns null without looking at the key. Otherwise the key is checked
     * first, so an invalid key throws CipherException before any cipher is created.
     * text.getBytes() uses the platform default charset, which matches the new String call in
     * decryptWithKey.
     */
    public String encryptWithKey(CipherKey keySpec, String text) {
        long startEncryptTime = System.currentTimeMillis();
        String cipherText = null;
        if (!TextUtils.isEmpty(text)) {
            final byte[] src = text.getBytes();
            if (!isValidKey(keySpec)) {
                Logger.info(TAG, "None Valid KeySpe!");
                throw new CipherException("Has None Valid KeySpe!");
            }
            Exception error = null;
            try {
                final Cipher cipher = createCipher();
                cipher.init(Cipher.ENCRYPT_MODE, keySpec.secretKey, keySpec.paramSpec);
                byte[] mBytes = cipher.doFinal(src);
                // Base64.DEFAULT inserts line breaks into long output. decryptWithKey decodes with
                // the same flag, which ignores them.
                cipherText = Base64.encodeToString(mBytes, Base64.DEFAULT);
            } catch (Exception e) {
                error = e;
                Logger.warn(TAG, "encrypt Exception: ", e);
                ErrorReporter.report(context, packageName, "cipher", e);
            } finally {
                // the original failure is rethrown even if logging or reporting failed
                if (error != null) {
                    throw sneakyThrow(error);
                }
            }
        }
        long endEncryptTime = System.currentTimeMillis();
        if (Logger.debugEnabled)
            Logger.info(TAG, "encrypt time:" + (endEncryptTime - startEncryptTime) + ",\n text:" + text + ",\n cipherText:" + cipherText);

        return cipherText;
    }

    public String decryptWithKey(CipherKey keySpec, String cipherText) {
        long startDecryptTime = System.currentTimeMillis();
        String text = null;

        if (!TextUtils.isEmpty(cipherText)) {
            // Malformed Base64 throws here, outside the try block, so it is neither logged nor
            // reported.
            byte[] src = Base64.decode(cipherText, Base64.DEFAULT);
            CipherException invalidKey = null;
            Exception error = null;
            try {
                if (!isValidKey(keySpec)) {
                    String exp = "None Valid SecretKey/ParamSpec!";
                    if (Logger.debugEnabled)
                        Logger.info(TAG, "None Valid KeySpe!");
                    // The invalid-key error is held and thrown after the finally block. This way
                    // it bypasses the catch and is not reported as a cipher failure.
                    invalidKey = new CipherException(exp);
                } else {
                    // A new Cipher is created for each call, so one stateful Cipher object is
                    // never shared between threads.
                    final Cipher cipher = createCipher();
                    cipher.init(Cipher.DECRYPT_MODE, keySpec.secretKey, keySpec.paramSpec);
                    byte[] mBytes = cipher.doFinal(src);
                    text = new String(mBytes);
                }
            } catch (Exception e) {
                error = e;
                Logger.warn(TAG, "decrypt Exception: ", e);
                ErrorReporter.report(context, packageName, "cipher", e);
            } finally {
                // the original failure is rethrown even if logging or reporting failed
                if (error != null) {
                    throw sneakyThrow(error);
                }
            }
            if (invalidKey != null) {
                throw invalidKey;
            }
        }
        long endDecryptTime = System.currentTimeMillis();
        if (Logger.debugEnabled)
            Logger.info(TAG, "decrypt time:" + (endDecryptTime - startDecryptTime) + ",\n cipherText:" + cipherText + ",\n text:" + text);

        return text;
    }

    /**
     * Subclasses override this to change mode and padding. The key's paramSpec must suit whatever
     * mode is returned.
     */
    protected Cipher createCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
        return Cipher.getInstance("AES/GCM/NoPadding");
    }

    /**
     * True only when the stored key has both parts and its initialized flag has been set.
     */
    public boolean isAvailable() {
        return isValidKey(cipherKey) && cipherKey.isInitialized();
    }

    public boolean isValidKey(CipherKey cipherKey) {
        return cipherKey != null && cipherKey.isValid();
    }

    protected BaseAesCipher(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, and the cast is erased at run time,
        // so a checked exception passes without being declared. The RuntimeException return type
        // lets callers write throw sneakyThrow(e), which ends the path for the compiler.
        throw (T) thrown;
    }

    /**
     * This is an inner, non-static class, so each key belongs to an enclosing cipher and is
     * created from inside one. secretKey and paramSpec are package-visible, so the helpers read
     * them directly. initialized starts false and only changes through setInitialized.
     */
    public class CipherKey {
        SecretKey secretKey;
        AlgorithmParameterSpec paramSpec;
        private boolean initialized = false;

        public void setInitialized(boolean initialized) {
            this.initialized = initialized;
        }

        public boolean isInitialized() {
            return initialized;
        }

        public CipherKey(SecretKey secretKey, AlgorithmParameterSpec paramSpec) {
            this.secretKey = secretKey;
            this.paramSpec = paramSpec;
        }

        /**
         * Checks only for nulls, not for key length or parameter type.
         */
        public boolean isValid() {
            return secretKey != null && paramSpec != null;
        }
    }
}
