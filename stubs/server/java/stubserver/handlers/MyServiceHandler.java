/*
 * Part of the web back end stand-in (stubs/server): the "My" tab's floors and the member centre,
 * from support/my_service.json. Orders, the member card and the creative floor belong to the
 * account the openId names (none without one); the nearest service centre is the store of the
 * region closest to the coordinates sent, and without coordinates the floor has no store; the
 * after-sales floor leaves out the self services the app says it can't offer, /api/support/allService
 * lists them all. The
 * daily claim (/api/member/login/experience) is kept per account and day: the first of a day takes
 * effect, later ones report that one already did.
 */
package stubserver.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import stubserver.Data;
import stubserver.Handler;
import stubserver.Request;
import stubserver.Response;

public class MyServiceHandler implements Handler {
    private static final String FILE = "support/my_service";

    @Override
    public String[] paths() {
        return new String[] {"/api/myServicePage/getMyOrder", "/api/myServicePage/getAfterSaleFloor",
                "/api/myServicePage/getCreativeInteractionFloor", "/api/myServicePage/getNearbyStoreFloor",
                "/api/member/query/info", "/api/member/login/experience", "/api/support/allService"};
    }

    @Override
    public Response handle(Request request) {
        JsonObject data = Data.object(FILE);
        String openId = request.param("openId", "");
        switch (request.path) {
            case "/api/myServicePage/getMyOrder":
                return openId.isEmpty() ? Response.error(401, "openId missing")
                        : Response.ok(account(data, "orders", openId, "floor"));
            case "/api/support/allService":
                return Response.ok(data.getAsJsonObject("afterSale"));
            case "/api/myServicePage/getAfterSaleFloor":
                return Response.ok(afterSale(data.getAsJsonObject("afterSale"), request));
            case "/api/myServicePage/getCreativeInteractionFloor":
                return openId.isEmpty() ? Response.error(401, "openId missing")
                        : Response.ok(account(data, "creative", openId, "default"));
            case "/api/myServicePage/getNearbyStoreFloor":
                return Response.ok(nearby(data.getAsJsonObject("stores"), request));
            case "/api/member/query/info":
                if (openId.isEmpty() || request.param("token", "").isEmpty()) {
                    return Response.error(401, "not signed in");
                }
                return Response.ok(account(data, "members", openId, "default"));
            default:
                return claim(data, openId, request);
        }
    }

    /** The account's entry of section, or its fallback entry, as a copy. */
    private static JsonObject account(JsonObject data, String section, String openId, String fallback) {
        JsonObject all = data.getAsJsonObject(section);
        JsonElement own = openId.isEmpty() ? null : all.get(openId);
        return (own != null ? own : all.get(fallback)).deepCopy().getAsJsonObject();
    }

    /** Leaves out the self services the app says it can't offer (isSupportLog, ...=false). */
    private static JsonObject afterSale(JsonObject floor, Request request) {
        JsonObject answer = floor.deepCopy();
        JsonArray self = new JsonArray();
        for (JsonElement e : floor.getAsJsonArray("selfServices")) {
            String needs = Data.string(e.getAsJsonObject(), "needs");
            if (needs.isEmpty() || !"false".equals(request.param(needs, "true"))) {
                self.add(e);
            }
        }
        answer.add("selfServices", self);
        return answer;
    }

    private static JsonObject nearby(JsonObject stores, Request request) {
        JsonObject answer = stores.deepCopy();
        answer.remove("list");
        String lat = request.param("latitude", "");
        String lng = request.param("longitude", "");
        if (lat.isEmpty() || lng.isEmpty()) {
            return answer;
        }
        double la = Double.parseDouble(lat);
        double lo = Double.parseDouble(lng);
        JsonObject best = null;
        double bestKm = Double.MAX_VALUE;
        for (JsonElement e : stores.getAsJsonArray("list")) {
            JsonObject store = e.getAsJsonObject();
            double km = distanceKm(la, lo, store.get("latitude").getAsDouble(), store.get("longitude").getAsDouble());
            if (km < bestKm) {
                bestKm = km;
                best = store;
            }
        }
        if (best != null) {
            JsonObject info = best.deepCopy();
            info.addProperty("distance", String.format(Locale.ROOT, "%.1f km", bestKm));
            answer.add("serviceCenterInfo", info);
        }
        return answer;
    }

    /** Great-circle distance (haversine). */
    static double distanceKm(double la1, double lo1, double la2, double lo2) {
        double dLa = Math.toRadians(la2 - la1);
        double dLo = Math.toRadians(lo2 - lo1);
        double a = Math.pow(Math.sin(dLa / 2), 2)
                + Math.cos(Math.toRadians(la1)) * Math.cos(Math.toRadians(la2)) * Math.pow(Math.sin(dLo / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    private static Response claim(JsonObject data, String openId, Request request) {
        if (openId.isEmpty() || request.param("token", "").isEmpty()) {
            return Response.error(401, "not signed in");
        }
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        JsonObject claims = data.getAsJsonObject("claims");
        boolean current = !day.equals(Data.string(claims, openId));
        if (current) {
            claims.addProperty(openId, day);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("hadRequestSuccess", true);
        answer.addProperty("currentRequest", current);
        return Response.ok(answer);
    }
}
