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

public class VCollapsingToolbarLayout {

    public boolean isXmlTitle() { return false; } // TODO com/torviria/widget/vcoordinatorlayout/VCoordinatorLayoutUtils.java:27
    public boolean getContext() { return false; } // TODO com/torviria/widget/vcoordinatorlayout/VCoordinatorLayoutUtils.java:31
}
