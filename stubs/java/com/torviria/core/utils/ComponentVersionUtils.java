// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.core.utils;

import android.view.View;

/** Tags a widget with its library version. */
public class ComponentVersionUtils {
    public static void setVersionTag(View view, String version) { ComponentUtils.setVersion(view, version); }
}
