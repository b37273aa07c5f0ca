// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.vivo.springkit.nestedScroll;

import android.content.*;
import android.content.res.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.util.*;
import android.view.*;
import android.widget.*;
import java.lang.reflect.*;
import java.util.*;

public class NestedScrollLayout3 {

    public void setIsDisplacement(boolean a0) { } // TODO com/vivo/rxui/view/banner/Banners.java:282
    public void setIsViewPager(boolean a0) { } // TODO com/vivo/rxui/view/banner/Banners.java:284
    public void setDisplacementThreshold(int a0) { } // TODO com/vivo/rxui/view/banner/Banners.java:286
    public void setVelocityThreshold(int a0) { } // TODO com/vivo/rxui/view/banner/Banners.java:288
    public void setLeftOverScrollEnable(boolean a0) { } // TODO com/vivo/rxui/view/banner/Banners.java:290
    public void setRightOverScrollEnable(boolean a0) { } // TODO com/vivo/rxui/view/banner/Banners.java:291
    public void setTopOverScrollEnable(boolean a0) { } // TODO com/vivo/rxui/view/banner/Banners.java:292
    public void setBottomOverScrollEnable(boolean a0) { } // TODO com/vivo/rxui/view/banner/Banners.java:293
}
