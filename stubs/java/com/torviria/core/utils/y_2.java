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

public class y_2 {

    public static float c(android.content.Context a0) { return 0f; } // TODO responsive/grid/VGridDelegate.java:214
    public static boolean f(android.content.Context a0) { return false; } // TODO responsive/grid/VGridDelegate.java:272
    public static boolean g(android.content.Context a0) { return false; } // TODO responsive/grid/VGridDelegate.java:437
    public static boolean b() { return false; } // TODO responsive/grid/VGridDelegate.java:957
    public static boolean m(boolean a0) { return false; } // TODO webscroll/WebScrollBlur.java:28

    /** The system OS version is 6 or later (ro.vivo.os.version). */
    public static boolean i(Context context) {
        try {
            String version = (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class)
                    .invoke(null, "ro.vivo.os.version", "0");
            return Float.parseFloat(version) >= 6f;
        } catch (Exception e) {
            return false;
        }
    }
}
