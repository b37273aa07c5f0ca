// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.core.utils;

import android.text.TextUtils;

/** String and flag helpers. */
public class StringUtils {
    public static boolean isEmpty(String s) { return TextUtils.isEmpty(s); }
    public static boolean isEqual(String a, String b) { return TextUtils.equals(a, b); }
    /** Whether all the bits of a flag are set. */
    public static boolean hasFlag(int value, int flag) { return (value & flag) == flag; }
    /** A Boolean result of a reflective call, or the default. */
    public static boolean toBoolean(Object value, boolean def) { return value instanceof Boolean ? (Boolean) value : def; }
}
