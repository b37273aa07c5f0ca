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

public class VLogUtils {


    public static boolean DEBUG = LogUtils.DEBUG;
    public static void d(String tag, String msg) { LogUtils.d(tag, msg); }
    public static void e(String tag, String msg) { LogUtils.e(tag, msg); }
    public static void e(String tag, String msg, Exception e) { LogUtils.e(tag, msg, e); }
}
