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

public class DrawableTintUtils {

    public static void tintAnimatedDrawable(int a0) { } // TODO com/torviria/widget/selection/VCheckBox.java:356
    public static void tintAnimatedDrawableGroup(int a0) { } // TODO com/torviria/widget/selection/VCheckBox.java:379
    public static void tintDrawable(int a0) { } // TODO com/torviria/widget/selection/VCheckBox.java:433
    public static Drawable loadAnimatedDrawable(android.content.Context a0, int a1, int a2) { return null; } // TODO com/torviria/widget/selection/VCheckBox.java:867
    public static Drawable loadDrawable(android.content.Context a0, int a1, int a2) { return null; } // TODO com/torviria/widget/selection/VCheckBox.java:889
    public static Drawable createAlphaDrawable(android.graphics.drawable.Drawable a0, int a1) { return null; } // TODO com/torviria/widget/selection/VCheckBox.java:890
}
