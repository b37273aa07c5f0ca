// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.pageindicator;

import android.content.*;
import android.content.res.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.util.*;
import android.view.*;
import android.widget.*;
import java.lang.reflect.*;
import java.util.*;

public class VPageIndicator {

    public static int dotContainer; // TODO com/vivo/rxui/view/banner/Banners.java:300
    public void setFollowSystemColor(boolean a0) { } // TODO com/vivo/rxui/view/banner/Banners.java:296
    public void setColorType(int a0) { } // TODO com/vivo/rxui/view/banner/Banners.java:297
    public Object getPaddingEnd() { return null; } // TODO com/vivo/rxui/view/banner/Banners.java:307
    public void setVisibility(int a0) { } // TODO com/vivo/rxui/view/banner/Banners.java:608
    public void setSelection(int a0) { } // TODO com/vivo/rxui/view/banner/Banners.java:1225
    public void setCount(int a0) { } // TODO com/vivo/rxui/view/banner/Banners.java:1485
    public void setIndicatorPadding(java.lang.Object a0, int a1) { } // TODO com/vivo/rxui/view/banner/Banners.java:307
}
