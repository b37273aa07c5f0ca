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

public interface ResponsiveLayoutListener {

    Object m(); // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:213
    void setGridIndent(boolean a0); // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:1181
    void i(); // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:1183
    void setIndentType(int a0); // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:1192
    Object bindGridRule(gridrule.GridRule a0); // TODO com/torviria/widget/tipscard/TipsCard.java:204
}
