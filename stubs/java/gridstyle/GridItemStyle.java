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

public class GridItemStyle {

    public void setMarginStart(java.lang.Object a0) { } // TODO responsive/grid/VGridDelegate.java:740
    public void setMarginEnd(java.lang.Object a0) { } // TODO responsive/grid/VGridDelegate.java:741
}
