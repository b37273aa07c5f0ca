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

public class DensityUtils {

    public static int dpToPx(android.content.Context a0, float a1) { return 0; } // TODO app/snackbar/VOriginSnackbarBuilder.java:57
    public static Object a(float a0) { return null; } // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:292
    public static int a(int a0) { return 0; } // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:387
    public static int b(android.content.Context a0, float a1) { return 0; } // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:466
    public static int b(android.content.Context a0, int a1) { return 0; } // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:1309
    public static int dpToPx(float a0) { return 0; } // TODO com/torviria/widget/search/SearchViewLegacyImpl.java:515
}
