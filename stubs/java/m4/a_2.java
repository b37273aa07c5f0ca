// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package m4;

import android.content.*;
import android.content.res.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.util.*;
import android.view.*;
import android.widget.*;
import java.lang.reflect.*;
import java.util.*;

public class a_2 {

    public static int a; // TODO com/torviria/widget/navigation/navigation/NavigationBarItemView.java:599
    public static void a(com.torviria.widget.vbadgedrawable.BadgeDrawable a0, android.view.View a1, android.widget.FrameLayout a2) { } // TODO com/torviria/widget/navigation/navigation/NavigationBarItemView.java:461
    public static void c(com.torviria.widget.vbadgedrawable.BadgeDrawable a0, android.view.View a1, android.widget.FrameLayout a2) { } // TODO com/torviria/widget/navigation/navigation/NavigationBarItemView.java:471
}
