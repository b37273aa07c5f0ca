/*
 * Part of the web back end stand-in (stubs/server): the home page and its popup.
 * /api/v2/homePage/getAll: the page in home/pages.json for the region; the flash sale's window turned
 * into epoch milliseconds with the server's clock as its "nowTime".
 * /api/home/popup/index: for a user who is not yet a member (no openId, or one not in the gift's
 * "members"), the newcomer gift while it is open; else the region's normal popup.
 */
package stubserver.handlers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import stubserver.Data;
import stubserver.Handler;
import stubserver.Request;
import stubserver.Response;

public class HomeHandler implements Handler {
    @Override
    public String[] paths() {
        return new String[] {"/api/v2/homePage/getAll", "/api/home/popup/index"};
    }

    @Override
    public Response handle(Request request) throws Exception {
        JsonObject params = params(request);
        String country = Data.string(params, "countryCode").toUpperCase();
        if (request.path.equals("/api/home/popup/index")) {
            return popup(country, Data.string(params, "openId"));
        }
        List<JsonObject> pages = Data.match(Data.array("home/pages"), "countryCode", country);
        if (pages.isEmpty()) {
            return Response.error(404, "no home page for the region");
        }
        JsonObject data = pages.get(0).getAsJsonObject("data").deepCopy();
        JsonObject flashSale = data.getAsJsonObject("flashSaleFloor");
        if (flashSale != null) {
            flashSale.addProperty("beginTime", PromotionHandler.time(flashSale, "beginTime"));
            flashSale.addProperty("endTime", PromotionHandler.time(flashSale, "endTime"));
            flashSale.addProperty("nowTime", System.currentTimeMillis());
        }
        return Response.ok(data);
    }

    private static Response popup(String country, String openId) {
        JsonObject normal = null;
        for (JsonObject popup : Data.match(Data.array("home/popups"), "countryCode", country)) {
            JsonObject gift = popup.getAsJsonObject("giftBagDto");
            if (gift != null) {
                boolean member = !openId.isEmpty() && popup.getAsJsonArray("members").contains(new com.google.gson.JsonPrimitive(openId));
                if (gift.get("open").getAsBoolean() && !member) {
                    JsonObject answer = popup.deepCopy();
                    answer.remove("members");
                    answer.remove("countryCode");
                    answer.getAsJsonObject("giftBagDto").addProperty("newcomer", true);
                    return Response.ok(answer);
                }
            } else if (normal == null) {
                normal = popup.deepCopy();
                normal.remove("countryCode");
            }
        }
        return normal != null ? Response.ok(normal) : Response.ok(new JsonObject());
    }

    /** The request's parameters, opened when the app sent them sealed ("jvq_param"). */
    private static JsonObject params(Request request) throws Exception {
        String sealed = request.param("jvq_param", "");
        if (sealed.isEmpty()) {
            return request.paramsAsJson();
        }
        byte[] plain = CollectorHandler.open(Base64.getDecoder().decode(sealed));
        JsonElement json = JsonParser.parseString(new String(plain, StandardCharsets.UTF_8));
        return json.getAsJsonObject();
    }
}
