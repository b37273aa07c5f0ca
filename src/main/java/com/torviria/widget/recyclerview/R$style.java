/*
 * Holds one style resource id; the private constructor blocks instances.
 */
package com.torviria.widget.recyclerview;

public final class R$style {
    public static int GridLayout = 2131951945;

    private R$style() {
    }
}
