/*
 * Reads int and float values from the light effects' private preferences file, returning the
 * caller's default when a key is absent.
 */
package shape;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The light effects' own settings (debug values among them).
 */
public final class PrefsUtils {
    private static final String NAME = "system_light_effect";

    private PrefsUtils() {
    }

    /**
     * Looks the file up by NAME through the given context on every read, in MODE_PRIVATE.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static float getFloat(Context context, String key, float defaultValue) {
        return prefs(context).getFloat(key, defaultValue);
    }
}
