// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.core.utils;

/** Reads Android system properties. */
public class SystemPropertyUtils {
    public static int getInt(String key, int def) {
        try {
            return Integer.parseInt(FeatureUtils2.prop(key, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
