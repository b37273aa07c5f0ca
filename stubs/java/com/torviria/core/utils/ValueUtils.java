// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.core.utils;

/** Lenient conversions of tag values. */
public class ValueUtils {
    public static boolean toBoolean(Object value, boolean def) {
        if (value instanceof Boolean) return (Boolean) value;
        if (value instanceof String) return Boolean.parseBoolean((String) value);
        return def;
    }
    public static long toLong(Object value, long def) {
        if (value instanceof Number) return ((Number) value).longValue();
        try {
            return value == null ? def : Long.parseLong(value.toString().trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
    public static boolean isEmpty(String s) { return s == null || s.isEmpty() || "null".equals(s); }
}
