/*
 * Defines chainable writers that put string entries into a flat map, optionally with a key prefix,
 * or put typed values into a JSONObject. It also declares one conversion of a whole string map
 * into JSON. Every put method returns the appender, so calls can be chained.
 */
package com.vivo.analytics.params;

import java.util.Map;

import org.json.JSONObject;

/**
 * 用于向不同结构的参数设置数据的接口
 */
public interface ParamsAppender {
    ParamsAppender putParam(Map<String, String> params, String key, String value);
    /**
     * The prefix is joined in front of the key before insertion.
     */
    ParamsAppender putPrefixedParam(Map<String, String> params, String key, String value, String prefix);
    ParamsAppender putEntry(Map<String, String> params, Map.Entry<String, String> entry);
    ParamsAppender putAll(Map<String, String> params, Map<String, String> data);
    ParamsAppender putEntryWithPrefix(Map<String, String> params, Map.Entry<String, String> entry, String prefix);

    ParamsAppender putInt(JSONObject json, String key, int value);
    ParamsAppender putLong(JSONObject json, String key, long value);
    ParamsAppender putString(JSONObject json, String key, String value);
    ParamsAppender putJson(JSONObject json, String key, JSONObject value);
    ParamsAppender putEntry(JSONObject json, Map.Entry<String, String> entry);
    ParamsAppender putAll(JSONObject json, Map<String, String> data);

    /**
     * Unlike the put methods, this returns a new JSONObject rather than the appender.
     */
    JSONObject toJson2(Map<String, String> params);
}
