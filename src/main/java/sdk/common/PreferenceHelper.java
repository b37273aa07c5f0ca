package sdk.common;

import android.content.SharedPreferences;

public class PreferenceHelper {
    private SharedPreferences prefs;

    /**
     * A null argument throws at construction, so the accessors below never see a null prefs.
     */
    protected PreferenceHelper(SharedPreferences sharedPreferences) {
        if (sharedPreferences != null) {
            this.prefs = sharedPreferences;
        } else {
            throw new RuntimeException("networkSDK preference cannot create without SharedPreferences");
        }
    }

    public boolean getBoolean(String str, boolean z) {
        return this.prefs.getBoolean(str, z);
    }

    public int getInt(String str, int i) {
        return this.prefs.getInt(str, i);
    }

    public String getString(String str, String str2) {
        return this.prefs.getString(str, str2);
    }

    /**
     * Each put uses its own editor and commit(), which writes synchronously and returns whether
     * the write succeeded.
     */
    public boolean putBoolean(String str, boolean z) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putBoolean(str, z);
        return edit.commit();
    }

    public boolean putInt(String str, int i) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putInt(str, i);
        return edit.commit();
    }

    public boolean putString(String str, String str2) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putString(str, str2);
        return edit.commit();
    }
}
