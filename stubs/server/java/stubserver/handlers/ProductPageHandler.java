/*
 * Part of the web back end stand-in (stubs/server): the products tab. Paths picked here, as the
 * code names none: /api/v2/productPage/floors answers the tab's floors for the app's region
 * (shop/floors.json: normal floors and floors nesting child floors); /api/v2/productPage/components
 * answers a floor's page (categoryId), PAGE_SIZE components a page (pageNum from 1), from
 * shop/pages.json. A product component lists the region's products (search/search.json) in its
 * category (0 all) that hold its keyword, by its sortRule (as the search sorts), at most size of
 * them; a top-list component lists, for each of its tabs, the first size products by the tab's
 * sortRule. Out-of-stock products come with stock 0.
 */
package stubserver.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stubserver.Data;
import stubserver.Handler;
import stubserver.Request;
import stubserver.Response;

public class ProductPageHandler implements Handler {
    static final int PAGE_SIZE = 4;

    @Override
    public String[] paths() {
        return new String[] {"/api/v2/productPage/floors", "/api/v2/productPage/components"};
    }

    @Override
    public Response handle(Request request) {
        if (request.path.endsWith("/floors")) {
            JsonArray floors = new JsonArray();
            Data.match(Data.array("shop/floors"), "countryCode", request.country()).forEach(floors::add);
            JsonObject data = new JsonObject();
            data.addProperty("useNewData", true);
            data.add("floors", floors);
            return Response.ok(data);
        }
        String floorId = request.param("categoryId", "");
        JsonObject page = null;
        for (JsonElement element : Data.array("shop/pages")) {
            if (Data.string(element.getAsJsonObject(), "floorId").equals(floorId)) {
                page = element.getAsJsonObject();
            }
        }
        if (page == null) {
            return Response.error(404, "no floor " + floorId);
        }
        List<JsonObject> components = new ArrayList<>();
        page.getAsJsonArray("components").forEach(c -> components.add(c.getAsJsonObject()));
        int pageNum = Math.max(1, request.intParam("pageNum", 1));
        JsonArray out = new JsonArray();
        for (JsonElement element : Data.page(components, pageNum, PAGE_SIZE)) {
            out.add(fill(element.getAsJsonObject(), request.country()));
        }
        JsonObject data = new JsonObject();
        data.addProperty("hasNext", pageNum * PAGE_SIZE < components.size());
        data.add("components", out);
        return Response.ok(data);
    }

    /** The component as the app reads it: products put in where the data file describes them. */
    private static JsonObject fill(JsonObject component, String country) {
        String type = Data.string(component, "componentType");
        if ("product".equals(type)) {
            JsonObject filled = component.deepCopy();
            filled.add("products", products(component, country));
            return filled;
        }
        if ("topList".equals(type)) {
            JsonArray lists = new JsonArray();
            for (JsonElement element : component.getAsJsonArray("lists")) {
                JsonObject list = element.getAsJsonObject();
                JsonObject productComponent = new JsonObject();
                productComponent.addProperty("componentType", "product");
                productComponent.addProperty("compareLinkUrl", "");
                productComponent.add("products", products(list, country));
                JsonObject tab = new JsonObject();
                tab.add("name", list.get("name"));
                tab.add("showOrderNum", list.get("showOrderNum"));
                tab.add("productComponent", productComponent);
                lists.add(tab);
            }
            JsonObject filled = new JsonObject();
            filled.addProperty("componentType", type);
            filled.add("data", lists);
            return filled;
        }
        return component;
    }

    private static JsonArray products(JsonObject rule, String country) {
        int category = rule.has("category") ? rule.get("category").getAsInt() : 0;
        String keyword = Data.string(rule, "keyword").toLowerCase(Locale.ROOT);
        int size = rule.has("size") ? rule.get("size").getAsInt() : Integer.MAX_VALUE;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : Data.match(Data.object("search/search").getAsJsonArray("products"), "countryCode", country)) {
            String text = (Data.string(p, "shortProductName") + " " + Data.string(p, "saleDes")).toLowerCase(Locale.ROOT);
            if ((category == 0 || p.get("category").getAsInt() == category) && text.contains(keyword)) {
                found.add(p);
            }
        }
        found.sort(SearchHandler.order(rule.has("sortRule") ? rule.get("sortRule").getAsInt() : 0));
        JsonArray products = new JsonArray();
        for (JsonObject p : found.subList(0, Math.min(size, found.size()))) {
            boolean discounted = !Data.string(p, "discount").isEmpty();
            JsonObject product = new JsonObject();
            product.add("name", p.get("shortProductName"));
            product.addProperty("productId", Data.string(p, "spuId"));
            product.add("spuId", p.get("spuId"));
            product.add("skuId", p.get("skuId"));
            product.add("imageUrl", p.get("imgUrl"));
            product.add("jumpUrl", p.get("prodDetailUrl"));
            product.add("sellerPoint", p.get("saleDes"));
            product.add("salePrice", discounted ? p.get("marketPrice") : p.get("salePrice"));
            product.addProperty("promotionPrice", discounted ? Data.string(p, "salePrice") : "");
            product.add("discount", p.get("discount"));
            product.addProperty("stock", p.get("stockOut").getAsBoolean() ? 0 : 100);
            products.add(product);
        }
        return products;
    }
}
