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

public class FontWeightUtils {

    public static void setFontWeight(android.widget.TextView a0, int a1) { } // TODO com/torviria/widget/snackbar/VBaseSnackbarBuilder.java:186
    public static void setFontWeight(android.widget.Button a0, int a1) { } // TODO com/torviria/widget/snackbar/VBaseSnackbarBuilder.java:187
    public static void setDefaultWeight(android.widget.TextView a0) { } // TODO com/torviria/widget/snackbar/VBaseSnackbarBuilder.java:189
    public static void setEmphasisWeight(android.widget.Button a0) { } // TODO com/torviria/widget/snackbar/VBaseSnackbarBuilder.java:192
    public static void setDefaultWeight(android.widget.Button a0) { } // TODO com/torviria/widget/snackbar/VBaseSnackbarBuilder.java:194
}
