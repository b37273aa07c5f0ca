// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.device;

import android.content.ContentResolver;
import android.provider.Settings;

/** Reads values from the system settings (global first, then system). */
public final class SettingsProvider {
    private SettingsProvider() {
    }

    public static String getString(ContentResolver resolver, String key, String def) {
        String v = getSetting(resolver, key);
        return v != null ? v : def;
    }

    public static long getLong(ContentResolver resolver, String key) {
        try {
            String v = getSetting(resolver, key);
            return v != null ? Long.parseLong(v.trim()) : -1L;
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    public static String getSetting(ContentResolver resolver, String key) {
        try {
            String v = Settings.Global.getString(resolver, key);
            return v != null ? v : Settings.System.getString(resolver, key);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
