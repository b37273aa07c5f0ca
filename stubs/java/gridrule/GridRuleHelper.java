// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package gridrule;

import android.content.*;
import android.content.res.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.util.*;
import android.view.*;
import android.widget.*;
import java.lang.reflect.*;
import java.util.*;

public class GridRuleHelper {

    public Object filterBreakPoint(int a0, android.content.res.Configuration a1, responsive.grid.ResponsiveState a2, java.lang.Object a3) { return null; } // TODO responsive/grid/VGridDelegate.java:119
    public Object filterBreakPoints(int[] a0, android.content.res.Configuration a1, responsive.grid.ResponsiveState a2, java.lang.Object a3, boolean a4) { return null; } // TODO responsive/grid/VGridDelegate.java:124
    public Object filterBreakPointWithEnforce(int a0, android.content.res.Configuration a1, responsive.grid.ResponsiveState a2, java.lang.Object a3, boolean a4) { return null; } // TODO responsive/grid/VGridDelegate.java:698
    public void bindGridRule(gridrule.GridRule a0) { } // TODO responsive/grid/VGridDelegate.java:1233
    public Object getGridRule() { return null; } // TODO responsive/grid/VGridDelegate.java:1247
}
