/*
 * Part of the web back end stand-in (stubs/server): the e-warranty and its service interests, from
 * support/warranty.json. /warranty/v3/register registers the device sent (by its imei; the app may
 * send it hashed with SHA-256, and a query with the plain one finds it), with a due date of the
 * model's warranty months from the moment of registration; a later register_query shows it active
 * with its dates. Personal info is kept with the registered device, shown back and deleted
 * (/warranty/v3/userinfo/query and /delete are the paths picked for the view and delete). Each
 * interest is collected once, by a registered device; its list and detail show it in effect then, until the
 * warranty's due date, and before that its collect-by time (its collectDays from the registration).
 */
package stubserver.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import stubserver.Data;
import stubserver.Handler;
import stubserver.Request;
import stubserver.Response;

public class WarrantyHandler implements Handler {
    private static final String FILE = "support/warranty";
    /** Interest status: can be collected / collected and in effect (the app's InterestsState). */
    static final int AVAILABLE = 1;
    static final int EFFECT = 2;
    private static final long DAY = 24L * 3600 * 1000;

    @Override
    public String[] paths() {
        return new String[] {"/api/warranty/register_query", "/api/warranty/policy", "/warranty/v3/register",
                "/warranty/v3/userinfo/submit", "/warranty/v3/userinfo/query", "/warranty/v3/userinfo/delete",
                "/api/serviceWarranty/query", "/api/serviceWarranty/getDetail", "/api/serviceWarranty/receive"};
    }

    @Override
    public Response handle(Request request) throws Exception {
        JsonObject data = Data.object(FILE);
        String imei = request.param("imei", "");
        if (request.path.equals("/api/warranty/policy")) {
            JsonObject answer = new JsonObject();
            JsonArray tips = new JsonArray();
            Data.match(data.getAsJsonArray("policy"), "language", request.language()).forEach(tips::add);
            answer.add("warrantyInfoList", tips);
            return Response.ok(answer);
        }
        boolean browsing = request.path.equals("/api/serviceWarranty/query") || request.path.endsWith("/getDetail");
        if (imei.isEmpty() && !browsing) {
            return request.path.startsWith("/api/serviceWarranty") ? Response.error(400, "imei missing")
                    : warranty(400, "imei missing");
        }
        JsonObject devices = data.getAsJsonObject("devices");
        JsonObject device = imei.isEmpty() ? null : find(devices, imei);
        switch (request.path) {
            case "/warranty/v3/register":
                if (device == null) {
                    device = new JsonObject();
                    long now = System.currentTimeMillis();
                    Calendar due = Calendar.getInstance();
                    due.setTimeInMillis(now);
                    due.add(Calendar.MONTH, months(data, request.param("model", "")));
                    device.addProperty("registerTime", now);
                    device.addProperty("expireTimeStamp", due.getTimeInMillis());
                    device.addProperty("model", request.param("model", ""));
                    device.add("collected", new JsonArray());
                    devices.add(imei, device);
                }
                return warranty(200, "success");
            case "/api/warranty/register_query": {
                JsonObject answer = warranty(200, "success", device);
                if (device != null) {
                    long registered = device.get("registerTime").getAsLong();
                    answer.addProperty("expireTimeStamp", device.get("expireTimeStamp").getAsLong());
                    answer.addProperty("extendWarrantMonth", 0);
                    answer.addProperty("usedDayNum", (System.currentTimeMillis() - registered) / DAY + 1);
                }
                return Response.json(answer);
            }
            case "/warranty/v3/userinfo/submit":
                if (device == null) {
                    return warranty(404, "device not registered");
                }
                JsonObject info = new JsonObject();
                info.addProperty("userName", request.param("username", ""));
                info.addProperty("phoneNumber", request.param("phone", ""));
                info.addProperty("sex", request.param("sex", "-1"));
                info.addProperty("additionalPrivacyTermsVersion", request.param("additionalPrivacyTermsVersion", ""));
                device.add("userInfo", info);
                return warranty(200, "success");
            case "/warranty/v3/userinfo/query": {
                JsonObject answer = warranty(200, "success", device);
                if (device != null && device.has("userInfo")) {
                    device.getAsJsonObject("userInfo").entrySet().forEach(e -> answer.add(e.getKey(), e.getValue()));
                }
                return Response.json(answer);
            }
            case "/warranty/v3/userinfo/delete":
                if (device == null || !device.has("userInfo")) {
                    return warranty(404, "no personal info");
                }
                device.remove("userInfo");
                return warranty(200, "success");
            case "/api/serviceWarranty/query": {
                JsonArray list = new JsonArray();
                for (JsonObject interest : Data.match(data.getAsJsonArray("interests"), "language", request.language())) {
                    list.add(interest(interest, device));
                }
                return Response.ok(list);
            }
            default: {
                JsonObject interest = null;
                for (JsonElement e : data.getAsJsonArray("interests")) {
                    if (Data.string(e.getAsJsonObject(), "code").equals(request.param("code", ""))) {
                        interest = e.getAsJsonObject();
                    }
                }
                if (interest == null) {
                    return Response.error(404, "no such interest");
                }
                if (request.path.endsWith("/getDetail")) {
                    return Response.ok(interest(interest, device));
                }
                if (device == null) {
                    return Response.error(403, "device not registered");
                }
                JsonArray collected = device.getAsJsonArray("collected");
                if (collected.contains(interest.get("code"))) {
                    return Response.error(409, "already collected");
                }
                collected.add(interest.get("code"));
                return Response.ok(interest(interest, device));
            }
        }
    }

    /** The registered device of this imei, sent plain or as its SHA-256. */
    private static JsonObject find(JsonObject devices, String imei) throws Exception {
        if (devices.has(imei)) {
            return devices.getAsJsonObject(imei);
        }
        JsonElement hashed = devices.get(Data.sha256(imei.getBytes(StandardCharsets.UTF_8)));
        return hashed == null ? null : hashed.getAsJsonObject();
    }

    private static int months(JsonObject data, String model) {
        JsonObject months = data.getAsJsonObject("warrantyMonths");
        return (months.has(model) ? months.get(model) : months.get("*")).getAsInt();
    }

    /**
     * The interest as the device sees it: collected, in effect until its warranty's due date; else to be
     * collected within the interest's collectDays of the warranty's activation (of today, before it).
     */
    private static JsonObject interest(JsonObject interest, JsonObject device) {
        JsonObject item = interest.deepCopy();
        item.remove("collectDays");
        boolean collected = device != null && device.getAsJsonArray("collected").contains(interest.get("code"));
        item.addProperty("status", collected ? EFFECT : AVAILABLE);
        long from = device != null ? device.get("registerTime").getAsLong() : System.currentTimeMillis();
        long until = collected ? device.get("expireTimeStamp").getAsLong() : from + interest.get("collectDays").getAsLong() * DAY;
        item.addProperty("timeStamp", String.valueOf(until));
        return item;
    }

    private static Response warranty(int code, String msg) {
        return Response.json(warranty(code, msg, null));
    }

    /** The warranty host's answer: {"respCode", "respMsg", "activate": 1 when the device is registered}. */
    private static JsonObject warranty(int code, String msg, JsonObject device) {
        JsonObject answer = new JsonObject();
        answer.addProperty("respCode", code);
        answer.addProperty("respMsg", msg);
        answer.addProperty("activate", device != null ? 1 : 0);
        return answer;
    }
}
