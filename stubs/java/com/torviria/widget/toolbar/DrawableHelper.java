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

public class DrawableHelper {

    public static boolean isTintableDrawable(android.graphics.drawable.Drawable a0) { return false; } // TODO androidx/appcompat/widget/view/VToolbarMultiNavigationView.java:130
    public static void refreshDrawableState(android.graphics.drawable.Drawable a0) { } // TODO androidx/appcompat/widget/view/VToolbarMultiNavigationView.java:394
}
