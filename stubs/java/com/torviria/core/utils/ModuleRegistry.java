// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.core.utils;

import android.view.View;

/** Records the library version a component was built with (see ComponentUtils). */
public class ModuleRegistry {
    public static void register(View view, String version) { ComponentUtils.setVersion(view, version); }
}
