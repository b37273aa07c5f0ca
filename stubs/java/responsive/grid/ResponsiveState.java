// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package responsive.grid;

import android.content.*;
import android.content.res.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.util.*;
import android.view.*;
import android.widget.*;
import java.lang.reflect.*;
import java.util.*;

public class ResponsiveState {

    public static int deviceType; // TODO com/torviria/widget/privacycompliance/PrivacyViewDimens.java:71
    public static int b; // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:636
    public static int a; // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:924
    public static int i; // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:932
    public static int windowStatus; // TODO responsive/grid/VGridDelegate.java:390
    public static int getDeviceType() { return 0; } // TODO com/torviria/widget/navigation/navigation/NavigationBarItemView.java:868
    public static Object getWindowStatus() { return null; } // TODO com/torviria/widget/navigation/navigation/NavigationBarItemView.java:888
    public int c() { return 0; } // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:1371
    public int d() { return 0; } // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:1645
    public void l(int a0) { } // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:1882
    public boolean getIndentConfig() { return false; } // TODO responsive/grid/VGridDelegate.java:777
}
