/*
 * Part of the web back end stand-in (stubs/server): the themed app icon of the request's region
 * (theme/icons.json; those for every region where it has none of its own). Each theme names its two
 * icon files under /static/; the answer gives their addresses and, as their verification codes, the
 * SHA-256 of the files served. A region without a theme gets no data: the app goes back to its own icon.
 */
package stubserver.handlers;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.util.List;

import stubserver.Data;
import stubserver.Handler;
import stubserver.Request;
import stubserver.Response;

public class ThemeIconHandler implements Handler {
    @Override
    public String[] paths() {
        return new String[] {"/api/tableTheme/query"};
    }

    @Override
    public Response handle(Request request) throws Exception {
        List<JsonObject> themes = Data.match(Data.array("theme/icons"), "region", request.country());
        if (themes.isEmpty()) {
            return Response.ok(JsonNull.INSTANCE);
        }
        JsonObject theme = themes.get(0);
        JsonObject data = new JsonObject();
        data.addProperty("id", theme.get("id").getAsInt());
        data.addProperty("name", Data.string(theme, "name"));
        for (String style : new String[] {"simple", "elegant"}) {
            String file = Data.string(theme, style + "Icon");
            data.addProperty(style + "IconUrl", "https://" + Data.host() + "/static/" + file);
            data.addProperty(style + "VerificationCode", Data.sha256(Files.readAllBytes(Data.dir().resolve("static").resolve(file))));
        }
        return Response.ok(data);
    }
}
