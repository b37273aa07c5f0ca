// Stand-in for the maker's security SDK (not served by any registry), written from its callers.
package com.vivo.seckeysdk;

import android.content.Context;
import android.util.Base64;

import com.vivo.seckeysdk.utils.SecurityKeyException;

import org.json.JSONObject;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Transmit-only encryption: each message gets a random AES-128 key and IV. The output is
 * [1][the random key, AES/ECB under the transport key][IV][AES/CBC/PKCS5 of the data]. The
 * transport key is the first 16 bytes of SHA-256 of TRANSPORT_SEED; the receiving server holds
 * the same key (stubs/server decodes with it).
 */
public final class SecurityKeyCipher {
    public static final String TRANSPORT_SEED = "seckeysdk-transmit-stand-in";
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final SecureRandom RANDOM = new SecureRandom();

    private final String token;

    private SecurityKeyCipher(String token) {
        this.token = token;
    }

    public static SecurityKeyCipher getInstanceForTransmitOnly(Context context, String token) {
        return context != null ? new SecurityKeyCipher(token) : null;
    }

    public static SecurityKeyCipher getInstanceForTransmitOnly(Context context, String token, boolean a, boolean b) {
        return getInstanceForTransmitOnly(context, token);
    }

    public String getSdkVersion() {
        return "stand-in-1";
    }

    private static byte[] transportKey() throws Exception {
        return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(TRANSPORT_SEED.getBytes(UTF_8)), 16);
    }

    /** Seals data in the format above. */
    public static byte[] seal(byte[] data) throws Exception {
        byte[] key = new byte[16];
        byte[] iv = new byte[16];
        RANDOM.nextBytes(key);
        RANDOM.nextBytes(iv);
        Cipher wrap = Cipher.getInstance("AES/ECB/NoPadding");
        wrap.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(transportKey(), "AES"));
        byte[] wrapped = wrap.doFinal(key);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] body = c.doFinal(data);
        byte[] out = new byte[1 + 16 + 16 + body.length];
        out[0] = 1;
        System.arraycopy(wrapped, 0, out, 1, 16);
        System.arraycopy(iv, 0, out, 17, 16);
        System.arraycopy(body, 0, out, 33, body.length);
        return out;
    }

    /** Opens what seal() made. */
    public static byte[] open(byte[] sealed) throws Exception {
        if (sealed == null || sealed.length < 33 || sealed[0] != 1) {
            throw new IllegalArgumentException("not sealed data");
        }
        Cipher unwrap = Cipher.getInstance("AES/ECB/NoPadding");
        unwrap.init(Cipher.DECRYPT_MODE, new SecretKeySpec(transportKey(), "AES"));
        byte[] key = unwrap.doFinal(Arrays.copyOfRange(sealed, 1, 17));
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(Arrays.copyOfRange(sealed, 17, 33)));
        return c.doFinal(Arrays.copyOfRange(sealed, 33, sealed.length));
    }

    public byte[] aesRandomKeyEncrypt(byte[] data) throws SecurityKeyException {
        try {
            return seal(data);
        } catch (Exception e) {
            throw new SecurityKeyException("aesRandomKeyEncrypt", e);
        }
    }

    /**
     * Replaces the request params by one sealed param: "jvq_param" = Base64 (no wrap) of the sealed
     * JSON object of the params, with "jvq_type" the given type.
     */
    public Map<String, String> toSecurityMapV2(Map<String, String> params, int type) throws SecurityKeyException {
        Map<String, String> out = new HashMap<>();
        out.put("jvq_param", Base64.encodeToString(aesRandomKeyEncrypt(new JSONObject(params).toString().getBytes(UTF_8)), Base64.NO_WRAP));
        out.put("jvq_type", String.valueOf(type));
        return out;
    }
}
