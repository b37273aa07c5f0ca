/*
 * Part of the web back end stand-in (stubs/server): the analytics collector. It decodes an upload
 * the way the analytics SDK codes it (its "encrypt: 1" header: the security SDK's sealed format,
 * see com.vivo.seckeysdk.SecurityKeyCipher; then gzip; then the JSON payload
 * {"appId", "eventType", "common", "ids", "events": [...]}) and keeps each payload, with its path,
 * in analytics/received. /conf/query answers an appId's remote config from analytics/conf (the
 * entry of the appId, else "*"), /conf/str the old-key query (none kept: stat 404).
 */
package stubserver.handlers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import stubserver.Data;
import stubserver.Handler;
import stubserver.Request;
import stubserver.Response;

public final class CollectorHandler implements Handler {
    /** The seed of the transport key the security SDK seals with. */
    private static final String TRANSPORT_SEED = "seckeysdk-transmit-stand-in";

    @Override
    public String[] paths() {
        return new String[] {"/client/upload/reportSingleImd", "/client/upload/reportSingleDelay",
                "/client/upload/reportTraceImd", "/client/upload/reportTraceDelay", "/client/upload/reportMonitor",
                "/conf/query", "/conf/str"};
    }

    @Override
    public Response handle(Request request) throws Exception {
        if (request.path.equals("/conf/query")) {
            JsonObject all = Data.object("analytics/conf");
            JsonElement conf = all.get(request.param("appId", "*"));
            return Response.json(conf != null ? conf : all.get("*"));
        }
        JsonObject reply = new JsonObject();
        if (request.path.equals("/conf/str")) {
            reply.addProperty("stat", 404);
            return Response.json(reply);
        }
        byte[] body = request.raw;
        if ("1".equals(request.header("encrypt"))) {
            body = open(body);
        }
        if ("gzip".equals(request.header("compress"))) {
            body = new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes();
        }
        JsonObject payload = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        payload.addProperty("path", request.path);
        Data.array("analytics/received").add(payload);
        reply.addProperty("code", 0);
        reply.addProperty("msg", "success");
        return Response.json(reply);
    }

    /** [1][random key under the transport key, AES/ECB][IV][AES/CBC/PKCS5 of the data]. */
    static byte[] open(byte[] sealed) throws Exception {
        if (sealed.length < 33 || sealed[0] != 1) {
            throw new IllegalArgumentException("not sealed");
        }
        byte[] transport = Arrays.copyOf(MessageDigest.getInstance("SHA-256")
                .digest(TRANSPORT_SEED.getBytes(StandardCharsets.UTF_8)), 16);
        Cipher unwrap = Cipher.getInstance("AES/ECB/NoPadding");
        unwrap.init(Cipher.DECRYPT_MODE, new SecretKeySpec(transport, "AES"));
        byte[] key = unwrap.doFinal(Arrays.copyOfRange(sealed, 1, 17));
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(Arrays.copyOfRange(sealed, 17, 33)));
        return c.doFinal(Arrays.copyOfRange(sealed, 33, sealed.length));
    }
}
