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

public interface OnPrivacyCheckChangeListener {

    void b(java.lang.String a0, boolean a1); // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:426
    void c(); // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:846
    void a(); // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:856
}
