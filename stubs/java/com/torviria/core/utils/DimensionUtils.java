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

public class DimensionUtils {

    public static void limitTextSize(android.content.Context a0, android.widget.TextView a1, float a2, int a3) { } // TODO com/torviria/widget/snackbar/VBaseSnackbarBuilder.java:211
    public static void limitTextSize(android.content.Context a0, android.widget.Button a1, float a2, int a3) { } // TODO com/torviria/widget/snackbar/VBaseSnackbarBuilder.java:213
    public static void limitFontScale(android.content.Context a0, android.widget.TextView a1, int a2) { } // TODO com/torviria/widget/snackbar/VBaseSnackbarBuilder.java:216
    public static void limitFontScale(android.content.Context a0, android.widget.Button a1, int a2) { } // TODO com/torviria/widget/snackbar/VBaseSnackbarBuilder.java:218
    public static int dp2Px(android.content.Context a0, int a1) { return 0; } // TODO com/torviria/widget/listitem/VListContent.java:996
    public static int getScaledDimension(android.content.Context a0, float a1, int a2) { return 0; } // TODO com/torviria/widget/navigation/navigation/NavigationBarItemView.java:761
    public static void setTextSizeLevel(android.content.Context a0, android.widget.TextView a1, int a2) { } // TODO com/torviria/widget/navigation/navigation/NavigationBarItemView.java:775
    public static boolean a(android.content.Context a0) { return false; } // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:887
    public static void applyFontScaleLevel(android.content.Context a0, android.widget.EditText a1, int a2) { } // TODO com/torviria/widget/search/SearchBarView.java:1724
    public static void applyFontScaleLevel(android.content.Context a0, android.widget.Button a1, int a2) { } // TODO com/torviria/widget/search/SearchViewImpl.java:662
    public static boolean getScreenType(android.content.Context a0) { return false; } // TODO com/torviria/widget/search/SearchViewImpl.java:1177
    public static void applyFontScale(android.content.Context a0, android.widget.EditText a1, int a2) { } // TODO com/torviria/widget/search/SearchViewLegacyImpl.java:1315
    public static float getFontLimitedValue(android.content.Context a0, int a1, int a2) { return 0f; } // TODO com/torviria/widget/selection/VCheckBox.java:672
    public static Object getScaledPixel(android.content.Context a0, int a1, int a2) { return null; } // TODO com/torviria/widget/selection/VRadioButton.java:207
    public static int dpToPx(int a0) { return 0; } // TODO com/torviria/widget/tipscard/TipsCard.java:80
}
