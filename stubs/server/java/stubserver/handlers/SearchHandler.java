/*
 * Part of the web back end stand-in (stubs/server): product search. The rotating words of the
 * search entry (search/default_words.json) and of the search page with its banner
 * (search/recommend.json) for the app's region and language; the results of a
 * search (search/search.json): the region's products whose name or description holds every word
 * of the keyword, in a category (0 all, 1 phones, 2 accessories), sorted by sortRule (0 popularity,
 * 1 newest, 2 sales, 3 price high to low, 4 price low to high), PAGE_SIZE a page (pageNum 0 and 1
 * are the first); popular products as recommendations when nothing matches on the first page; the
 * support cards whose keywords the search names, in place of products, when the app takes them.
 * Suggestions for a typed word (queryWord): the names of the region's products that hold it, the
 * product whose name starts with it as a card, else a support card that it names.
 */
package stubserver.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;
import java.util.List;

import stubserver.Data;
import stubserver.Handler;
import stubserver.Request;
import stubserver.Response;

public class SearchHandler implements Handler {
    @Override
    public String[] paths() {
        return new String[] {"/search/defaultWords", "/search/query/result", "/search/associationalWord",
                "/search/words/banner/query"};
    }

    static final int PAGE_SIZE = 10;

    @Override
    public Response handle(Request request) {
        if (request.path.endsWith("/result")) {
            return result(request);
        }
        if (request.path.endsWith("/banner/query")) {
            List<JsonObject> local = local("search/recommend", request);
            return Response.ok(local.isEmpty() ? new JsonObject() : local.get(0));
        }
        if (request.path.endsWith("/associationalWord")) {
            return suggestions(request);
        }
        JsonArray words = new JsonArray();
        local("search/default_words", request).forEach(words::add);
        return Response.ok(words);
    }

    private static Response result(Request request) {
        String keyword = request.param("searchKeyword", "").trim().toLowerCase(Locale.ROOT);
        int category = request.intParam("category", 0);
        int page = Math.max(1, request.intParam("pageNum", 0));
        JsonObject search = Data.object("search/search");
        List<JsonObject> all = Data.match(search.getAsJsonArray("products"), "countryCode", request.country());
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : all) {
            String text = (Data.string(product, "shortProductName") + " " + Data.string(product, "saleDes"))
                    .toLowerCase(Locale.ROOT);
            boolean inCategory = category == 0 || product.get("category").getAsInt() == category;
            if (inCategory && !keyword.isEmpty() && Arrays.stream(keyword.split("\\s+")).allMatch(text::contains)) {
                found.add(product);
            }
        }
        found.sort(order(request.intParam("sortRule", 0)));
        JsonObject data = new JsonObject();
        data.addProperty("curPage", page);
        data.addProperty("hasNext", page * PAGE_SIZE < found.size());
        data.add("searchProductList", Data.page(found, page, PAGE_SIZE));
        JsonArray cards = new JsonArray();
        if ("true".equals(request.param("isSupportServiceCard", "")) && page == 1) {
            for (JsonObject card : Data.match(search.getAsJsonArray("serviceCards"), "countryCode", request.country())) {
                for (com.google.gson.JsonElement word : card.getAsJsonArray("keywords")) {
                    if (keyword.contains(word.getAsString())) {
                        cards.add(card);
                        break;
                    }
                }
            }
        }
        data.add("serviceCards", cards);
        if (found.isEmpty() && page == 1) {
            List<JsonObject> popular = new ArrayList<>(all);
            popular.sort(order(0));
            data.add("recommendProductList", Data.page(popular, 1, 4));
        }
        return Response.ok(data);
    }

    private static Response suggestions(Request request) {
        String typed = request.param("queryWord", "").trim().toLowerCase(Locale.ROOT);
        JsonObject search = Data.object("search/search");
        List<JsonObject> products = Data.match(search.getAsJsonArray("products"), "countryCode", request.country());
        products.sort(order(0));
        JsonObject data = new JsonObject();
        JsonArray words = new JsonArray();
        for (JsonObject product : products) {
            String name = Data.string(product, "shortProductName");
            String lower = name.toLowerCase(Locale.ROOT);
            if (typed.isEmpty() || !lower.contains(typed)) {
                continue;
            }
            JsonObject word = new JsonObject();
            word.addProperty("keyWord", name);
            words.add(word);
            if (!data.has("sugCardCommodity") && lower.startsWith(typed)) {
                JsonObject card = new JsonObject();
                card.addProperty("shortName", name);
                card.add("skuId", product.get("skuId"));
                card.add("skuImage", product.get("imgUrl"));
                card.add("skuUrl", product.get("prodDetailUrl"));
                card.add("salePrice", product.get("salePrice"));
                card.add("marketPrice", product.get("marketPrice"));
                card.add("discount", product.get("discount"));
                card.add("stockOut", product.get("stockOut"));
                card.add("marketable", product.get("marketable"));
                data.add("sugCardCommodity", card);
            }
        }
        data.add("associationalWords", words);
        if (!typed.isEmpty() && "true".equals(request.param("isSupportServiceCard", ""))) {
            for (JsonObject card : Data.match(search.getAsJsonArray("serviceCards"), "countryCode", request.country())) {
                for (com.google.gson.JsonElement word : card.getAsJsonArray("keywords")) {
                    if (word.getAsString().startsWith(typed)) {
                        data.add("sugServiceCard", card);
                        break;
                    }
                }
                if (data.has("sugServiceCard")) {
                    break;
                }
            }
        }
        return Response.ok(data);
    }

    static Comparator<JsonObject> order(int sortRule) {
        switch (sortRule) {
            case 1:
                return Comparator.comparing((JsonObject p) -> Data.string(p, "launchDate")).reversed();
            case 2:
                return Comparator.comparingInt((JsonObject p) -> p.get("sales").getAsInt()).reversed();
            case 3:
                return Comparator.comparingInt((JsonObject p) -> p.get("price").getAsInt()).reversed();
            case 4:
                return Comparator.comparingInt((JsonObject p) -> p.get("price").getAsInt());
            default:
                return Comparator.comparingInt((JsonObject p) -> p.get("popularity").getAsInt()).reversed();
        }
    }

    /** The entries of a data file for the app's region, then for its language. */
    static List<JsonObject> local(String file, Request request) {
        List<JsonObject> region = Data.match(Data.array(file), "countryCode", request.country());
        return Data.match(new ArrayList<JsonElement>(region), "languageCode", request.language());
    }
}
