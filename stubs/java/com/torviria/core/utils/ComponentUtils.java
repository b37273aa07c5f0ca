// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.core.utils;

import android.view.View;
import android.widget.TextView;

/** Tags a widget with its library version and component type, for the debug tools that read them. */
public class ComponentUtils {
    public static final String VERSION_TAG = "torviria.component.version";
    public static final String TYPE_TAG = "torviria.component.type";

    public static void setVersion(View view, String version) {
        if (view != null) view.setTag(com.vivo.website.R.id.torviria_component_version, version);
    }
    public static void setComponentType(View view, boolean grid, String type) {
        if (view != null) view.setTag(com.vivo.website.R.id.torviria_component_type, grid ? type : null);
    }
    public static void applyVersionTag(TextView view, String version) { setVersion(view, version); }
}
