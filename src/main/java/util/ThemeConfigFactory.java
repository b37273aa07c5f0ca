package util;

import com.vivo.website.core.utils.ThemeConfig;

/** Makes the Application's theme settings. */
public class ThemeConfigFactory {
    public static ThemeConfig create() {
        return new ThemeConfig();
    }
}
