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

public class ComponentUtils {

    public static void setVersion(android.view.View a0, java.lang.String a1) { } // TODO com/google/android/material/snackbar/VSnackbarInternal.java:40
    public static void setComponentType(android.view.View a0, boolean a1, java.lang.String a2) { } // TODO com/google/android/material/snackbar/VSnackbarInternal.java:41
    public static void applyVersionTag(android.widget.TextView a0, java.lang.String a1) { } // TODO com/torviria/widget/selection/VRadioButton.java:312
}
