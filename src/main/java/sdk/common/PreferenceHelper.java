package sdk.common;

import android.content.SharedPreferences;

/**
 * Wraps a SharedPreferences instance with typed getters and setters. Reads return the given
 * default for a missing key. Each write commits synchronously on its own editor and returns
 * whether the commit succeeded.
 */
public class PreferenceHelper {
    private SharedPreferences prefs;

    /**
     * A null SharedPreferences fails here with a RuntimeException, so every later call can use
     * prefs without a null check.
     */
    protected PreferenceHelper(SharedPreferences sharedPreferences) {
        if (sharedPreferences != null) {
            this.prefs = sharedPreferences;
        } else {
            throw new RuntimeException("networkSDK preference cannot create without SharedPreferences");
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return this.prefs.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return this.prefs.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return this.prefs.getString(key, defaultValue);
    }

    public boolean putBoolean(String key, boolean value) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putBoolean(key, value);
        // commit blocks until the value is written. With one key per commit, several puts each
        // write separately.
        return edit.commit();
    }

    public boolean putInt(String key, int value) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putInt(key, value);
        return edit.commit();
    }

    public boolean putString(String key, String value) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putString(key, value);
        return edit.commit();
    }
}
