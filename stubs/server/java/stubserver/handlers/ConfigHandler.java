/*
 * Part of the web back end stand-in (stubs/server): the start-up settings. getDefaultDomain gives the
 * region's web host (common/domains.json), configs the settings for the region: the "*" entry of
 * common/configs.json with the region's entry laid over it.
 */
package stubserver.handlers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import stubserver.Data;
import stubserver.Handler;
import stubserver.Request;
import stubserver.Response;

public class ConfigHandler implements Handler {
    @Override
    public String[] paths() {
        return new String[] {"/api/common/getDefaultDomain", "/api/common/configs"};
    }

    @Override
    public Response handle(Request request) {
        // The region is upper-cased and is "" when the request sends no countryCode; an empty
        // region never matches exactly, so it gets only the "*" or blank entries.
        String country = request.country();
        if (request.path.endsWith("getDefaultDomain")) {
            // This is the first entry whose countryCode equals the region in any case, else the
            // first "*" or blank one; for "IN" with "IN" and "*" entries it picks "IN".
            JsonObject domain = Data.match(Data.array("common/domains"), "countryCode", country).get(0);
            JsonObject data = new JsonObject();
            data.addProperty("defaultDomain", Data.string(domain, "defaultDomain"));
            return Response.ok(data);
        }
        JsonObject config = new JsonObject();
        // With "" as the value, match returns only the entries for every region, and they are
        // merged in file order.
        for (JsonObject entry : Data.match(Data.array("common/configs"), "countryCode", "")) {
            merge(config, entry.getAsJsonObject("config"));
        }
        // Region entries replace whole top-level keys rather than merging inside them: base
        // {"a":1,"b":2} with region {"b":3} gives {"a":1,"b":3}.
        if (!country.isEmpty()) {
            for (JsonElement element : Data.array("common/configs")) {
                JsonObject entry = element.getAsJsonObject();
                if (country.equalsIgnoreCase(Data.string(entry, "countryCode"))) {
                    merge(config, entry.getAsJsonObject("config"));
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("config", config);
        return Response.ok(data);
    }

    private static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            // Copying keeps the answer from holding elements of the live cached file.
            into.add(e.getKey(), e.getValue().deepCopy());
        }
    }
}
