/*
 * Part of the web back end stand-in (stubs/server): a request as the handlers read it. Parameters
 * come from the query, a form body, or the top-level fields of a JSON body; raw keeps the body's
 * bytes and header() reads a request header. Parameters the app sealed into "jvq_param"
 * (SecurityKeyCipher.toSecurityMapV2) are opened and read as the others.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.vivo.seckeysdk.SecurityKeyCipher;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Request {
    public final String method;
    public final String path;
    public final String body;
    public final byte[] raw;
    public final Map<String, String> params = new LinkedHashMap<>();
    private Headers headers;

    private Request(String method, String path, byte[] raw) {
        this.method = method;
        this.path = path;
        this.raw = raw;
        this.body = new String(raw, StandardCharsets.UTF_8);
    }

    static Request read(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                exchange.getRequestBody().readAllBytes());
        String body = request.body;
        request.headers = exchange.getRequestHeaders();
        request.addForm(exchange.getRequestURI().getRawQuery());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("json")) {
            JsonElement json = request.json();
            if (json != null && json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    if (e.getValue().isJsonPrimitive()) {
                        request.params.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            }
        } else if (type.contains("form-urlencoded")) {
            request.addForm(body);
        }
        String sealed = request.params.remove("jvq_param");
        if (sealed != null) {
            try {
                byte[] opened = SecurityKeyCipher.open(Base64.getDecoder().decode(sealed));
                JsonObject json = JsonParser.parseString(new String(opened, StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    request.params.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString());
                }
            } catch (Exception e) {
                throw new IOException("jvq_param does not open", e);
            }
        }
        return request;
    }

    private void addForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** The parameter, or the fallback when it is missing or empty. */
    public String param(String name, String fallback) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name, String.valueOf(fallback)).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The first value of the request header, or null. */
    public String header(String name) {
        return headers != null ? headers.getFirst(name) : null;
    }

    /** The body as JSON, or null when it is not JSON. */
    public JsonElement json() {
        try {
            return body.isEmpty() ? null : JsonParser.parseString(body);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The region the app sends with its common parameters ("countryCode"), upper case, or "". */
    public String country() {
        return param("countryCode", param("countrycode", "")).toUpperCase();
    }

    /** The language the app sends with its common parameters ("languageCode"), or "". */
    public String language() {
        return param("languageCode", "");
    }

    public JsonObject paramsAsJson() {
        JsonObject object = new JsonObject();
        params.forEach(object::addProperty);
        return object;
    }
}
