// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.vbadgedrawable;

import android.content.*;
import android.content.res.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.util.*;
import android.view.*;
import android.widget.*;
import java.lang.reflect.*;
import java.util.*;

public class BadgeDrawable {

    public static Drawable create(android.content.Context a0) { return null; } // TODO com/torviria/widget/navigation/VMenuViewLayout.java:308
    public void setBackgroundColor(int a0) { } // TODO com/torviria/widget/navigation/navigation/NavigationBarItemView.java:456
    public void setBadgeTextColor(int a0) { } // TODO com/torviria/widget/navigation/navigation/NavigationBarItemView.java:457
    public int getMinimumHeight() { return 0; } // TODO com/torviria/widget/navigation/navigation/NavigationBarItemView.java:537
    public int getMinimumWidth() { return 0; } // TODO com/torviria/widget/navigation/navigation/NavigationBarItemView.java:551
    public int getHorizontalOffset() { return 0; } // TODO com/torviria/widget/navigation/navigation/NavigationBarItemView.java:551
    public void invalidateSelf() { } // TODO com/torviria/widget/navigation/navigation/NavigationBarItemView.java:731
    public boolean isVisible() { return false; } // TODO com/torviria/widget/navigation/navigation/NavigationBarItemView.java:914
    public Object getCustomBadgeParent() { return null; } // TODO m4/NavBadgeHelper.java:31
    public void setAddedToOverlay(boolean a0) { } // TODO m4/NavBadgeHelper.java:40
    public void setAnimationFraction(float a0) { } // TODO m4/NavBadgeHelper.java:57
    public void setBounds(android.graphics.Rect a0) { } // TODO m4/NavBadgeHelper.java:95
    public void updateBadgeCoordinates(android.view.View a0, android.widget.FrameLayout a1) { } // TODO m4/NavBadgeHelper.java:96
    public void setBadgeOffset(int a0) { } // TODO com/torviria/widget/navigation/VMenuViewLayout.java:310
    public void setBadgePadding(int a0) { } // TODO com/torviria/widget/navigation/VMenuViewLayout.java:311
}
