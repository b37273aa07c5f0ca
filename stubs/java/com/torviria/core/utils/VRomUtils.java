// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.core.utils;

import android.content.*;
import android.content.res.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.util.*;
import android.view.*;
import android.widget.*;
import java.lang.reflect.*;
import java.util.*;

/** The system style checks. */
public class VRomUtils {


    /** The system OS version is 6 or later (ro.vivo.os.version). */
    public static boolean isOs6OrLater(Context context) {
        try {
            String version = (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class)
                    .invoke(null, "ro.vivo.os.version", "0");
            return Float.parseFloat(version) >= 6f;
        } catch (Exception e) {
            return false;
        }
    }

    /** The system style level (see FeatureUtils2). */
    public static float getRomVersion() { return FeatureUtils2.getRomVersion(); }
    public static float getRomVersion(Context context) { return FeatureUtils2.getRomVersion(context); }
    /** Views refresh their indent from style level 5 on. */
    public static boolean isRom5OrLater(Context context) { return getRomVersion(context) >= 5.0f; }
    /** An unfolded foldable: a wide window that is nearly square. */
    public static boolean isUnfoldedFoldable(Context context) { return DimensionUtils.getScreenType(context) == DimensionUtils.SCREEN_WIDE_FOLD; }
    /** Edges snap from style level 15 on. */
    public static boolean isRom15OrLater(float romVersion) { return romVersion >= 15.0f; }
}
