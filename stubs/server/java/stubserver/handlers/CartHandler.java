/*
 * Part of the web back end stand-in (stubs/server): the cart count. The cart is the signed-in
 * account's (openId) or, for a visitor, the shop's cart id (shopUuid), from cart/carts.json ("*"
 * is the empty cart of anyone else); cartNum is the sum of its items' quantities.
 */
package stubserver.handlers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import stubserver.Data;
import stubserver.Handler;
import stubserver.Request;
import stubserver.Response;

public class CartHandler implements Handler {
    @Override
    public String[] paths() {
        return new String[] {"/api/cart/count"};
    }

    @Override
    public Response handle(Request request) {
        String owner = request.param("openId", "");
        if (owner.isEmpty()) {
            owner = request.param("shopUuid", "");
        }
        List<JsonObject> carts = Data.match(Data.array("cart/carts"), "owner", owner);
        int count = 0;
        for (JsonElement item : carts.get(0).getAsJsonArray("items")) {
            count += item.getAsJsonObject().get("qty").getAsInt();
        }
        JsonObject data = new JsonObject();
        data.addProperty("cartNum", count);
        data.addProperty("cartLinkUrl", "https://" + Data.host() + "/cart");
        return Response.ok(data);
    }
}
