// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.vcoordinatorlayout;

import android.content.*;
import android.content.res.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.util.*;
import android.view.*;
import android.widget.*;
import java.lang.reflect.*;
import java.util.*;

public class VAppBarLayout {

    public boolean isSettled() { return false; } // TODO com/torviria/widget/vcoordinatorlayout/VCoordinatorLayout.java:673
    public void setSnapExpandedCollapsedEnable(boolean a0) { } // TODO com/torviria/widget/vcoordinatorlayout/VCoordinatorLayout.java:681
    public int getCurrentOffset() { return 0; } // TODO com/torviria/widget/vcoordinatorlayout/VCoordinatorLayout.java:752
    public Object getOverscroll(android.view.ViewGroup a0) { return null; } // TODO com/torviria/widget/vcoordinatorlayout/VCoordinatorLayout.java:824
}
