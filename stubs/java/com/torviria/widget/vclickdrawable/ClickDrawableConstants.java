// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.vclickdrawable;

public final class ClickDrawableConstants {
    /** Luminance (0-255) above which a text colour counts as light. */
    public static final int LUMINANCE_THRESHOLD = 128;

    private ClickDrawableConstants() {
    }
}
