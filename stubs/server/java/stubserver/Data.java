/*
 * Part of the web back end stand-in (stubs/server): the data files under stubs/server/data, one live
 * copy each, so what a write puts in is kept and read back until StubServer.reset(). "${host}" in a
 * file stands for the server's own host, so links and domains lead back to it.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Data {
    static String host = "127.0.0.1";
    private static final Map<String, JsonElement> FILES = new HashMap<>();

    private Data() {
    }

    /** stubs/server/data, or the folder the stubserver.data property names. */
    public static Path dir() {
        return Paths.get(System.getProperty("stubserver.data", "stubs/server/data"));
    }

    public static String host() {
        return host;
    }

    /** The live JSON of data/NAME.json, e.g. get("common/configs"). */
    public static synchronized JsonElement get(String name) {
        return FILES.computeIfAbsent(name, n -> {
            try {
                String text = new String(Files.readAllBytes(dir().resolve(n + ".json")), StandardCharsets.UTF_8);
                return JsonParser.parseString(text.replace("${host}", host));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    public static JsonArray array(String name) {
        return get(name).getAsJsonArray();
    }

    public static JsonObject object(String name) {
        return get(name).getAsJsonObject();
    }

    static synchronized void reset() {
        FILES.clear();
    }

    public static String string(JsonObject item, String field) {
        JsonElement value = item.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /**
     * The items whose field equals value (any case); when none does, those whose field is "*" or
     * missing: the entries meant for every language or region.
     */
    public static List<JsonObject> match(Iterable<JsonElement> items, String field, String value) {
        List<JsonObject> exact = new ArrayList<>();
        List<JsonObject> fallback = new ArrayList<>();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            String own = string(item, field);
            if (!value.isEmpty() && own.equalsIgnoreCase(value)) {
                exact.add(item);
            } else if (own.isEmpty() || own.equals("*")) {
                fallback.add(item);
            }
        }
        return exact.isEmpty() ? fallback : exact;
    }

    /** The SHA-256 of the bytes, in lower-case hex. */
    public static String sha256(byte[] bytes) throws NoSuchAlgorithmException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** Page pageNum (from 1) of pageSize items. */
    public static JsonArray page(List<JsonObject> items, int pageNum, int pageSize) {
        JsonArray page = new JsonArray();
        int from = Math.max(0, (pageNum - 1) * pageSize);
        for (int i = from; i < Math.min(items.size(), from + pageSize); i++) {
            page.add(items.get(i));
        }
        return page;
    }
}
