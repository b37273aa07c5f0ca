/*
 * Holds integer ids of snackbar layout resources, one static field per layout; the private
 * constructor prevents creating instances.
 */
package com.torviria.widget.snackbar;

public final class R$layout {


    public static int torviria_snackbar_mtrl_layout_snackbar_include_rom13_5 = 0x7f0c0191;


    public static int torviria_snackbar_mtrl_layout_snackbar_include_vos6_0 = 0x7f0c0192;


    public static int torviria_snackbar_mtrl_layout_snackbar_rom_13_5 = 0x7f0c0193;

    private R$layout() {
    }
}
