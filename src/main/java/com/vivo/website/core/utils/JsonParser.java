/*
 * Reads typed values from org.json objects without throwing. Missing keys, JSON null, wrong types
 * and unparsable numbers all become a default, and strings are never null. Int and long reads go
 * through getString and then parse the text, while booleans, arrays and objects use the typed
 * getters directly.
 */
package com.vivo.website.core.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json解析工具类
 */
public class JsonParser {
    /**
     * Fallback used by getBoolean, so a missing or unreadable key reads as false.
     */
    private final static Boolean defaultValue = false;

    private static int parseIntOrDefault(String value, int defaultValue) {
        // Empty text, non-numeric text such as "abc" or "4.5", and values out of int range all
        // return the supplied default instead of throwing.
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (Exception exception) {
            return defaultValue;
        }
    }

    private static long parseLongOrDefault(String value, long defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value);
        } catch (Exception exception) {
            return defaultValue;
        }
    }


    /**
     * 获取Boolean值，如果查询不到返回默认值
     */
    public static boolean getBoolean(@Nullable String key, @Nullable JSONObject jsonObject) {
        return getBooleanOrDefault(key, jsonObject, defaultValue);
    }

    /**
     * 获取Boolean类型的值，如果查询不到返回传入的默认值
     */
    public static boolean getBooleanOrDefault(@Nullable String key, @Nullable JSONObject jsonObject, boolean defaultValue) {
        // isNull is true both for an absent key and for an explicit JSON null, so both return the
        // default.
        if (TextUtils.isEmpty(key) || jsonObject == null || jsonObject.isNull(key)) {
            return defaultValue;
        }
        try {
            return jsonObject.getBoolean(key);
        } catch (JSONException jsonException) {
            return defaultValue;
        }
    }

    /**
     * 获取Int值，如果查询不到则返回默认值0
     */
    public static int getInt(@Nullable String key, @Nullable JSONObject jsonObject) {
        return getIntOrDefault(key, jsonObject, 0);
    }

    /**
     * 获取int值，如果查询不到则返回传入的默认值
     */
    public static int getIntOrDefault(@Nullable String key, @Nullable JSONObject jsonObject, int defaultValue) {
        // Reading through getString means the number 42 and the string "42" both give 42, while
        // 4.5 gives the default because parseInt rejects the decimal text.
        return parseIntOrDefault(getString(key, jsonObject), defaultValue);
    }

    /**
     * 获取JSONArray值，如果查询不到返回null
     */
    @Nullable
    public static JSONArray getJSONArray(@Nullable String key, @Nullable JSONObject jsonObject) {
        if (TextUtils.isEmpty(key) || jsonObject == null || jsonObject.isNull(key)) {
            return null;
        }
        try {
            return jsonObject.getJSONArray(key);
        } catch (JSONException jsonException) {
            return null;
        }
    }

    /**
     * 获取Long值，如果查询不到则返回默认值0
     */
    public static long getLong(@Nullable String key, @Nullable JSONObject jsonObject) {
        return getLongOrDefault(key, jsonObject, 0L);
    }

    /**
     * 获取Long值，如果查询不到则返回传入的默认值
     */
    public static long getLongOrDefault(@Nullable String key, @Nullable JSONObject jsonObject, long defaultValue) {
        // Same text-then-parse path as the int reader, so values beyond the long range also fall
        // back to the default.
        return parseLongOrDefault(getString(key, jsonObject), defaultValue);
    }

    /**
     * 获取JSONObject值，如果查询不到则返回null
     */
    @Nullable
    public static JSONObject getJSONObject(@Nullable String key, @Nullable JSONObject jsonObject) {
        if (TextUtils.isEmpty(key) || jsonObject == null || jsonObject.isNull(key)) {
            return null;
        }

        try {
            return jsonObject.getJSONObject(key);
        } catch (JSONException jsonException) {
            return null;
        }
    }

    /**
     * 获取String值，如果查询不到则返回空字符串，不会为null
     */
    @NonNull
    public static String getString(@Nullable String key, @Nullable JSONObject jsonObject) {
        if (TextUtils.isEmpty(key) || jsonObject == null || jsonObject.isNull(key)) {
            return "";
        }
        try {
            // Non-string values are converted to their text form by org.json, so 42 comes back as
            // "42".
            return jsonObject.getString(key);
        } catch (JSONException jsonException) {
            return "";
        }
    }

    /**
     * 获取String列表
     */
    @NonNull
    public static ArrayList<String> getStringList(@Nullable String key, @Nullable JSONObject jsonObject) {
        ArrayList<String> resultList = new ArrayList<>();
        if (TextUtils.isEmpty(key) || jsonObject == null || jsonObject.isNull(key)) {
            return resultList;
        }
        try {
            // If a read fails partway, the method logs the error and returns the elements added so
            // far, not an empty list.
            JSONArray jsonArray = jsonObject.getJSONArray(key);
            for (int index = 0; index < jsonArray.length(); index++) {
                String value = jsonArray.getString(index);
                resultList.add(value);
            }

        } catch (Exception exception) {
            WebSiteLog.error("JsonParserUtil", "getStringArray" + exception);
        }
        return resultList;
    }

}
