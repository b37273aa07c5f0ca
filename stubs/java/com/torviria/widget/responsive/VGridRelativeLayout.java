// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.responsive;

import android.content.*;
import android.content.res.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.util.*;
import android.view.*;
import android.widget.*;
import java.lang.reflect.*;
import java.util.*;

public class VGridRelativeLayout {

    public Object postDelayed(int a0, int a1) { return null; } // TODO com/torviria/widget/search/SearchViewImpl.java:191
    public void invalidate() { } // TODO com/torviria/widget/search/SearchViewImpl.java:225
    public void setBackgroundColor(int a0) { } // TODO com/torviria/widget/search/SearchViewImpl.java:537
    public void setBackgroundResource(int a0) { } // TODO com/torviria/widget/search/SearchViewImpl.java:566
    public boolean isResponsivePaddingEnabled() { return false; } // TODO com/torviria/widget/search/SearchViewImpl.java:922
    public int getPaddingStart() { return 0; } // TODO com/torviria/widget/search/SearchViewImpl.java:923
    public int getPaddingEnd() { return 0; } // TODO com/torviria/widget/search/SearchViewImpl.java:924
    public void setPaddingRelative(int a0, int a1, int a2, int a3) { } // TODO com/torviria/widget/search/SearchViewImpl.java:926
    public void setMinimumHeight(int a0) { } // TODO com/torviria/widget/search/SearchViewImpl.java:929
    public void setClipToPadding(boolean a0) { } // TODO com/torviria/widget/search/SearchViewImpl.java:1086
    public float getWidth() { return 0f; } // TODO com/torviria/widget/search/SearchViewImpl.java:1151
    public int getHeight() { return 0; } // TODO com/torviria/widget/search/SearchViewImpl.java:1153
    public int getPaddingTop() { return 0; } // TODO com/torviria/widget/search/SearchViewImpl.java:1332
    public void addView(android.widget.ImageView a0, android.widget.RelativeLayout.LayoutParams a1) { } // TODO com/torviria/widget/search/SearchViewImpl.java:1336
    public void addView(android.view.View a0, android.view.ViewGroup.MarginLayoutParams a1) { } // TODO com/torviria/widget/search/SearchViewImpl.java:1431
    public void addView(android.widget.Button a0, android.widget.RelativeLayout.LayoutParams a1) { } // TODO com/torviria/widget/search/SearchViewImpl.java:1545
    public void setWillNotDraw(boolean a0) { } // TODO com/torviria/widget/search/SearchViewImpl.java:1802
    public Display getDisplay() { return null; } // TODO com/torviria/widget/search/SearchViewImpl.java:2004
}
