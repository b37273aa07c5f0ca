package util;

import android.content.Context;
import android.os.SystemProperties;

/**
 * Display sizes and the renderer the effects draw with.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** HWUI on OpenGL (skiagl) is the legacy renderer; Vulkan (skiavk) is the current one. */
    public static boolean isLegacyRenderer() {
        return !"skiavk".equals(SystemProperties.get("debug.hwui.renderer", "skiagl"));
    }
}
