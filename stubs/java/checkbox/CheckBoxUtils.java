// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package checkbox;

import android.content.*;
import android.content.res.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.util.*;
import android.view.*;
import android.widget.*;
import java.lang.reflect.*;
import java.util.*;

public class CheckBoxUtils {

    public static int getMaskColor(android.content.Context a0) { return 0; } // TODO com/torviria/widget/selection/VCheckBox.java:354
    public static OnPrivacyCheckChangeListener getDrawableConfig(android.content.Context a0, int a1) { return null; } // TODO com/torviria/widget/selection/VCheckBox.java:708
    public static boolean hasMask(android.content.Context a0) { return false; } // TODO com/torviria/widget/selection/VCheckBox.java:721
    public static int getBackgroundColorRes(android.content.Context a0) { return 0; } // TODO com/torviria/widget/selection/VCheckBox.java:740
    public static int getFrameColorRes(android.content.Context a0) { return 0; } // TODO com/torviria/widget/selection/VCheckBox.java:753
    public static int getMaskFrameColor(android.content.Context a0) { return 0; } // TODO com/torviria/widget/selection/VCheckBox.java:762
    public static int getTickColorRes(android.content.Context a0) { return 0; } // TODO com/torviria/widget/selection/VCheckBox.java:768
    public static Object getPaddingStart(android.content.Context a0) { return null; } // TODO com/torviria/widget/selection/VCheckBox.java:915
    public static int getTextColorRes(android.content.Context a0) { return 0; } // TODO com/torviria/widget/selection/VCheckBox.java:1453
}
