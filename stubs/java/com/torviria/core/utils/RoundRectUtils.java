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

public class RoundRectUtils {

    public static Object buildCorners(float a0, boolean a1, boolean a2, boolean a3, boolean a4) { return null; } // TODO com/torviria/widget/snackbar/SnackbarBackgroundDrawable.java:53
    public static Object drawRoundRect(android.graphics.Canvas a0, int a1, int a2, int a3, int a4, java.lang.Object a5, android.graphics.Paint a6) { return null; } // TODO com/torviria/widget/snackbar/SnackbarBackgroundDrawable.java:51
}
