/*
 * Callback contract receiving a new Configuration or a changed UI mode value.
 */
package config2;

import android.content.res.Configuration;

/**
 * Configuration变更监听器
 */
public interface ConfigurationListener {
    void onConfigurationChanged2(Configuration configuration);

    void onUiModeChanged(int mode);
}
