/*
 * Part of the web back end stand-in (stubs/server): product search. The rotating words of the
 * search entry (search/default_words.json) for the app's region and language.
 */
package stubserver.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.Data;
import stubserver.Handler;
import stubserver.Request;
import stubserver.Response;

public class SearchHandler implements Handler {
    @Override
    public String[] paths() {
        return new String[] {"/search/defaultWords"};
    }

    @Override
    public Response handle(Request request) {
        JsonArray words = new JsonArray();
        local("search/default_words", request).forEach(words::add);
        return Response.ok(words);
    }

    /** The entries of a data file for the app's region, then for its language. */
    static List<JsonObject> local(String file, Request request) {
        List<JsonObject> region = Data.match(Data.array(file), "countryCode", request.country());
        return Data.match(new ArrayList<JsonElement>(region), "languageCode", request.language());
    }
}
