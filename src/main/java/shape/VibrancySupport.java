package shape;

import android.graphics.Paint;
import android.os.SystemProperties;
import android.view.View;

/**
 * Whether this system build has the vibrancy (material) effect: views and paints that carry the
 * methods for it.
 */
public final class VibrancySupport {
    private VibrancySupport() {
    }

    /** Views can take a vibrancy effect and material. */
    public static boolean isSupported() {
        return hasMethod(View.class, "setVibrancyEffect");
    }

    /** Paints can draw with the vibrancy effect. */
    public static boolean isVibrancyEffectSupported() {
        return hasMethod(Paint.class, "setVibrancyEffect");
    }

    /** The outer glow's stroke is read from debug properties. */
    public static boolean isDebugEnabled() {
        return SystemProperties.getBoolean("persist.debug.systemeffect.outergrow", false);
    }

    private static boolean hasMethod(Class<?> type, String name) {
        for (java.lang.reflect.Method method : type.getMethods()) {
            if (method.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }
}
