/*
 * Holds attribute resource ids for this package's recycler views as static, non-final int fields;
 * the private constructor prevents any instance.
 */
package com.torviria.widget.recyclerview;

public final class R$attr {
    public static int vIntentStyle = 2130970353;
    public static int vIsGridIndent = 2130970360;
    public static int vScrollClickable = 2130970422;
    public static int vStatusBarScrollTopBack = 2130970434;
    public static int vVFastScrollerEnable = 2130970448;
    public static int vVFastScrollerPaddingBottom = 2130970449;
    public static int vVFastScrollerPaddingEnd = 2130970450;
    public static int vVFastScrollerPaddingStart = 2130970451;
    public static int vVFastScrollerPaddingTop = 2130970452;

    private R$attr() {
    }
}
