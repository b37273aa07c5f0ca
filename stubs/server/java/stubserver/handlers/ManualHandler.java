/*
 * Part of the web back end stand-in (stubs/server): the user manual in manual/manuals.json, one
 * manual a language ("languageCode_areaCode", or the language alone). A captcha that is one of the
 * test keys also opens the manuals that are still closed, and searching for it lists its test
 * modes. Search matches the keyword in the page titles and texts of the asked language.
 */
package stubserver.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

import stubserver.Data;
import stubserver.Handler;
import stubserver.Request;
import stubserver.Response;

public class ManualHandler implements Handler {
    private static final String BASE = "/instructions/exportalApi/";

    @Override
    public String[] paths() {
        return new String[] {BASE + "getMenu", BASE + "languageList", BASE + "getSearchData", BASE + "getContent"};
    }

    @Override
    public Response handle(Request request) {
        JsonObject testKey = testKey(request.param("captcha", ""));
        JsonObject manual = manual(request.param("manualLanguageCode", ""));
        boolean open = manual != null && (manual.get("open").getAsBoolean() || testKey != null);
        switch (request.path.substring(BASE.length())) {
            case "getMenu":
                return menu(manual, open, testKey != null);
            case "languageList":
                return languages(testKey != null);
            case "getSearchData":
                return search(request.param("keyWord", ""), manual, open);
            default:
                return content(manual, open, request.intParam("pageId", -1));
        }
    }

    private static JsonArray manuals() {
        return Data.object("manual/manuals").getAsJsonArray("manuals");
    }

    private static JsonObject testKey(String key) {
        for (JsonElement element : Data.object("manual/manuals").getAsJsonArray("testKeys")) {
            if (!key.isEmpty() && Data.string(element.getAsJsonObject(), "key").equals(key)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The manual of "en_US", or of the first area of "en" when the code names no area. */
    private static JsonObject manual(String code) {
        String[] parts = code.split("_", 2);
        for (JsonElement element : manuals()) {
            JsonObject manual = element.getAsJsonObject();
            boolean language = Data.string(manual, "languageCode").equalsIgnoreCase(parts[0]);
            if (language && (parts.length == 1 || Data.string(manual, "areaCode").equalsIgnoreCase(parts[1]))) {
                return manual;
            }
        }
        return null;
    }

    private static Response menu(JsonObject manual, boolean open, boolean test) {
        JsonObject data = new JsonObject();
        boolean anyOpen = test;
        for (JsonElement element : manuals()) {
            anyOpen |= element.getAsJsonObject().get("open").getAsBoolean();
        }
        data.addProperty("instructionManualIsOpen", manual == null ? anyOpen : open);
        data.addProperty("hasSuitableLanguageManual", manual != null);
        data.add("menus", open ? manual.get("menus") : new JsonArray());
        return Response.ok(data);
    }

    private static Response languages(boolean test) {
        JsonArray list = new JsonArray();
        for (JsonElement element : manuals()) {
            JsonObject manual = element.getAsJsonObject();
            if (test || manual.get("open").getAsBoolean()) {
                JsonObject item = new JsonObject();
                for (String field : new String[] {"languageCode", "areaCode", "languageStr"}) {
                    item.addProperty(field, Data.string(manual, field));
                }
                list.add(item);
            }
        }
        return Response.ok(list);
    }

    /** State 1 lists the test modes of a test key, state 2 the pages that hold the keyword. */
    private static Response search(String keyword, JsonObject manual, boolean open) {
        JsonObject data = new JsonObject();
        JsonObject testKey = testKey(keyword);
        if (testKey != null) {
            JsonArray modes = new JsonArray();
            for (JsonElement element : testKey.getAsJsonArray("modes")) {
                JsonObject mode = element.getAsJsonObject().deepCopy();
                mode.addProperty("key", keyword);
                modes.add(mode);
            }
            data.addProperty("captcha", keyword);
            data.addProperty("state", 1);
            data.add("modeList", modes);
            return Response.ok(data);
        }
        JsonArray found = new JsonArray();
        String needle = keyword.toLowerCase(Locale.ROOT);
        if (open && !needle.isEmpty()) {
            for (JsonElement element : manual.getAsJsonArray("pages")) {
                JsonObject page = element.getAsJsonObject();
                String text = (Data.string(page, "title") + " " + Data.string(page, "html").replaceAll("<[^>]*>", " "))
                        .toLowerCase(Locale.ROOT);
                if (text.contains(needle)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("menu1", chapter(manual, page.get("pageId").getAsInt()));
                    item.addProperty("menu2", Data.string(page, "title"));
                    item.addProperty("pageId", page.get("pageId").getAsInt());
                    item.addProperty("key", keyword);
                    found.add(item);
                }
            }
        }
        data.addProperty("captcha", "");
        data.addProperty("state", 2);
        data.add("menuList", found);
        return Response.ok(data);
    }

    /** The name of the top menu that holds the page. */
    private static String chapter(JsonObject manual, int pageId) {
        for (JsonElement menu : manual.getAsJsonArray("menus")) {
            String json = menu.toString();
            if (json.contains("\"pageId\":" + pageId + ",") || json.contains("\"pageId\":" + pageId + "}")) {
                return Data.string(menu.getAsJsonObject(), "menuName");
            }
        }
        return "";
    }

    private static Response content(JsonObject manual, boolean open, int pageId) {
        JsonObject data = new JsonObject();
        data.addProperty("instructionManualIsOpen", open);
        data.addProperty("pageHtml", "");
        data.addProperty("title", "");
        if (open) {
            for (JsonElement element : manual.getAsJsonArray("pages")) {
                JsonObject page = element.getAsJsonObject();
                if (page.get("pageId").getAsInt() == pageId) {
                    data.addProperty("pageHtml", Data.string(page, "html"));
                    data.addProperty("title", Data.string(page, "title"));
                }
            }
        }
        return Response.ok(data);
    }
}
