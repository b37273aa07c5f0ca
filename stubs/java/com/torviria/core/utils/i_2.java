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

public class i_2 {

    public static int p(boolean a0) { return 0; } // TODO responsive/grid/VGridDelegate.java:730
    public static BreakPointGrid i(boolean a0, int a1) { return null; } // TODO responsive/grid/VGridDelegate.java:731
}
