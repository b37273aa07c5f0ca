/*
 * Gives static access to one CipherProvider for the process and routes encryptBinary and
 * decryptString to it. The anQuanSupported flag picks the backend: while it is true, createCipher
 * builds an AnQuanCipher, and once initCipherOnce clears it the provider is rebuilt as a
 * MaoDunCipher. init records the context and package name, and getCipher builds the provider
 * lazily if init never did. All provider creation runs under LOCK.
 */
package com.vivo.analytics.crypto;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.vivo.analytics.internal.log.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

public class CryptoUtil {
    private final static String TAG = "CryptoUtil";
    /**
     * Starts true and can only become false, through initCipherOnce. No shown code sets it back to
     * true.
     */
    private static final AtomicBoolean anQuanSupported = new AtomicBoolean(true);
    private static volatile CipherProvider cipherProvider;

    private static String packageName;
    private static final byte[] LOCK = new byte[0];
    private static Context appContext;

    public static boolean isNonVivoSignedApp() {
        return !anQuanSupported.get();
    }

    /**
     * The compare-and-set lets only the first caller through, and it clears the flag even when
     * appContext is null. In that case no provider was ever built, so the next getCipher call
     * creates a MaoDunCipher. Creation failures surface as an unchecked RuntimeException.
     */
    public static void initCipherOnce() {
        if (!anQuanSupported.compareAndSet(true, false)
                || appContext == null) {
            return;
        }
        try {
            createCipher(appContext, packageName);
        } catch(Exception e) {
            Logger.info(TAG, "newCryptoInstance Exception. " + e);
            throw new RuntimeException(e);
        }
    }

    public static void init(Context context, String packageName) throws PackageManager.NameNotFoundException {
        // The application context is remembered even when packageName is empty or unchanged.
        appContext = context.getApplicationContext();

        // The provider is rebuilt only for a new, non-empty name. For example, calling init(ctx,
        // "a") twice builds it once, and a later init(ctx, "b") builds it again.
        if (!TextUtils.isEmpty(packageName) && !packageName.equals(CryptoUtil.packageName)) {
            CryptoUtil.packageName = packageName;
            createCipher(context, packageName);
        }
    }

    private static void createCipher(Context context, String packageName) throws PackageManager.NameNotFoundException {
        synchronized (LOCK) {
            // Overwrites appContext with the context passed in. When called from init, that is the
            // caller's own context, not its application context.
            appContext = context;
            // If the AnQuanCipher constructor throws, the previous provider stays in place and the
            // exception reaches the caller.
            cipherProvider = anQuanSupported.get() ? new AnQuanCipher(context, packageName) : new MaoDunCipher(context);
            if (Logger.debugEnabled)
                Logger.debug(TAG, "newCryptoInstance. version:" + getVersion());
        }
    }

    public static byte[] encryptBinary(Context context, byte[] src) throws Exception {
        byte[] result = src;
        // Null input is returned as null without creating a cipher.
        if (src != null) {
            CipherProvider cipher = getCipher(context);
            try {
                result = cipher.encrypt(src);
                if (Logger.debugEnabled)
                    Logger.debug(TAG, "aesEncryptBinary  clz:" + cipher.getClass().getSimpleName());
            } catch (Exception e) {
                Logger.error(TAG, "Exception when CryptoUtil.aesEncryptBinary. ", e);
                throw e;
            }
        }
        return result;
    }

    public static String decryptString(Context context, String content) {
        StringBuilder infoLog = new StringBuilder("aesDecryptStringWithAnQuan ");
        String normalized = null;
        try {
            if (TextUtils.isEmpty(content)) {
                infoLog.append("src is EMPTY!");
            } else if (anQuanSupported.get()) {
                normalized = getCipher(context).decrypt(content);
                infoLog.append("Success! dest:").append(normalized);
            } else {
                infoLog.append("IsNonVivoSignedApp!");
            }
        } catch (Throwable e) {
            //JVQException or VerifyError should cause VQ feature failure
            infoLog.append("Has Non-Valid AnQuan SDK!");
            // Every Throwable is wrapped in RuntimeException, and the finally block still writes
            // the debug log.
            throw new RuntimeException(e);
        } finally {
            if (Logger.debugEnabled)
                Logger.info(TAG, infoLog.toString());
        }
        return normalized;
    }

    public static String getVersion() {
        return cipherProvider != null ? cipherProvider.getVersion() : CipherProvider.UNKNOWN_VERSION;
    }

    /**
     * Uses double-checked creation. createCipher takes LOCK again, which works because Java
     * monitors are reentrant. packageName is whatever init stored and may be null, in which case
     * AnQuanCipher uses the given context directly.
     */
    private static CipherProvider getCipher(Context context) throws PackageManager.NameNotFoundException {
        if (null == cipherProvider) {
            synchronized (LOCK) {
                if (null == cipherProvider) {
                    createCipher(context, packageName);
                }
            }
        }
        return cipherProvider;
    }
}
