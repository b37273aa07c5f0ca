// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.resmap;

import android.content.*;
import android.content.res.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.util.*;
import android.view.*;
import android.widget.*;
import java.lang.reflect.*;
import java.util.*;

public class ResMapManager {

    public static Object byRomVer(android.content.Context a0) { return null; } // TODO com/torviria/widget/snackbar/VBaseSnackbarBuilder.java:81
    public static TypedArray obtainTypedArray(android.content.Context a0, android.util.AttributeSet a1, int[] a2, int a3, int a4) { return null; } // TODO com/torviria/widget/search/SearchViewImpl.java:906
}
