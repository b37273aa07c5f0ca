// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package checkbox;

import android.content.*;
import android.content.res.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.util.*;
import android.view.*;
import android.widget.*;
import java.lang.reflect.*;
import java.util.*;

public class CheckBoxFactory {

    public static Object b(android.content.Context a0, int a1) { return null; } // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:390
}
