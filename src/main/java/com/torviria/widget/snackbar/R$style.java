/*
 * Holds integer ids of snackbar style resources, one static field per style, and a private
 * constructor that blocks instances. Names give the part styled (whole snackbar, content layout,
 * button or text view) and then a variant suffix.
 */
package com.torviria.widget.snackbar;

public final class R$style {


    public static int VSnackbarButtonCommonStyle = 0x7f1303dc;


    public static int VSnackbarButtonStyleOverseas = 0x7f1303dd;


    public static int VSnackbarButtonStyle_Rom15_0 = 0x7f1303de;


    public static int VSnackbarButtonStyle_Rom16_0 = 0x7f1303df;


    public static int VSnackbarButtonStyle_Vos7_0 = 0x7f1303e0;


    public static int VSnackbarContentLayoutStyle_Rom15_0 = 0x7f1303e1;


    public static int VSnackbarContentLayoutStyle_Rom16_0 = 0x7f1303e2;


    public static int VSnackbarContentLayoutStyle_Vos7_0 = 0x7f1303e3;


    /**
     * Common and Overseas styles carry no version suffix, unlike the Rom15_0, Rom16_0 and Vos7_0
     * variants.
     */
    public static int VSnackbarStyleCommon = 0x7f1303e4;


    public static int VSnackbarStyleCommon_Domestic_Rom15_0 = 0x7f1303e5;


    public static int VSnackbarStyleCommon_Domestic_Rom16_0 = 0x7f1303e6;


    public static int VSnackbarStyleCommon_Overseas_Vos7_0 = 0x7f1303e7;


    public static int VSnackbarStyleOverseas = 0x7f1303e8;


    public static int VSnackbarTextViewCommonStyle = 0x7f1303e9;


    public static int VSnackbarTextViewStyleOverseas = 0x7f1303ea;


    public static int VSnackbarTextViewStyle_Rom15_0 = 0x7f1303eb;


    public static int VSnackbarTextViewStyle_Rom16_0 = 0x7f1303ec;


    public static int VSnackbarTextViewStyle_Vos7_0 = 0x7f1303ed;

    private R$style() {
    }
}
