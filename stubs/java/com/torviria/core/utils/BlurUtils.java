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

public class BlurUtils {

    public static void setBlurEnabled(com.torviria.widget.responsive.VGridRelativeLayout a0, int a1, boolean a2, boolean a3, boolean a4, boolean a5, int a6, int a7) { } // TODO com/torviria/widget/search/SearchViewImpl.java:551
    public static boolean isBlurAvailable(android.content.Context a0) { return false; } // TODO com/torviria/widget/search/SearchViewImpl.java:563
    public static boolean isBlurOsSupported() { return false; } // TODO com/torviria/widget/search/SearchViewImpl.java:563
    public static boolean isBlurSupported(android.content.Context a0) { return false; } // TODO com/torviria/widget/search/SearchViewImpl.java:885
}
