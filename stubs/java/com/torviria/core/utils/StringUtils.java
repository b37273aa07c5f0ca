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

public class StringUtils {

    public static boolean isEqual(java.lang.String a0, java.lang.String a1) { return false; } // TODO com/torviria/core/utils/DeviceUtils.java:44
    public static boolean isEmpty(java.lang.String a0) { return false; } // TODO com/torviria/core/utils/DeviceUtils.java:47
    public static boolean k(int a0, int a1) { return false; } // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:234
    public static boolean m(java.lang.String a0) { return false; } // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:750
    public static boolean x(java.lang.Object a0, boolean a1) { return false; } // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:284
}
