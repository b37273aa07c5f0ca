/*
 * Supplies the store that PrefsHelper uses, built through a SingletonHolder whose create() calls
 * the private constructor. On first creation it imports the older data preferences file once into
 * its own MMKV ID.
 */
package preferences;

import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.core.utils.SingletonHolder;

public class CorePreferences extends KeyValueStore {

  private static SingletonHolder<CorePreferences> instanceHolder =
      new SingletonHolder<CorePreferences>() {
        @Override
        protected CorePreferences create() {
          return new CorePreferences();
        }
      };

  private CorePreferences() {
    super();
    initWithImport(BaseApplication.getInstance(), "com.vivo.website.data_core_preferences",
        "com.vivo.website.data_preferences");

    // Move the visitor model time over from the old data preferences
    long time = DataPreferences.getInstance().getLong("com.vivo.website.KEY_VISITOR_MODEL_TIME", 0);
    // Only a positive time is copied. The old entry is then set to 0 rather than removed, so a
    // later run reads 0 and leaves the core value alone.
    if (time > 0) {
      putLong("com.vivo.website.KEY_VISITOR_MODEL_TIME", time);
      DataPreferences.getInstance().putLong("com.vivo.website.KEY_VISITOR_MODEL_TIME", 0);
    }
  }

  public static CorePreferences getInstance() {
    return instanceHolder.getValue();
  }

}
