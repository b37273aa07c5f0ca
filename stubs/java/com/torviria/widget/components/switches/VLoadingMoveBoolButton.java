// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.components.switches;

import android.content.Context;
import android.util.AttributeSet;

/** The switch a list row shows; see VMoveBoolButton. */
public class VLoadingMoveBoolButton extends VMoveBoolButton {
    public VLoadingMoveBoolButton(Context context) {
        super(context);
    }

    public VLoadingMoveBoolButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
