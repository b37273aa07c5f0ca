/*
 * Adapts the SecurityKeyCipher library to CipherProvider for outgoing data only. The constructor
 * asks the library for a transmit-only instance configured by a fixed string. encrypt hands bytes
 * to the library's random-key encryption, and decrypt is not supported.
 */
package com.vivo.analytics.crypto;

import android.content.Context;

import com.vivo.analytics.internal.log.Logger;
import com.vivo.analytics.core.exception.UnsupportedCipherException;
import com.vivo.seckeysdk.SecurityKeyCipher;
import com.vivo.seckeysdk.utils.SecurityKeyException;

import java.nio.charset.Charset;

public class MaoDunCipher implements CipherProvider {
    private static final String TAG = "CryptoMaoDun";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Passed to the library unchanged; this class does not interpret its content.
     */
    private static final String SDK_CONFIG = "AAAAfgAAAAB/OFl1" +
            "AAEAAAAEDm" +
            "ZvckNvbnN0" +
            "cnVjdG9yEm" +
            "NvbS52aXZv" +
            "LmFuYWx5dG" +
            "ljcxB1eGdr" +
            "SXQ4OG4xYn" +
            "QyaXVvCUVu" +
            "Zm9yY2luZy" +
            "17InByb3Rl" +
            "Y3Rpb25UaH" +
            "JlYWRNb2Rl" +
            "IjoxLCJzZW" +
            "N1cml0eU1v" +
            "ZGUiOjE5NX" +
            "0A";
    private final SecurityKeyCipher cipher;

    @Override
    public boolean isAvailable() {
        // Reflects whether the library factory returned an object.
        return cipher != null;
    }

    @Override
    public String decrypt(String content) {
        // Always throws UnsupportedCipherException, since this backend only encrypts.
        throw new UnsupportedCipherException("CryptoMaoDun.aesDecryptString");
    }

    @Override
    public byte[] encrypt(byte[] data) throws SecurityKeyException{
        byte[] result = data;
        if (data != null) {
            try {
                // Null input is returned as null. Precise rethrow limits what escapes to
                // SecurityKeyException or unchecked exceptions.
                result = cipher.aesRandomKeyEncrypt(data);
                if (Logger.debugEnabled)
                    Logger.debug(TAG, "CryptoMaoDun.aesEncryptBinary Success!");
            } catch (Exception e) {
                Logger.error(TAG, "Exception when CryptoMaoDun.aesRandomKeyEncrypt. ", e);
                throw e;
            }
        }
        return result;
    }

    public MaoDunCipher(Context context) {
        cipher = SecurityKeyCipher.getInstanceForTransmitOnly(context, SDK_CONFIG,
                true, false);
        if (Logger.debugEnabled)
            Logger.debug(TAG, "load Class com.vivo.seckeysdk.SecurityKeyCipher Success, version:" + getVersion());
    }

    @Override
    public String getVersion() {
        if (cipher != null) {
            return cipher.getSdkVersion();
        } else {
            return UNKNOWN_VERSION;
        }
    }
}
