/*
 * Typed key-value store backed by MMKV, with a one-time import from an Android SharedPreferences
 * file. A subclass constructor must call init or initWithImport before any getter or setter, since
 * mmkv stays null until then. initWithImport opens MMKV by ID and, while its is_import flag is
 * unset, copies the named SharedPreferences in and sets the flag. The SharedPreferences handle is
 * kept only for clearAll. Every get and put hands straight to MMKV with the caller's default.
 */
package preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

import java.util.Set;

public class KeyValueStore {

  private MMKV mmkv;
  private SharedPreferences sharedPrefs;

  protected void init(Context context, String name){
    initWithImport(context, name, name);
  }

  protected void initWithImport(Context context, String name, String oldPreferences) {
    mmkv = MMKV.mmkvWithID(name);
    boolean isImport = mmkv.getBoolean("is_import", false);
    sharedPrefs = context.getSharedPreferences(oldPreferences, Context.MODE_PRIVATE);
    if(!isImport){
      // One-time migration of the old SharedPreferences into MMKV
      mmkv.importFromSharedPreferences(sharedPrefs);
      mmkv.putBoolean("is_import", true);
    }
  }

  protected KeyValueStore() {
  }

  public void clearAll(){
    mmkv.clearAll();
    // The old file goes too, or the next start would import it again once the flag is gone.
    if(sharedPrefs != null){
      sharedPrefs.edit().clear().apply();
    }
  }

  public boolean getBoolean(String key, boolean defaultValue){
    return mmkv.getBoolean(key, defaultValue);
  }

  public int getInt(String key, int defaultValue){
    return mmkv.getInt(key, defaultValue);
  }

  public long getLong(String key, long defaultValue){
    return mmkv.getLong(key, defaultValue);
  }

  public String getString(String key, String defaultValue){
    return mmkv.getString(key, defaultValue);
  }

  public Set<String> getStringSet(String key, Set<String> defaultValue){
    return mmkv.getStringSet(key, defaultValue);
  }

  public void removeKey(String key) {
    // remove is called only when the key exists, so removing a missing key does nothing.
    if (mmkv.contains(key)) {
      mmkv.remove(key);
    }
  }

  public void putBoolean(String key, boolean value){
    mmkv.putBoolean(key, value);
  }

  public void putInt(String key, int value){
    mmkv.putInt(key, value);
  }

  public void putLong(String key, long value){
    mmkv.putLong(key, value);
  }

  public void putString(String key, String value){
    mmkv.putString(key, value);
  }

  public void putStringSet(String key, Set<String> value){
    mmkv.putStringSet(key, value);
  }

}
