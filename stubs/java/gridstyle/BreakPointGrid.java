// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package gridstyle;

import android.content.*;
import android.content.res.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.util.*;
import android.view.*;
import android.widget.*;
import java.lang.reflect.*;
import java.util.*;

public class BreakPointGrid {

    public Object getType() { return null; } // TODO responsive/grid/VGridDelegate.java:735
    public int getMaxWidth() { return 0; } // TODO responsive/grid/VGridDelegate.java:735
    public int getMinWidth() { return 0; } // TODO responsive/grid/VGridDelegate.java:735
    public Object getItemStyle() { return null; } // TODO responsive/grid/VGridDelegate.java:735
    public void setItemStyle(gridstyle.GridItemStyle a0) { } // TODO responsive/grid/VGridDelegate.java:742
}
