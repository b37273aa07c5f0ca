/*
 * Part of the web back end stand-in (stubs/server): the promotion list. The promotions in
 * promotion/activities.json for the region, a page (pageNum from 1, pageSize) at a time, with their
 * time windows in epoch milliseconds, the server's clock and whether a page follows.
 */
package stubserver.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import stubserver.Data;
import stubserver.Handler;
import stubserver.Request;
import stubserver.Response;

public class PromotionHandler implements Handler {
    @Override
    public String[] paths() {
        return new String[] {"/api/activity/list"};
    }

    @Override
    public Response handle(Request request) throws ParseException {
        List<JsonObject> all = Data.match(Data.array("promotion/activities"), "countryCode", request.country());
        int pageNum = Math.max(1, request.intParam("pageNum", 1));
        int pageSize = Math.max(1, request.intParam("pageSize", 10));
        JsonArray list = new JsonArray();
        for (com.google.gson.JsonElement element : Data.page(all, pageNum, pageSize)) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            item.addProperty("startTime", time(item, "startTime"));
            item.addProperty("endTime", time(item, "endTime"));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("activityList", list);
        data.addProperty("hasNext", pageNum * pageSize < all.size());
        data.addProperty("serverTime", System.currentTimeMillis());
        return Response.ok(data);
    }

    /** "yyyy-MM-dd HH:mm:ss" in the item's time zone (UTC when it has none), as epoch milliseconds. */
    static long time(JsonObject item, String field) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        String zone = Data.string(item, "timeZone");
        format.setTimeZone(TimeZone.getTimeZone(zone.isEmpty() ? "UTC" : zone));
        return format.parse(Data.string(item, field)).getTime();
    }
}
