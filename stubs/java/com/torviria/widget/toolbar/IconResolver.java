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

public class IconResolver {

    public static int resolveIconType(int a0, android.content.Context a1, java.lang.Object a2) { return 0; } // TODO androidx/appcompat/widget/view/VToolbarMultiNavigationView.java:229
}
