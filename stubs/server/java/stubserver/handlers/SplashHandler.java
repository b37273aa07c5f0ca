/*
 * Part of the web back end stand-in (stubs/server): the start-up ad. Of the pages in
 * startup/pages.json for the region, the newest (highest id) whose time window holds the present
 * moment; {"result": true} with no value when none does.
 */
package stubserver.handlers;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import stubserver.Data;
import stubserver.Handler;
import stubserver.Request;
import stubserver.Response;

public class SplashHandler implements Handler {
    @Override
    public String[] paths() {
        return new String[] {"/startupPage/getPageInfo"};
    }

    @Override
    public Response handle(Request request) throws ParseException {
        long now = System.currentTimeMillis();
        JsonObject shown = null;
        for (JsonObject page : Data.match(Data.array("startup/pages"), "countryCode", request.country())) {
            if (time(page, "startTime") <= now && now <= time(page, "endTime")
                    && (shown == null || page.get("id").getAsLong() > shown.get("id").getAsLong())) {
                shown = page;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", true);
        if (shown != null) {
            answer.add("value", shown);
        }
        return Response.json(answer);
    }

    /** Epoch milliseconds, or "yyyy-MM-dd HH:mm:ss" in the page's time zone (UTC when it has none). */
    private static long time(JsonObject page, String field) throws ParseException {
        String value = Data.string(page, field);
        if (value.matches("\\d+")) {
            return Long.parseLong(value);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        String zone = Data.string(page, "timeZone");
        format.setTimeZone(TimeZone.getTimeZone(zone.isEmpty() ? "UTC" : zone));
        return format.parse(value).getTime();
    }
}
