// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package scrollbar;

import android.content.*;
import android.content.res.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.util.*;
import android.view.*;
import android.widget.*;
import java.lang.reflect.*;
import java.util.*;

public class ScrollbarUtils {

    public static void g(android.content.Context a0, android.widget.ScrollView a1, boolean a2) { } // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:897
}
