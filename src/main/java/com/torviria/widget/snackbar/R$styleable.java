/*
 * Lists the VSnackbarLayout attribute array and gives each attribute's position in it, from 0 to
 * 7, so a value can be read by index.
 */
package com.torviria.widget.snackbar;

public final class R$styleable {


    /**
     * The index fields below must stay in step with the order of this array's eight entries.
     */
    public static int[] VSnackbarLayout = {16843039, 2130968627, 2130968679, 2130969686, 2130970032, 2130970033, 2130970034, 2130970036};


    public static int VSnackbarLayout_android_maxWidth = 0;


    public static int VSnackbarLayout_actionTextColorAlpha = 1;


    public static int VSnackbarLayout_backgroundOverlayColorAlpha = 2;


    public static int VSnackbarLayout_maxActionInlineWidth = 3;


    public static int VSnackbarLayout_snackBarAnimationMode = 4;


    public static int VSnackbarLayout_snackbarButtonStyle = 5;


    public static int VSnackbarLayout_snackbarElevation = 6;


    public static int VSnackbarLayout_snackbarTextStyle = 7;

    private R$styleable() {
    }
}
