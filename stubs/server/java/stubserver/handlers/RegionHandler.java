/*
 * Part of the web back end stand-in (stubs/server): the regions the app can be set to
 * (region/list.json), sorted by name, with the one the request's region names as the current one.
 */
package stubserver.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubserver.Data;
import stubserver.Handler;
import stubserver.Request;
import stubserver.Response;

public class RegionHandler implements Handler {
    @Override
    public String[] paths() {
        return new String[] {"/region/list"};
    }

    @Override
    public Response handle(Request request) {
        List<JsonObject> regions = new ArrayList<>();
        for (JsonElement element : Data.array("region/list")) {
            regions.add(element.getAsJsonObject());
        }
        regions.sort(Comparator.comparing(region -> Data.string(region, "displayName")));
        JsonArray list = new JsonArray();
        JsonObject data = new JsonObject();
        for (JsonObject region : regions) {
            list.add(region);
            if (Data.string(region, "areaCode").equalsIgnoreCase(request.country())) {
                data.add("currentRegion", region);
            }
        }
        data.add("regions", list);
        return Response.ok(data);
    }
}
