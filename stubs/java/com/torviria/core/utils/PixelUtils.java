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

public class PixelUtils {

    public static int dp2Px(android.content.Context a0, float a1) { return 0; } // TODO com/google/android/material/snackbar/VSnackbarContentLayoutInternal.java:200
    public static int dp2Px(android.content.Context a0, int a1) { return 0; } // TODO com/google/android/material/snackbar/VSnackbarContentLayoutInternal.java:301
    public static float dp2Px(float a0) { return 0f; } // TODO com/torviria/widget/search/SearchBarView.java:1640
}
