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

public class GridRule {

    public boolean getBreakPointGrids() { return false; } // TODO com/torviria/widget/recyclerview/VGridSpanSizeLookup.java:20
    public void addBreakPointListener(breakpoint.BreakPointChangeListener a0) { } // TODO com/torviria/widget/tipscard/TipsCard.java:203
    public boolean getComponent() { return false; } // TODO com/torviria/widget/tipscard/TipsCard.java:207
    public boolean getBindId() { return false; } // TODO com/torviria/widget/tipscard/TipsCard.java:207
    public boolean getType() { return false; } // TODO responsive/grid/VGridDelegate.java:255
    public String getName() { return null; } // TODO responsive/grid/VGridDelegate.java:746
    public Object getDescription() { return null; } // TODO responsive/grid/VGridDelegate.java:747
    public Object getTarget() { return null; } // TODO responsive/grid/VGridDelegate.java:749
    public void setName(java.lang.String a0) { } // TODO responsive/grid/VGridDelegate.java:746
    public void setDescription(java.lang.Object a0) { } // TODO responsive/grid/VGridDelegate.java:747
    public void setType(boolean a0) { } // TODO responsive/grid/VGridDelegate.java:748
    public void setTarget(java.lang.Object a0) { } // TODO responsive/grid/VGridDelegate.java:749
}
