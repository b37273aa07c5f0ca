/*
 * Each reader first returns its fixed default for a null object or key, then hands that default to
 * the matching org.json opt call, so absent data never throws. getInt and getBoolean are the
 * OrDefault forms with 0 and false, and getStringList builds on getJSONArray.
 */
package com.vivo.website.core.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Null-safe JSON reads: a missing key, a null object or a mistyped value gives the default ("",
 * 0, false, or null for objects and arrays) instead of an exception.
 */
public class JsonUtils {

    private JsonUtils() {
    }

    public static String getString(String key, JSONObject object) {
        // A key holding JSON null also gives "", so {"k": null} and {} read the same.
        if (object == null || key == null || object.isNull(key)) {
            return "";
        }
        return object.optString(key, "");
    }

    public static int getInt(String key, JSONObject object) {
        return getIntOrDefault(key, object, 0);
    }

    public static int getIntOrDefault(String key, JSONObject object, int defaultValue) {
        if (object == null || key == null) {
            return defaultValue;
        }
        // optInt coerces what it can, so the string "12" gives 12 and 3.7 gives 3; a value that
        // can't be read as a number gives defaultValue.
        return object.optInt(key, defaultValue);
    }

    public static long getLong(String key, JSONObject object) {
        if (object == null || key == null) {
            return 0L;
        }
        return object.optLong(key, 0L);
    }

    public static boolean getBoolean(String key, JSONObject object) {
        return getBooleanOrDefault(key, object, false);
    }

    public static boolean getBooleanOrDefault(String key, JSONObject object, boolean defaultValue) {
        if (object == null || key == null) {
            return defaultValue;
        }
        return object.optBoolean(key, defaultValue);
    }

    public static JSONObject getJSONObject(String key, JSONObject object) {
        if (object == null || key == null) {
            return null;
        }
        return object.optJSONObject(key);
    }

    public static JSONArray getJSONArray(String key, JSONObject object) {
        if (object == null || key == null) {
            return null;
        }
        return object.optJSONArray(key);
    }

    /**
     * The string items of an array; empty when the array is missing.
     */
    public static ArrayList<String> getStringList(String key, JSONObject object) {
        ArrayList<String> list = new ArrayList<>();
        JSONArray array = getJSONArray(key, object);
        // When the key is missing, the null check ends the loop at once and the list comes back
        // empty; optString turns non-string items into text, so 5 becomes "5".
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
