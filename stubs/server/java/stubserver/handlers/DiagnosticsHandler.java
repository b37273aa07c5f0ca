/*
 * Part of the web back end stand-in (stubs/server): the hardware check's help services. The
 * services in support/diagnostics.json for the region and then the language, in their order.
 */
package stubserver.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import stubserver.Data;
import stubserver.Handler;
import stubserver.Request;
import stubserver.Response;

public class DiagnosticsHandler implements Handler {
    @Override
    public String[] paths() {
        return new String[] {"/api/support/diagnosticsService"};
    }

    @Override
    public Response handle(Request request) {
        JsonArray regional = new JsonArray();
        for (JsonObject item : Data.match(Data.array("support/diagnostics"), "countryCode", request.country())) {
            regional.add(item);
        }
        List<JsonObject> services = Data.match(regional, "languageCode", request.language());
        JsonArray list = new JsonArray();
        for (JsonObject service : services) {
            JsonObject item = new JsonObject();
            for (String field : new String[] {"title", "iconUrl", "jumpLinkUrl"}) {
                JsonElement value = service.get(field);
                item.addProperty(field, value == null ? "" : value.getAsString());
            }
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("serviceList", list);
        return Response.ok(data);
    }
}
