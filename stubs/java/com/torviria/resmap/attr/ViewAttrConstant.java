// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.resmap.attr;

import android.content.*;
import android.content.res.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.util.*;
import android.view.*;
import android.widget.*;
import java.lang.reflect.*;
import java.util.*;

public class ViewAttrConstant {

    public static int isNightMode; // TODO com/torviria/resmap/map/DeviceResMap.java:148
    public static int isGlobalTheme; // TODO com/torviria/resmap/map/DeviceResMap.java:149
    public static int isFollowColor; // TODO com/torviria/resmap/map/DeviceResMap.java:150
}
