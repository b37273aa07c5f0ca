// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.navigation;

import android.content.*;
import android.content.res.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.util.*;
import android.view.*;
import android.widget.*;
import java.lang.reflect.*;
import java.util.*;

public class VBottomNavigationView {

    public static int blurEnabled; // TODO com/torviria/widget/navigation/VBottomNavigationShadow.java:77
    public boolean isCardStyle() { return false; } // TODO com/torviria/widget/navigation/NavigationUtils.java:21
    public boolean isPad() { return false; } // TODO com/torviria/widget/navigation/NavigationUtils.java:21
    public boolean getContext() { return false; } // TODO com/torviria/widget/navigation/NavigationUtils.java:21
}
