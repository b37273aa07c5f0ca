/*
 * Holds two color resource ids for item highlight backgrounds; no instance can be made.
 */
package com.torviria.widget.recyclerview;

public final class R$color {
    public static int torviria_vrecyclerview_item_high_light_background_rom13_5 = 2131101132;
    public static int torviria_vrecyclerview_item_high_light_background_rom15_0 = 2131101133;

    private R$color() {
    }
}
