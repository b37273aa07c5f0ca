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

public class ReflectUtils {

    public static boolean hasRomVersion() { return false; } // TODO com/google/android/material/snackbar/VSnackbarContentLayoutInternal.java:69
    public static void setNightMode(android.widget.Button a0, int a1) { } // TODO com/google/android/material/snackbar/VSnackbarContentLayoutInternal.java:165
    public static Object invokeStatic(java.lang.String a0, java.lang.String a1, java.lang.Class[] a2, java.lang.Object[] a3) { return null; } // TODO com/torviria/core/utils/DeviceUtils.java:48
    public static boolean isRamlessFeatureCheck() { return false; } // TODO com/torviria/core/utils/DeviceUtils.java:192
    public static Field getDeclaredField(java.lang.Class<android.os.UserHandle> a0, java.lang.String a1) { return null; } // TODO com/torviria/core/utils/XSpaceUtils.java:69
    public static String isVos() { return null; } // TODO com/torviria/resmap/map/RomVersionResMap.java:51
    public static void configureView(android.view.ViewGroup a0, int a1) { } // TODO com/torviria/widget/listitem/BaseListItemView.java:99
    public static boolean isOsVersion7() { return false; } // TODO com/torviria/widget/listitem/VListBase.java:217
    public static void setNightMode(android.view.View a0, int a1) { } // TODO com/torviria/widget/listitem/VListBase.java:252
    public static void setCanvasNightMode(android.graphics.Canvas a0, int a1) { } // TODO com/torviria/widget/listitem/VListBase.java:1255
    public static boolean isVos5() { return false; } // TODO com/torviria/widget/navigation/VMenuTextView.java:94
    public static boolean isPad() { return false; } // TODO com/torviria/widget/navigation/navigation/NavigationBarItemView.java:281
    public static void setViewMode(android.view.View a0, int a1) { } // TODO com/torviria/widget/navigation/navigation/NavigationBarItemView.java:299
    public static void setViewMode(android.widget.ImageView a0, int a1) { } // TODO com/torviria/widget/navigation/navigation/NavigationBarItemView.java:300
    public static boolean isOverseas() { return false; } // TODO com/torviria/widget/privacycompliance/PrivacyViewDimens.java:26
    public static Object s(java.lang.String a0, java.lang.String a1, java.lang.Class<?>[] a2, java.lang.Object[] a3) { return null; } // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:284
    public static void y(android.widget.ImageView a0, int a1) { } // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:317
    public static boolean u() { return false; } // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:396
    public static void y(android.view.View a0, int a1) { } // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:1121
    public static Object s(java.lang.String a0, java.lang.String a1, Object a2, Object a3) { return null; } // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:1450
    public static Object n(java.lang.Object a0, java.lang.String a1, java.lang.Class<?>[] a2, java.lang.Object[] a3) { return null; } // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:1454
    public static Object d(java.lang.Object a0, int a1) { return null; } // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:1468
    public static boolean isFoldOrPad() { return false; } // TODO com/torviria/widget/search/SearchViewImpl.java:557
    public static void setOverScrollMode(com.torviria.widget.responsive.VGridRelativeLayout a0, int a1) { } // TODO com/torviria/widget/search/SearchViewImpl.java:986
    public static void setGroupFlag(android.view.ViewGroup a0, int a1) { } // TODO com/torviria/widget/search/SearchViewLegacyImpl.java:416
    public static void applyViewMode(android.widget.TextView a0, int a1) { } // TODO com/torviria/widget/selection/VCheckBox.java:808
    public static void applyCanvasMode(android.graphics.Canvas a0, int a1) { } // TODO com/torviria/widget/selection/VCheckBox.java:1024
    public static void setViewCompatFlag(android.widget.TextView a0, int a1) { } // TODO com/torviria/widget/selection/VRadioButton.java:311
    public static void applyCanvasCompat(android.graphics.Canvas a0, int a1) { } // TODO com/torviria/widget/selection/VRadioButton.java:639
    public static void prepareCanvas(android.graphics.Canvas a0, int a1) { } // TODO com/torviria/widget/snackbar/SnackbarBackgroundDrawable.java:46
    public static boolean isGlobalRom() { return false; } // TODO com/torviria/widget/tipscard/TipsCard.java:147
    public static void setImageLevel(android.widget.ImageView a0, int a1) { } // TODO com/torviria/widget/tipscard/TipsCard.java:302
}
