// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.vclickdrawable;

import android.content.Context;

/** The pressed-state background of a list row, in a given colour or the default grey. */
public class VClickDrawable extends ClickDrawable {
    private static final int DEFAULT_COLOR = 0x1F000000;

    public VClickDrawable(Context context) {
        this(context, DEFAULT_COLOR);
    }

    public VClickDrawable(Context context, int color) {
        super(color);
    }

    /** The colour does not follow the theme in this stand-in, so a new configuration changes nothing. */
    public void refreshConfiguration(Context context) {
    }
}
