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

public class VToolbar {

    public boolean getVToolbarInternal() { return false; } // TODO androidx/appcompat/widget/view/VToolbarMultiNavigationView.java:112
    public boolean isExpandCollapseSizeEnabled() { return false; } // TODO androidx/appcompat/widget/view/VToolbarMultiNavigationView.java:171
    public boolean isLandStyle() { return false; } // TODO androidx/appcompat/widget/view/VToolbarMultiNavigationView.java:207
    public Object getRomVersion() { return null; } // TODO androidx/appcompat/widget/view/VToolbarMultiNavigationView.java:229
    public int getThemeVersion() { return 0; } // TODO androidx/appcompat/widget/view/VToolbarMultiNavigationView.java:314
    public boolean isNightModeAdaptive() { return false; } // TODO androidx/appcompat/widget/view/VToolbarMultiNavigationView.java:342
    public int getVToolbarSearchIconStartDistance() { return 0; } // TODO app/ui/VToolbarProxy.java:160
}
