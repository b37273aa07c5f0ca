/*
 * Static helpers read the result, code, msg, value and data fields from org.json objects; each
 * logs and falls back to a default instead of throwing. As a DataParser, parse ignores its source
 * argument and delegates to parseObject, which subclasses such as GsonParser override.
 */
package com.vivo.website.core.mvp.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.website.core.net.vivo.DataParser;
import com.vivo.website.core.utils.JsonUtils;
import com.vivo.website.core.utils.WebSiteLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser<T> implements DataParser<T> {
    /**
     * Returns false if jsonStr is not valid JSON.
     */
    public static boolean isResultOk(@NonNull String jsonStr) {
        boolean result = false;
        try {
            result = JsonUtils.getBoolean("result", new JSONObject(jsonStr));
            WebSiteLog.info("BaseJsonParser", "getResult result=" + result);

        } catch (JSONException e) {
            WebSiteLog.error("BaseJsonParser", "getResult" + e);
        }
        return result;
    }

    public static boolean isSuccess(@NonNull final JSONObject jsonObject) {
        // Accepts only code 200, unlike BaseResponseBean.isDataValued, which also accepts 602; a
        // missing code reads as -1 and fails.
        return 200 == getCode(jsonObject);
    }

    @Nullable
    public static JSONObject getValueObject(@NonNull String jsonStr) {
        JSONObject valueObject = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // getJSONObject throws when value is absent or not an object, so both cases yield
            // null.
            valueObject = jsonObject.getJSONObject("value");
        } catch (JSONException e) {
            WebSiteLog.error("BaseJsonParser", "getValueObject" + e);
        }
        return valueObject;
    }

    @NonNull
    public static String getMsg(@NonNull JSONObject value) {
        String msg = "";
        try {
            // A missing msg yields the empty string.
            msg = value.getString("msg");
        } catch (JSONException e) {
            WebSiteLog.error("BaseJsonParser", "getValueMsg" + e);
        }
        return msg;
    }

    @Nullable
    public static JSONObject getDataObject(@NonNull final JSONObject jsonObject) {
        JSONObject obj = null;
        try {
            obj = jsonObject.getJSONObject("data");
        } catch (JSONException e) {
            WebSiteLog.error("BaseJsonParser", "getValueData" + e);
        }
        return obj;
    }

    public static int getCode(@NonNull final JSONObject value) {
        // -1 matches BaseResponseBean.DEFAULT_INT_NONE and is returned when code is missing or not
        // a number.
        int code = -1;
        try {
            code = value.getInt("code");
        } catch (JSONException e) {
            WebSiteLog.error("BaseJsonParser", "getValueCode" + e);
        }
        return code;
    }

    @Nullable
    public static JSONArray getDataArray(@NonNull final JSONObject jsonObject) {
        JSONArray jsonArray = null;
        try {
            jsonArray = jsonObject.getJSONArray("data");
        } catch (JSONException e) {
            WebSiteLog.error("BaseJsonParser", "getValueArrayData" + e);
        }
        return jsonArray;
    }

    @Override
    public T parse(@Nullable String jsonStr, From from) {
        return parseObject(jsonStr);
    }

    @Override
    public T parseObject(String jsonStr) {
        // Throws NullPointerException, so parse needs a subclass that overrides this method.
        throw null;
    }
}
