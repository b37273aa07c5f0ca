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

public class DpConverter {

    public static float dp2px(android.content.Context a0, int a1) { return 0f; } // TODO com/torviria/widget/snackbar/VBaseSnackbarBuilder.java:129
    public static int dp2px(android.content.Context a0, float a1) { return 0; } // TODO com/torviria/widget/snackbar/VBaseSnackbarBuilder.java:461
}
