/*
 * Holds integer ids of snackbar dimension resources, one static field each, and a private
 * constructor. The builder reads the blur corner radius and the two bottom distances. The overseas
 * distance applies only to non-tablet overseas devices, and neither distance is read when a custom
 * bottom margin is set.
 */
package com.torviria.widget.snackbar;

public final class R$dimen {


    public static int torviria_snackbar_action_text_color_alpha_rom13_5 = 0x7f07069f;


    public static int torviria_snackbar_background_corner_rom13_5 = 0x7f0706a0;


    public static int torviria_snackbar_bottom_distance_6o = 0x7f0706a1;


    public static int torviria_snackbar_bottom_distance_overseas = 0x7f0706a2;


    public static int torviria_snackbar_bottom_distance_rom13_5 = 0x7f0706a3;


    public static int torviria_snackbar_content_max_width_fos14 = 0x7f0706a4;


    public static int torviria_snackbar_content_max_width_rom13_5 = 0x7f0706a5;


    public static int torviria_snackbar_one_line_width_rom13_5 = 0x7f0706a6;


    public static int torviria_snackbar_padding_vertical_2lines_rom13_5 = 0x7f0706a7;


    public static int torviria_snackbar_padding_vertical_rom13_5 = 0x7f0706a8;


    public static int torviria_snackbar_width_gutter_rom13_5 = 0x7f0706a9;


    public static int windowHeight_6o = 0x7f070dce;

    private R$dimen() {
    }
}
