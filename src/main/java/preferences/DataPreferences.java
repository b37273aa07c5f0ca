/*
 * Wraps the older data preferences file as a KeyValueStore through a SingletonHolder. Because init
 * passes one name as both the MMKV ID and the SharedPreferences name, the first creation imports
 * that file into MMKV under the same name.
 */
package preferences;

import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.core.utils.SingletonHolder;

public class DataPreferences extends KeyValueStore {

  private static SingletonHolder<DataPreferences> instanceHolder =
      new SingletonHolder<DataPreferences>() {
        @Override
        protected DataPreferences create() {
          return new DataPreferences();
        }
      };

  private DataPreferences() {
    super();
    init(BaseApplication.getInstance(), "com.vivo.website.data_preferences");
  }

  public static DataPreferences getInstance() {
    return instanceHolder.getValue();
  }

  /**
   * The stored boolean, as putBoolean wrote it.
   */
  public boolean getBoolean2(String key, boolean defaultValue) {
    return getBoolean(key, defaultValue);
  }
}
