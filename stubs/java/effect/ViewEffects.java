// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package effect;

import android.content.*;
import android.content.res.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.util.*;
import android.view.*;
import android.widget.*;
import java.lang.reflect.*;
import java.util.*;

public class ViewEffects {

    public static int DEBUG; // TODO com/torviria/widget/vcoordinatorlayout/VCoordinatorLayout.java:772
    public static void applyEffect(android.view.View a0, float a1, int a2) { } // TODO com/torviria/widget/vcoordinatorlayout/VCoordinatorLayoutUtils.java:20
}
