/*
 * Part of the web back end stand-in (stubs/server): what a handler answers. Most paths answer
 * {"code": 200, "msg": "success", "data": ...}, errors keep HTTP 200 with their own code.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public final class Response {
    public final int status;
    public final String type;
    public final byte[] body;

    private Response(int status, String type, byte[] body) {
        this.status = status;
        this.type = type;
        this.body = body;
    }

    public static Response json(JsonElement json) {
        return new Response(200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** {"code": 200, "msg": "success", "data": data}. */
    public static Response ok(JsonElement data) {
        JsonObject envelope = envelope(200, "success");
        envelope.add("data", data);
        return json(envelope);
    }

    /** {"code": code, "msg": msg} with no data, as the back end reports a refused request. */
    public static Response error(int code, String msg) {
        return json(envelope(code, msg));
    }

    public static Response html(String html) {
        return new Response(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    public static Response status(int status, String text) {
        return new Response(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    static Response file(Path file) throws IOException {
        if (!Files.isRegularFile(file)) {
            return status(404, "no file " + file.getFileName());
        }
        String type = Files.probeContentType(file);
        return new Response(200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
    }

    /** A file from byte "from" on (a "Range: bytes=from-" request, to resume a download): 206. */
    static Response fileFrom(Path file, long from) throws IOException {
        Response whole = file(file);
        if (whole.status != 200 || from <= 0) {
            return whole;
        }
        if (from >= whole.body.length) {
            return status(416, "range past the end");
        }
        return new Response(206, whole.type, java.util.Arrays.copyOfRange(whole.body, (int) from, whole.body.length));
    }

    private static JsonObject envelope(int code, String msg) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", msg);
        return envelope;
    }
}
