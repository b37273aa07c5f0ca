/*
 * Holds view ids; the builder finds the message and action views by the two vsnackbar ids.
 */
package com.torviria.widget.snackbar;

public final class R$id {


    public static int fade = 0x7f09023d;


    public static int slide = 0x7f090646;


    public static int vsnackbar_action = 0x7f09078d;


    public static int vsnackbar_text = 0x7f09078e;

    private R$id() {
    }
}
