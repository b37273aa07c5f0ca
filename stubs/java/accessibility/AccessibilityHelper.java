// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package accessibility;

import android.content.Context;

import com.torviria.core.utils.AccessibilityUtils;

/** Tells whether the system's accessibility service is on. */
public final class AccessibilityHelper {
    private static final AccessibilityHelper INSTANCE = new AccessibilityHelper();

    public static AccessibilityHelper getInstance() {
        return INSTANCE;
    }

    public boolean isAccessibilityEnabled(Context context) {
        return AccessibilityUtils.isAccessibilityEnabled(context);
    }
}
