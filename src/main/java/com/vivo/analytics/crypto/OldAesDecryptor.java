/*
 * Decrypts legacy AES/CBC data with keys sliced out of a character table, keeping one process-wide
 * instance. The table comes either from a stored blob read by loadInstance or from an outside
 * query reported through startQuery and completeQuery. Those two methods move a shared state
 * value. decrypt cuts the IV and key from the table at an offset the caller gives, caches that
 * last slice, and hands both to the BaseAesCipher helper.
 */
package com.vivo.analytics.crypto;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vivo.analytics.internal.log.Logger;
import com.vivo.analytics.device.KeyStoreCipher;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 *  代理查询的方式获取 table
 */
public class OldAesDecryptor extends BaseAesCipher {

    private static final String TAG3 = "OldAESDecryptor";
    /**
     * Used through the createCipher override in place of the GCM default. With PKCS5 padding, the
     * ciphertext length is a multiple of 16 bytes.
     */
    private static String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    public static final int KEY_LENGTH = 16;
    /**
     * -1 means no key is cached yet. Any offset that can be sliced is at least 16, so -1 never
     * matches a real offset.
     */
    int cachedOffset = -1;
    /**
     * Fixed at construction; every key and IV is cut from this table.
     */
    @NonNull
    final String table;

    private OldAesDecryptor(Context context, String packageName, @NonNull String tab) {
        super(context, packageName);
        this.table = tab;

    }

    @Override
    protected Cipher createCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
        return Cipher.getInstance(TRANSFORMATION);
    }

    private static final int STATE_NONE = 0;
    private static final int STATE_QUERYING = 1;
    private static final int STATE_QUERIED = 2;
    private static final int STATE_ACCEPTED = 3;
    private static final int STATE_REJECTED = 4;

    /**
     * Shared by all instances and also used as the lock for instance creation and startQuery. The
     * value moves from NONE to QUERYING in loadInstance, to QUERIED in startQuery, and then to
     * ACCEPTED or REJECTED in completeQuery.
     */
    private static final AtomicInteger state = new AtomicInteger(STATE_NONE);

    private static volatile OldAesDecryptor instance = null;

    /**
     * Creates the instance with the given table only if none exists yet. Otherwise the table
     * argument is ignored and the existing instance is returned.
     */
    public static OldAesDecryptor getInstance(Context context, String packageName, @NonNull String table) {
        if (instance == null) {
            synchronized (state) {//上锁，防止instance初始化工程中的过程，就被拿到
                if (instance == null) {
                    instance = new OldAesDecryptor(context, packageName, table);
                }
            }
        }
        return instance;
    }

    public static OldAesDecryptor loadInstance(Context context, String packageName)
            throws IOException, InvalidAlgorithmParameterException, InvalidKeyException,
            KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException,
            UnrecoverableEntryException, CertificateException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        if (instance == null) {
            synchronized (state) {//上锁，防止instance初始化工程中的过程，就被拿到
                // The compare-and-set means the stored blob is read at most once, and only while
                // state is still NONE. Later calls return the current instance, possibly null,
                // without reading again.
                if (instance == null && state.compareAndSet(STATE_NONE, STATE_QUERYING)) {
                    String table = null;
                    byte[] decText = KeyStoreCipher.decryptStoredKey(context, packageName, "old-dec-table", 12);
                    // A blob of 32 bytes or fewer is not used, and no instance is created from it.
                    if (decText != null && (decText.length > 32)) {
                        table = new String(decText);
                        instance = new OldAesDecryptor(context, packageName, table);
                    }
                }
            }
        }
        return instance;
    }

    /**
     * A successful report with a non-empty table creates the instance if needed, whatever the
     * state result. The return value is true only when state was QUERIED, so a second completion
     * for the same query returns false.
     */
    public static boolean completeQuery(Context context, String packageName, String table, boolean isSuccess) {
        if (isSuccess && (!TextUtils.isEmpty(table))) {
            getInstance(context, packageName, table);
        }
        return state.compareAndSet(STATE_QUERIED, isSuccess ? STATE_ACCEPTED : STATE_REJECTED);
    }

    /**
     * Returns true and sets QUERIED unless state is already QUERIED. A call made after completion,
     * from ACCEPTED or REJECTED, therefore starts a new query.
     */
    public static boolean startQuery() {
        boolean enter = false;
        synchronized (state) {
            if (state.get() != STATE_QUERIED) {
                enter = true;
            }
            if (enter) {
                state.set(STATE_QUERIED);
            }
        }
        if (Logger.debugEnabled) Logger.debug(TAG3, "startQuery: " + enter);
        return enter;
    }

    /**
     * Example: offset 16 takes characters 0–15 as the IV and characters 16–31 as the key. The
     * offset needs at least 16 characters before it and 16 from it, or substring throws. The
     * method is synchronized so the cache check and the cipherKey update happen together.
     */
    private synchronized CipherKey getKeySpec(int offset) {
        if (offset == cachedOffset) {
            return cipherKey;
        }

        // Characters become bytes through the default charset, so 16 ASCII characters give a
        // 16-byte key.
        String strKey = table.substring(offset, (offset + KEY_LENGTH));
        String iv = table.substring(offset - KEY_LENGTH, offset);
        SecretKeySpec sks = new SecretKeySpec(strKey.getBytes(), "AES");
        final AlgorithmParameterSpec parameterSpec = new IvParameterSpec(iv.getBytes());
        CipherKey mCipherKey = new CipherKey(sks, parameterSpec);
        this.cachedOffset = offset;
        this.cipherKey = mCipherKey;
        return cipherKey;
    }

    /**
     * A different offset replaces the cached key, so alternating between offsets rebuilds the key
     * on each call.
     */
    public String decrypt(String cipherText, int offset) {
        return decryptWithKey(getKeySpec(offset), cipherText);
    }
}
