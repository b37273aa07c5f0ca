/*
 * Defines the common contract for the two library-backed ciphers that CryptoUtil chooses between.
 * UNKNOWN_VERSION is the version string reported when no backend object exists.
 */
package com.vivo.analytics.crypto;

import com.vivo.security.JVQException;

public interface CipherProvider {
    public static final String UNKNOWN_VERSION = "Unknown";
    boolean isAvailable();
    String decrypt(String content) throws JVQException;
    byte[] encrypt(byte[] src) throws Exception;
    String getVersion();
}
