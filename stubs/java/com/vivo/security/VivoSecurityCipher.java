// Stand-in for the maker's security SDK (not served by any registry), written from its callers.
package com.vivo.security;

import android.content.Context;
import android.util.Base64;

import com.vivo.seckeysdk.SecurityKeyCipher;

import java.nio.charset.Charset;

/** Encrypts for the maker's servers in the security SDK's sealed format (see SecurityKeyCipher). */
public final class VivoSecurityCipher {
    private final Context context;

    public VivoSecurityCipher(Context context) {
        this.context = context;
    }

    public static String getVersion() {
        return "stand-in-1";
    }

    public byte[] aesEncryptBinary(byte[] data) throws JVQException {
        try {
            return SecurityKeyCipher.seal(data);
        } catch (Exception e) {
            throw new JVQException("aesEncryptBinary", e);
        }
    }

    /** Opens Base64 of sealed data into its UTF-8 text. */
    public String aesDecryptString(String content) throws JVQException {
        try {
            return new String(SecurityKeyCipher.open(Base64.decode(content, Base64.DEFAULT)), Charset.forName("UTF-8"));
        } catch (Exception e) {
            throw new JVQException("aesDecryptString", e);
        }
    }
}
