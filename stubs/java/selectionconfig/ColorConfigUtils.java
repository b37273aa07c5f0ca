// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package selectionconfig;

import android.content.*;
import android.content.res.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.util.*;
import android.view.*;
import android.widget.*;
import java.lang.reflect.*;
import java.util.*;

public class ColorConfigUtils {

    public static OnPrivacyCheckChangeListener createResConfig(android.content.Context a0, int a1) { return null; } // TODO com/torviria/widget/selection/VRadioButton.java:227
    public static boolean isRom14(android.content.Context a0) { return false; } // TODO com/torviria/widget/selection/VRadioButton.java:237
    public static int getBackgroundColorRes(android.content.Context a0) { return 0; } // TODO com/torviria/widget/selection/VRadioButton.java:251
    public static int getFrameColorRes(android.content.Context a0) { return 0; } // TODO com/torviria/widget/selection/VRadioButton.java:266
    public static int getRom14FrameColor(android.content.Context a0) { return 0; } // TODO com/torviria/widget/selection/VRadioButton.java:275
    public static int getStartPadding(android.content.Context a0) { return 0; } // TODO com/torviria/widget/selection/VRadioButton.java:390
    public static boolean isStrokeSupported(android.content.Context a0, selectionconfig.OnPrivacyCheckChangeListener a1) { return false; } // TODO com/torviria/widget/selection/VRadioButton.java:508
    public static int getTextColorRes(android.content.Context a0) { return 0; } // TODO com/torviria/widget/selection/VRadioButton.java:618
}
