// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package responsive;

import android.content.*;
import android.content.res.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.util.*;
import android.view.*;
import android.widget.*;
import java.lang.reflect.*;
import java.util.*;

public class BannerLog {

    public static void d(java.lang.String a0, java.lang.String a1) { } // TODO com/vivo/rxui/view/banner/Banners.java:261
    public static void e(java.lang.String a0, java.lang.String a1, java.lang.Exception a2) { } // TODO com/vivo/rxui/view/banner/Banners.java:719
    public static void e(java.lang.String a0, java.lang.String a1) { } // TODO com/vivo/rxui/view/banner/Banners.java:966
}
