// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package cardstyle;

import android.content.*;
import android.content.res.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.util.*;
import android.view.*;
import android.widget.*;
import java.lang.reflect.*;
import java.util.*;

public class DimenIdHelper {

    public static int defaultPaddingRes() { return 0; } // TODO com/torviria/widget/tipscard/TipsCard.java:443
    public static Object paddingStartRes() { return null; } // TODO com/torviria/widget/tipscard/TipsCard.java:457
    public static Object paddingTopRes() { return null; } // TODO com/torviria/widget/tipscard/TipsCard.java:458
    public static Object paddingBottomRes() { return null; } // TODO com/torviria/widget/tipscard/TipsCard.java:459
    public static Object topMarginRes() { return null; } // TODO com/torviria/widget/tipscard/TipsCard.java:466
}
