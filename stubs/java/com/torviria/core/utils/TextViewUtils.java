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

public class TextViewUtils {

    public static void setMinTextSize(android.widget.TextView a0, int a1) { } // TODO com/torviria/widget/navigation/navigation/NavigationBarItemView.java:283
    public static Object getTypeface() { return null; } // TODO com/torviria/widget/navigation/navigation/NavigationBarItemView.java:460
    public static void setFontSymbolTypeface(android.widget.TextView a0) { } // TODO com/torviria/widget/navigation/navigation/NavigationBarItemView.java:1445
    public static void setDefaultTypeface(android.widget.TextView a0) { } // TODO com/torviria/widget/navigation/navigation/NavigationBarItemView.java:1447
}
