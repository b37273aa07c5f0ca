// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.device;

import java.lang.reflect.Method;

/** Reads a system property through android.os.SystemProperties, or the default. */
public final class SystemPropertyUtils {
    private SystemPropertyUtils() {
    }

    public static String get(String key, String def) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method m = c.getMethod("get", String.class, String.class);
            Object v = m.invoke(null, key, def);
            return v != null ? v.toString() : def;
        } catch (Throwable e) {
            return def;
        }
    }
}
