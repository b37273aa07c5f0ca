// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.privacycompliance;

import android.content.*;
import android.content.res.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.util.*;
import android.view.*;
import android.widget.*;
import java.lang.reflect.*;
import java.util.*;

public class ClickableSpanTextView {

    public void setCanTouchBlankArea(boolean a0) { } // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:1127
    public void g(boolean a0) { } // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:1170
    public void setText(java.lang.CharSequence a0) { } // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:1265
    public void setMovementMethod(android.text.method.MovementMethod a0) { } // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:1267
    public void setContentDescription(java.lang.String a0) { } // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:1269
    public void setAccessibilityDelegate(int a0) { } // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:1271
    public void setVisibility(int a0) { } // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:1282
    public void setTextColor(int a0) { } // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:695
}
