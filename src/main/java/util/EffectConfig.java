package util;

import android.os.SystemProperties;

/**
 * The system's settings for the light effects.
 */
public final class EffectConfig {
    private static final EffectConfig INSTANCE = new EffectConfig();

    private EffectConfig() {
    }

    public static EffectConfig get() {
        return INSTANCE;
    }

    /** Whether the system's current light-effect style is on (read each time). */
    public boolean isEnabled() {
        return SystemProperties.getBoolean("persist.sys.systemeffect.enabled", true);
    }
}
