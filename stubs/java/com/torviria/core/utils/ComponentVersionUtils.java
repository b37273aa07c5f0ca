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

public class ComponentVersionUtils {

    public static void i(android.view.View a0, java.lang.String a1) { } // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:285
    public static void setVersionTag(com.torviria.widget.responsive.VGridRelativeLayout a0, java.lang.String a1) { } // TODO com/torviria/widget/search/SearchViewImpl.java:898
}
