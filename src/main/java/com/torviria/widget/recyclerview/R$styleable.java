/*
 * Maps the VRecyclerView attribute set to array positions, so a TypedArray read with VRecyclerView
 * is indexed by these constants.
 */
package com.torviria.widget.recyclerview;

public final class R$styleable {
    public static int VRecyclerView_vScrollClickable = 0;
    public static int VRecyclerView_vStatusBarScrollTopBack = 1;
    public static int VRecyclerView_vVFastScrollerEnable = 2;
    public static int VRecyclerView_vVFastScrollerPaddingBottom = 3;
    public static int VRecyclerView_vVFastScrollerPaddingEnd = 4;
    public static int VRecyclerView_vVFastScrollerPaddingStart = 5;
    public static int VRecyclerView_vVFastScrollerPaddingTop = 6;
    public static int[] VRecyclerView;

    static {
        int[] attrs;
        // Entries repeat the R$attr ids from vScrollClickable to vVFastScrollerPaddingTop, in the
        // order of the index constants 0 to 6.
        attrs = new int[]{2130970422, 2130970434, 2130970448, 2130970449, 2130970450, 2130970451, 2130970452};
        VRecyclerView = attrs;
    }

    private R$styleable() {
    }
}
