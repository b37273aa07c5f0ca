/*
 * Holds integer ids of snackbar color resources, one static field per color, and a private
 * constructor that blocks instances. VBaseSnackbarBuilder.prepareSnackbar reads the text, action,
 * background and stroke colors from the rom16_0 set under Rom16 style and from the rom13_5 set
 * otherwise.
 */
package com.torviria.widget.snackbar;

public final class R$color {


    public static int torviria_vsnackbar_action_text_color_fos15 = 0x7f06060f;


    public static int torviria_vsnackbar_action_text_color_rom13_5 = 0x7f060610;


    public static int torviria_vsnackbar_action_text_color_rom15_0 = 0x7f060611;


    public static int torviria_vsnackbar_action_text_color_rom16_0 = 0x7f060612;


    public static int torviria_vsnackbar_background_color_fos15 = 0x7f060613;


    public static int torviria_vsnackbar_background_color_rom13_5 = 0x7f060614;


    public static int torviria_vsnackbar_background_color_rom_16_0 = 0x7f060615;


    public static int torviria_vsnackbar_background_color_vos6_0 = 0x7f060616;


    /**
     * Used as the background instead of rom_16_0 only on overseas, non-tablet devices under Rom16
     * style.
     */
    public static int torviria_vsnackbar_background_color_vos7_0 = 0x7f060617;


    public static int torviria_vsnackbar_background_stroke_color_fos15 = 0x7f060618;


    public static int torviria_vsnackbar_background_stroke_color_rom13_5 = 0x7f060619;


    public static int torviria_vsnackbar_background_stroke_color_rom16_0 = 0x7f06061a;


    public static int torviria_vsnackbar_background_stroke_color_vos6_0 = 0x7f06061b;


    public static int torviria_vsnackbar_secondary_text_color_rom13_5 = 0x7f06061c;


    public static int torviria_vsnackbar_text_color_fos15 = 0x7f06061d;


    public static int torviria_vsnackbar_text_color_rom13_5 = 0x7f06061e;


    public static int torviria_vsnackbar_text_color_rom16_0 = 0x7f06061f;

    private R$color() {
    }
}
