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

public class r_2 {

    public static int b; // TODO responsive/grid/VGridDelegate.java:248
    public static void f(java.lang.String a0, java.lang.String a1, java.lang.Exception a2) { } // TODO app/ui/VToolbarProxy.java:166
    public static void b(java.lang.String a0, java.lang.String a1) { } // TODO responsive/grid/VGridDelegate.java:249
    public static void e(java.lang.String a0, java.lang.String a1) { } // TODO webscroll/WebScrollBlur.java:90
}
