/*
 * Reads typed values from an org.json JSONObject with a fallback default. It can optionally tell a
 * MismatchListener when the stored value is absent or of another type. The three-argument forms
 * pass no listener, and every scalar getter returns the default for a null object.
 */
package com.vivo.analytics.device;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtil {
    public static String getString(JSONObject object, String key, String defaultValue) {
        return getString(object, key, defaultValue, null);
    }


    /**
     * isNull is true both for an absent key and for JSON null; either gives the default and
     * reports "" to the listener. Other values go through optString, which coerces them: 5 becomes
     * "5" with no mismatch.
     */
    public static String getString(JSONObject object, String key, String defaultValue, MismatchListener mismatchListener) {

        if (null!=object) {
            if (object.isNull(key)) {
                if (null!=mismatchListener) {
                    mismatchListener.onMismatch(key, "");
                }
            } else {
                String result = object.optString(key, defaultValue);
                return result;
            }
        }
        return defaultValue;
    }


    public static int getInt(JSONObject object, String key, int defaultValue) {

        return getInt(object, key, defaultValue, null);
    }


    /**
     * The result and the check can disagree. optInt coerces a numeric string, so "12" returns 12
     * yet still reports "12". An absent key returns the default and reports "null".
     */
    public static int getInt(JSONObject object, String key, int defaultValue, MismatchListener mismatchListener) {

        if (null!=object) {
            int result = object.optInt(key, defaultValue);

            Object dataValue = object.opt(key);
            if (null!=mismatchListener) {
                if (!(dataValue instanceof Number)) {
                    mismatchListener.onMismatch(key, "" + dataValue);
                }
            }
            return result;
        }
        return defaultValue;
    }

    public static long getLong(JSONObject object, String key, long defaultValue) {

        return getLong(object, key, defaultValue, null);
    }

    /**
     * Same rules as getInt, using optLong.
     */
    public static long getLong(JSONObject object, String key, long defaultValue, MismatchListener mismatchListener) {
        if (null!=object) {
            long result = object.optLong(key, defaultValue);

            Object dataValue = object.opt(key);
            if (null!=mismatchListener) {
                if (!(dataValue instanceof Number)) {
                    mismatchListener.onMismatch(key, "" + dataValue);
                }
            }

            return result;
        }
        return defaultValue;
    }


    public static boolean getBoolean(JSONObject object, String key, boolean defaultValue) {

        return getBoolean(object, key, defaultValue, null);
    }

    public static boolean getBoolean(JSONObject object, String key, boolean defaultValue, MismatchListener mismatchListener) {
        if (null!=object) {

            boolean result = object.optBoolean(key, defaultValue);

            Object dataValue = object.opt(key);
            if (null!=mismatchListener) {
                if (!isBooleanValue(dataValue)) {
                    mismatchListener.onMismatch(key, "" + dataValue);
                }
            }
            return result;

        }


        return defaultValue;
    }

    /**
     * Accepts exactly what optBoolean converts: a Boolean, or the string true/false in any case.
     * So "TRUE" is no mismatch, but "1" is.
     */
    private static boolean isBooleanValue(Object value) {

        if (value instanceof Boolean) {
            return true;
        } else if (value instanceof String) {

            String newValue = (String) value;
            return "true".equalsIgnoreCase(newValue) || "false".equalsIgnoreCase(newValue);


        }

        return false;
    }



    /**
     * Unlike the scalar getters, object must not be null. Returns null for an absent key, for JSON
     * null, or for a value that is not an object.
     */
    public static JSONObject getJSONObject(JSONObject object,String key){

        if(!object.isNull(key)) {
            return object.optJSONObject(key);
        }
        return null;

    }

    public static JSONArray getJSONArray(JSONObject object,String key){

        if(!object.isNull(key)) {
            return object.optJSONArray(key);
        }
        return null;

    }


    public interface MismatchListener{

        void onMismatch(String key, Object value);

    }
}
