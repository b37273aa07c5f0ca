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

public class IndentConfig {

    public int getLayoutMode() { return 0; } // TODO com/torviria/widget/navigation/NavigationUtils.java:30
    public int getBaseHeight() { return 0; } // TODO com/torviria/widget/navigation/NavigationUtils.java:34
    public int getMarginLevel() { return 0; } // TODO com/torviria/widget/navigation/NavigationUtils.java:40
    public int getExtraHeight() { return 0; } // TODO com/torviria/widget/navigation/NavigationUtils.java:41
    public void t(int a0) { } // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:1311
    public void v(int a0) { } // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:1312
    public int c(int a0) { return 0; } // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:1324
    public void i() { } // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:1325
    public int l() { return 0; } // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:1329
    public Object h() { return null; } // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:1334
    public boolean getBreakPoint() { return false; } // TODO responsive/grid/VGridDelegate.java:454
    public int getWindowWidth() { return 0; } // TODO responsive/grid/VGridDelegate.java:466
    public Object getGutter() { return null; } // TODO responsive/grid/VGridDelegate.java:466
    public void setMinColumn(int a0) { } // TODO responsive/grid/VGridDelegate.java:549
    public void setMaxColumn(int a0) { } // TODO responsive/grid/VGridDelegate.java:550
    public int getColumnWidth(int a0) { return 0; } // TODO responsive/grid/VGridDelegate.java:640
    public void setCardStyle(boolean a0) { } // TODO responsive/grid/VGridDelegate.java:922
    public void setColumnCount(int a0) { } // TODO com/vivo/rxui/view/banner/Banners.java:539
    public int getMargin() { return 0; } // TODO com/vivo/rxui/view/banner/Banners.java:540
    public int getColumnCount() { return 0; } // TODO com/vivo/rxui/view/banner/Banners.java:541
    public void setMargin(java.lang.Object a0) { } // TODO responsive/grid/VGridDelegate.java:465
}
