// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.vbaseres.token;

import android.content.Context;

import com.torviria.core.utils.VThemeIconUtils;

/** Colour tokens of icons: G6 is the secondary (grey) icon colour of the theme. */
public class ColorType {
    public static final int ICON_G6 = 6;

    public static int colorOf(Context context, int type) {
        return VThemeIconUtils.getSystemColor(context, VThemeIconUtils.COLOR_TYPE_NEUTRAL, VThemeIconUtils.LEVEL_HINT_DAY);
    }
}
