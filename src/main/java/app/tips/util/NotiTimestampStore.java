/*
 * Persists one long timestamp in a private SharedPreferences file; the getter returns 0 until the
 * first save.
 */
package app.tips.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences persistence for the last posted notification's timestamp.
 */
final class NotiTimestampStore {

    private static final String PREFS_NAME = "sp_noti_timestamp";
    private static final String KEY = "sp_noti_timestamp_key";

    static long getNotiTimestamp(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getLong(KEY, 0L);
    }

    static void saveNotiTimestamp(Context context, long timestamp) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // apply() writes to disk in the background, yet a read right after already sees the new
        // value.
        sp.edit().putLong(KEY, timestamp).apply();
    }
}
