// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.toolbar;

import android.content.*;
import android.content.res.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.util.*;
import android.view.*;
import android.widget.*;
import java.lang.reflect.*;
import java.util.*;

public class ToolbarUtils {

    public static int[] getDrawableSize(android.graphics.drawable.Drawable a0) { return null; } // TODO androidx/appcompat/widget/view/VToolbarMultiNavigationView.java:111
    public static int getNaviMinWidthHeight(com.torviria.widget.toolbar.VToolbar a0) { return 0; } // TODO androidx/appcompat/widget/view/VToolbarMultiNavigationView.java:152
    public static Object getNaviMinWidthHeightLandstyle(com.torviria.widget.toolbar.VToolbar a0) { return null; } // TODO androidx/appcompat/widget/view/VToolbarMultiNavigationView.java:153
    public static int getMenuWidthHeight(com.torviria.widget.toolbar.VToolbar a0, android.content.Context a1) { return 0; } // TODO androidx/appcompat/widget/view/VToolbarMultiNavigationView.java:154
    public static int[] getIconSizes(com.torviria.widget.toolbar.VToolbar a0) { return null; } // TODO androidx/appcompat/widget/view/VToolbarMultiNavigationView.java:155
    public static void bindCollapsingItem(com.torviria.widget.toolbar.VToolbar a0, collapsing.CollapsingItem a1) { } // TODO androidx/appcompat/widget/view/VToolbarMultiNavigationView.java:170
    public static void bindCollapsingItemFallback(com.torviria.widget.toolbar.VToolbar a0, collapsing.CollapsingItem a1) { } // TODO androidx/appcompat/widget/view/VToolbarMultiNavigationView.java:172
    public static int getTintResId(com.torviria.widget.toolbar.VToolbar a0, int a1) { return 0; } // TODO androidx/appcompat/widget/view/VToolbarMultiNavigationView.java:313
    public static void refreshNavigationIcon(android.content.Context a0, com.torviria.widget.toolbar.VToolbar a1, android.view.View a2) { } // TODO androidx/appcompat/widget/view/VToolbarMultiNavigationView.java:320
    public static int getWindowBgColorResId(com.torviria.widget.toolbar.VToolbar a0) { return 0; } // TODO com/torviria/widget/vcoordinatorlayout/VCoordinatorLayout.java:519
}
