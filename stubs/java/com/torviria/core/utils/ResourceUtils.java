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

public class ResourceUtils {

    public static int resolveColorResId(android.content.Context a0, int a1, int a2, java.lang.String a3, java.lang.String a4, java.lang.String a5) { return 0; } // TODO androidx/appcompat/widget/view/VToolbarMultiNavigationView.java:315
    public static boolean isResMapDisabled(android.content.Context a0) { return false; } // TODO com/torviria/widget/snackbar/VBaseSnackbarBuilder.java:81
    public static boolean isGlobalTheme(android.content.Context a0) { return false; } // TODO com/torviria/resmap/map/DeviceResMap.java:149
    public static int getIdentifier(android.content.Context a0, java.lang.String a1, java.lang.String a2, java.lang.String a3) { return 0; } // TODO com/torviria/widget/listitem/VListBase.java:444
    public static void e(android.content.Context a0, java.lang.String a1, java.lang.String a2, java.lang.String a3) { } // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:259
    public static int getResId(android.content.Context a0, java.lang.String a1, java.lang.String a2, java.lang.String a3) { return 0; } // TODO com/torviria/widget/search/SearchViewImpl.java:981
    public static boolean isGlobalThemeSupported(android.content.Context a0) { return false; } // TODO com/torviria/widget/search/SearchViewImpl.java:1013
    public static boolean isGlobalThemeEnabled(android.content.Context a0) { return false; } // TODO com/torviria/widget/selection/VCheckBox.java:731
    public static boolean isGlobalThemeSet(android.content.Context a0) { return false; } // TODO com/torviria/widget/selection/VRadioButton.java:442
    public static boolean isIsolateTheme(android.content.Context a0) { return false; } // TODO com/torviria/widget/tipscard/TipsCard.java:120
    public static int getGlobalThemeColorId(android.content.Context a0, int a1, boolean a2, java.lang.String a3) { return 0; } // TODO com/torviria/widget/tipscard/TipsCard.java:485
    public static Object getResIdOrFallback(android.content.Context a0, int a1, boolean a2, java.lang.String a3) { return null; } // TODO com/torviria/widget/search/SearchViewImpl.java:1377
}
