// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package breakpoint;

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

    public int getSizeClass() { return 0; } // TODO com/torviria/widget/recyclerview/VGridRecyclerView.java:98
    public Object getItemSpan() { return null; } // TODO com/torviria/widget/recyclerview/VGridSpanSizeLookup.java:34
    public Object getDefaultSpan() { return null; } // TODO com/torviria/widget/recyclerview/VGridSpanSizeLookup.java:41
    public int getRule() { return 0; } // TODO com/torviria/widget/tipscard/TipsCard.java:218
    public int getGridInfo() { return 0; } // TODO com/torviria/widget/tipscard/TipsCard.java:220
    public IndentConfig getIndentConfig() { return null; } // TODO com/vivo/rxui/view/banner/Banners.java:535
    public int getBreakPointInfo() { return 0; } // TODO com/vivo/rxui/view/banner/Banners.java:1534
}
