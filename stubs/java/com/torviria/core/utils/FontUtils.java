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

public class FontUtils {

    public static void setFontWeight(android.widget.TextView a0, int a1) { } // TODO com/torviria/widget/listitem/VListContent.java:269
    public static void setBoldWeight(android.widget.TextView a0, int a1) { } // TODO com/torviria/widget/tipscard/TipsCard.java:291
    public static void setTextSizeLevel(android.widget.TextView a0, int a1) { } // TODO com/torviria/widget/tipscard/TipsCard.java:293
    public static void setDefaultWeight(java.lang.Object a0) { } // TODO com/torviria/widget/tipscard/TipsCard.java:1090
}
