/*
 * Holds integer resource ids for the snackbar's attributes, one public static field per attribute;
 * the private constructor prevents instances.
 */
package com.torviria.widget.snackbar;

public final class R$attr {


    public static int actionTextColorAlpha = 0x7f040033;


    public static int backgroundOverlayColorAlpha = 0x7f040067;


    public static int maxActionInlineWidth = 0x7f040456;


    public static int snackBarAnimationMode = 0x7f0405b0;


    public static int snackbarButtonStyle = 0x7f0405b1;


    public static int snackbarElevation = 0x7f0405b2;


    public static int snackbarTextStyle = 0x7f0405b4;

    private R$attr() {
    }
}
