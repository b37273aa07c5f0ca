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

public class ResponsiveStateManager {

    public void b(android.view.View a0) { } // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:316
    public void a(android.content.res.Configuration a0) { } // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:688
    public void dispatchResponsiveState(Object a0) { } // TODO responsive/grid/VGridDelegate.java:251
    public void onConfigurationChanged(android.content.res.Configuration a0) { } // TODO responsive/grid/VGridDelegate.java:417
    public void dispatchResponsiveState(responsive.grid.GridIndentDelegate a0) { } // TODO responsive/grid/VGridDelegate.java:1239
}
