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

public class DrawableStateUtils {

    public static Drawable loadAnimDrawable(android.content.Context a0, int a1, int a2) { return null; } // TODO com/torviria/widget/selection/VRadioButton.java:374
    public static Drawable loadDrawable(android.content.Context a0, int a1, int a2) { return null; } // TODO com/torviria/widget/selection/VRadioButton.java:378
    public static Drawable withAlpha(android.graphics.drawable.Drawable a0, int a1) { return null; } // TODO com/torviria/widget/selection/VRadioButton.java:380
    public static void setAnimColors(android.graphics.drawable.Drawable a0, java.util.HashMap a1) { } // TODO com/torviria/widget/selection/VRadioButton.java:495
    public static void setAnimColorPairs(android.graphics.drawable.Drawable a0, java.util.HashMap a1) { } // TODO com/torviria/widget/selection/VRadioButton.java:520
    public static void setDrawableColors(android.graphics.drawable.Drawable a0, java.util.HashMap a1) { } // TODO com/torviria/widget/selection/VRadioButton.java:539
}
