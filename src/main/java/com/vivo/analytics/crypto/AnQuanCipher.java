/*
 * Adapts an external security library's cipher to CipherProvider, with string decryption and
 * binary encryption. The constructor builds the library object on the named package's context, or
 * on the given context when the name is empty. Each operation logs a failure before passing it on.
 */
package com.vivo.analytics.crypto;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.vivo.analytics.internal.log.Logger;
import com.vivo.security.JVQException;
import com.vivo.security.VivoSecurityCipher;

public class AnQuanCipher implements CipherProvider {
    private static final String TAG = "CryptoAnQuan";

    private final VivoSecurityCipher cipher;

    @Override
    public boolean isAvailable() {
        return cipher != null;
    }

    @Override
    public String decrypt(String content) throws JVQException {
        try {
            // A null argument passes through unchanged. Failures are logged and rethrown as they
            // are, and precise rethrow limits them to JVQException or unchecked types.
            return content != null ? cipher.aesDecryptString(content) : content;
        } catch (Exception e) {
            Logger.error(TAG, "Exception when CryptoAnQuan.aesDecryptString. ", e);
            throw e;
        }
    }


    @Override
    public byte[] encrypt(byte[] src) throws Exception {
        try {
            return src != null ? cipher.aesEncryptBinary(src) : src;
        } catch (Exception e) {
            Logger.error(TAG, "Exception when CryptoAnQuan.aesRandomKeyEncrypt. ", e);
            // Any failure is wrapped, so callers receive a plain Exception with the library error
            // as its cause.
            throw new Exception("aesEncryptBinary", e);
        }
    }

    public AnQuanCipher(Context context, String packageName) throws PackageManager.NameNotFoundException {
        try {
            Context ctx;
            if (!TextUtils.isEmpty(packageName)) {
                // CONTEXT_INCLUDE_CODE together with CONTEXT_IGNORE_SECURITY builds the library
                // against the named package's context. An unknown package throws
                // NameNotFoundException, which the catch logs and rethrows.
                ctx = context.createPackageContext(packageName,
                        Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            } else {
                ctx = context;
            }
            cipher = new VivoSecurityCipher(ctx);
            if (Logger.debugEnabled)
                Logger.debug(TAG, "load Class com.vivo.security.VivoSecurityCipher Success, version:" + getVersion());
        } catch (Exception e) {
            Logger.error(TAG, "Exception when instantiate CryptoAnQuan. ", e);
            throw e;
        }
    }

    @Override
    public String getVersion() {
        // The version comes from a static library method. The null check only guards against a
        // missing cipher field.
        return cipher != null ? VivoSecurityCipher.getVersion() : UNKNOWN_VERSION;
    }

}
